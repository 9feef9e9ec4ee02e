package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.KeyEvent;
import dormerix.game.PointerEvent;
import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;

import java.util.Stack;

/**
 * A screen of the game, and the keeper of the current one. A finished screen gives way
 * to the screen set pending, else to its parent, else to the screen on top of the stack.
 */
public class ScreenManager {
    private static ScreenManager current = null;
    private static ScreenManager pending = null;
    /**
     * Holds ScreenManager instances and is popped by getNextScreen.
     */
    private static Stack stack = new Stack();

    public boolean finished = false;
    protected ScreenManager parentScreen = null;
    public int x = 0;
    public int y = 0;
    /**
     * Copied from GameManager when the screen is built; a later size change is not followed.
     */
    public int width = GameManager.screenWidth;
    public int height = GameManager.screenHeight;
    public int offsetX = 0;
    public int offsetY = 0;
    /** A screen that does not clear the background shows the match beneath it, and lets taps through to it. */
    public boolean clearBackground = true;
    private boolean laidOut = false;
    private Texture leftIcon = null;
    private Texture leftIconPressed = null;
    private Texture rightIcon = null;
    private Texture rightIconPressed = null;
    private boolean leftDown = false;
    private boolean rightDown = false;

    public static ScreenManager getCurrent() {
        return current;
    }

    /** Makes the screen current now. */
    public static void show(ScreenManager screen) {
        // Neither open() nor close() is called, and finished is left as it is.
        current = screen;
    }

    /** The screen to show when the current one finishes. */
    public static void setPending(ScreenManager screen) {
        // One slot only: a second call replaces the first screen.
        pending = screen;
    }

    public static ScreenManager getPending() {
        return pending;
    }

    public static Stack getStack() {
        return stack;
    }

    /** Empties the stack; the screen given, if any, is then its only one. */
    public static void resetStack(ScreenManager bottom) {
        // With null, the stack stays empty, and a screen without a parent then gives way to null.
        stack.removeAllElements();
        if (bottom != null) {
            stack.push(bottom);
        }
    }

    public void setParent(ScreenManager parent) {
        parentScreen = parent;
    }

    public ScreenManager getParent() {
        return parentScreen;
    }

    public boolean isModal() {
        // A screen that does not clear the background counts as not modal.
        return clearBackground;
    }

    public boolean isFinished() {
        return finished;
    }

    public void close() {
        leftDown = false;
        rightDown = false;
    }

    /** Back on screen. */
    public void open() {
        // Reset so that a screen shown again is not taken as finished at once. It is laid out
        // again on each return.
        finished = false;
        initLayout();
    }

    public ScreenManager getNextScreen() {
        // A parent takes precedence, and the stack is then not popped.
        if (parentScreen != null) {
            return parentScreen;
        }
        return stack.empty() ? null : (ScreenManager) stack.pop();
    }

    /** Lays the screen out on its first frame. */
    public void beginFrame() {
        // Runs once per instance; later returns go through open() and keep the selection.
        if (!laidOut) {
            laidOut = true;
            initLayout();
            resetSelection();
            onShow();
        }
    }

    public void updateState() {
    }

    public void update(float seconds) {
        update();
    }

    public void update() {
    }

    /** Draws the whole screen: background, the screen's own drawing, its content, the soft keys. */
    public void drawFrame() {
        if (clearBackground) {
            drawBackground();
        }
        // Order: the screen's own drawing, then its content, then the soft-key icons last, on top.
        paint();
        render();
        tick();
        paintOverlay();
        drawContent();
        // Left icon in the bottom-left corner, right icon in the bottom-right; the pressed image
        // is drawn while the key is held.
        Canvas.drawImage(leftDown ? leftIconPressed : leftIcon, 0, GameManager.screenHeight, 36);
        Canvas.drawImage(rightDown ? rightIconPressed : rightIcon, GameManager.screenWidth, GameManager.screenHeight, 40);
    }

    public void drawBackground() {
        Canvas.clear(0);
    }

    public void paint() {
    }

    public void render() {
    }

    public void tick() {
    }

    public void paintOverlay() {
    }

    /** Draws the menu or the panel of the screen. */
    protected void drawContent() {
    }

    /** The soft-key icons in the bottom corners, and how each looks while held; null shows none. */
    public void setSoftKeyIcons(Texture left, Texture leftPressed, Texture right, Texture rightPressed) {
        leftIcon = left;
        leftIconPressed = leftPressed;
        rightIcon = right;
        rightIconPressed = rightPressed;
    }

    public boolean onKey(KeyEvent event) {
        int key = event.keyCode;
        // A release only clears the held look and calls the release hook; releases of other keys
        // are not consumed.
        if (event.released) {
            if (key == GameManager.softLeftKey) {
                leftDown = false;
                return releaseLeftSoftKey();
            }
            if (key == GameManager.softRightKey) {
                rightDown = false;
                return releaseRightSoftKey();
            }
            return false;
        }
        // Called for every press, soft keys included, before it is dispatched.
        onKeyActivity();
        if (key == GameManager.softLeftKey) {
            leftDown = true;
            // Soft keys act on the press; their release only calls the release hooks.
            return onConfirm();
        }
        if (key == GameManager.softRightKey) {
            rightDown = true;
            return onBack();
        }
        // 53 and 54 are the MIDP key codes for keypad 5 and 6.
        if (key == 53) {
            return onFire();
        }
        if (key == 54) {
            return onRight();
        }
        return false;
    }

    /** A tap on a soft-key icon acts as that soft key; other taps are left to the screen's content. */
    public boolean onPointer(PointerEvent event) {
        // Each hit box is an icon-sized rectangle in its corner; a null icon has none.
        boolean left = leftIcon != null && event.x < leftIcon.getWidth()
                && event.y >= GameManager.screenHeight - leftIcon.getHeight();
        boolean right = rightIcon != null && event.x >= GameManager.screenWidth - rightIcon.getWidth()
                && event.y >= GameManager.screenHeight - rightIcon.getHeight();
        // Type 1 is the press: it only records which icon is under it.
        if (event.type == 1) {
            leftDown = left;
            rightDown = right;
            return left || right;
        }
        // The action runs on release, and only if press and release both fell on the same icon.
        // Sliding off cancels it.
        if (left && leftDown) {
            leftDown = false;
            // A tap runs the action and the release hook together; their return values are
            // ignored.
            onConfirm();
            releaseLeftSoftKey();
            return true;
        }
        if (right && rightDown) {
            rightDown = false;
            onBack();
            releaseRightSoftKey();
            return true;
        }
        leftDown = false;
        rightDown = false;
        return left || right;
    }

    /** Menus' taps on item i come as action 1000 + i. */
    public boolean handleAction(int action, boolean released) {
        return false;
    }

    /** Left soft key. */
    public boolean onConfirm() {
        return false;
    }

    /** Right soft key. */
    public boolean onBack() {
        return false;
    }

    /** Fire, or 5. */
    public boolean onFire() {
        // By default Fire and 5 act as the left soft key.
        return onConfirm();
    }

    /** Right, or 6. */
    public boolean onRight() {
        return false;
    }

    public void onKeyActivity() {
    }

    public boolean releaseLeftSoftKey() {
        return true;
    }

    public boolean releaseRightSoftKey() {
        return true;
    }

    public void onShow() {
    }

    public void initLayout() {
    }

    public void resetSelection() {
    }
}
