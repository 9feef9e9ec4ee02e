/*
 * Turns platform key and pointer callbacks into keypad-style key events and pointer events posted
 * on EventQueue, which GameManager's frame loop later drains. The constructor copies the canvas
 * size into GameManager and points the shared Canvas drawing code at this canvas's draw target.
 * Key handling is skipped entirely in touch-only mode, and both keys and pointer presses or
 * releases are dropped while the screen is landscape. Two static counters give callers a
 * take-one-if-any check through the consume methods.
 */
package dormerix.game;

import dormerix.graphics.Canvas;
import dormerix.gameplay.RoundController;
import dormerix.screens.DebugOverlay;
import dormerix.system.BaseCanvas;

public final class GameCanvas extends BaseCanvas {
    // Key codes of the QWERTY keyboard rows, upper and lower case
    private static final int[] topRowKeys = {81, 113, 87, 119, 69, 101, 82, 114, 84, 116, 89, 121, 85, 117, 73, 105, 79, 111, 80, 112};
    private static final int[] bottomRowKeys = {90, 122, 88, 120, 67, 99, 86, 118, 66, 98, 78, 110, 77, 109, 44, 46};
    private static final int[] leftHomeRowKeys = {65, 97, 83, 115, 68, 100, 70, 102};
    private static final int[] rightHomeRowKeys = {72, 104, 74, 106, 75, 107, 76, 108};
    /**
     * Counters that the two consume methods draw down by one per successful call.
     */
    private static int pendingEvents = 0;
    private static int pendingTaps = 0;

    /**
     * Takes one pending event if any: at zero it returns false and leaves the count alone,
     * otherwise it decrements and returns true, so a count of 2 yields true, true, then false.
     */
    public static boolean consumePendingEvent() {
        if (pendingEvents == 0) {
            return false;
        }
        pendingEvents--;
        return true;
    }

    /**
     * Same take-one rule as consumePendingEvent, applied to the tap counter.
     */
    public static boolean consumePendingTap() {
        if (pendingTaps == 0) {
            return false;
        }
        pendingTaps--;
        return true;
    }

    /**
     * Runs before any frame, so GameManager and the Canvas helper already have the size and draw
     * target when the first frame is drawn.
     */
    public GameCanvas() {
        GameManager.screenHeight = getCanvasHeight();
        GameManager.screenWidth = getCanvasWidth();
        Canvas.setTarget(getDrawTarget());
    }

    public final void keyReleased(int keyCode) {
        // In touch-only mode releases and presses never reach handleKey, so no key events are
        // queued at all.
        if (!GameManager.touchOnly) {
            handleKey(keyCode, false);
        }
    }

    public final void keyPressed(int keyCode) {
        if (!GameManager.touchOnly) {
            handleKey(keyCode, true);
        }
    }

    /**
     * Maps one key change to a single posted event and stops at the first match: soft keys keep
     * their own codes, then fixed letter codes or the digit, star and pound keys themselves map to
     * keypad codes, and only then is the platform game action consulted.
     */
    private void handleKey(int keyCode, boolean pressed) {
        System.out.println("AAA " + pressed + " key: " + keyCode);
        // Keys are ignored while landscape, just like pointer presses and releases, because the
        // frame loop then only draws a warning.
        if (GameManager.isLandscape()) {
            return;
        }
        // The debug overlay only sees releases, so each physical key reaches it once rather than
        // on both edges.
        if (!pressed) {
            DebugOverlay.handleKey(keyCode);
        }
        System.out.println("BBB");
        // Soft keys are posted unchanged so screens can tell them apart from the keypad codes
        // below.
        if (keyCode == GameManager.softLeftKey || keyCode == GameManager.softRightKey) {
            System.out.println("1111");
            EventQueue.postKey(keyCode, pressed);
            return;
        }
        // Letter keys are mapped onto the numeric keypad
        if (keyCode == 69 || keyCode == 101 || keyCode == KEY_NUM2) {
            EventQueue.postKey(KEY_NUM2, pressed);
            // upPressed and downPressed track the hold state only for the up and down keypad
            // codes; other mapped keys keep no such flag.
            upPressed = pressed;
            return;
        }
        if (keyCode == 67 || keyCode == 99 || keyCode == KEY_NUM8) {
            EventQueue.postKey(KEY_NUM8, pressed);
            downPressed = pressed;
            return;
        }
        if (keyCode == 83 || keyCode == 115 || keyCode == KEY_NUM4) {
            EventQueue.postKey(KEY_NUM4, pressed);
            return;
        }
        if (keyCode == 70 || keyCode == 102 || keyCode == KEY_NUM6) {
            EventQueue.postKey(KEY_NUM6, pressed);
            return;
        }
        if (keyCode == 68 || keyCode == 100 || keyCode == KEY_NUM5) {
            EventQueue.postKey(KEY_NUM5, pressed);
            return;
        }
        if (keyCode == 87 || keyCode == 119 || keyCode == KEY_NUM1) {
            EventQueue.postKey(KEY_NUM1, pressed);
            return;
        }
        if (keyCode == 82 || keyCode == 114 || keyCode == KEY_NUM3) {
            EventQueue.postKey(KEY_NUM3, pressed);
            return;
        }
        if (keyCode == 88 || keyCode == 120 || keyCode == KEY_NUM7) {
            EventQueue.postKey(KEY_NUM7, pressed);
            return;
        }
        if (keyCode == 86 || keyCode == 118 || keyCode == KEY_NUM9) {
            EventQueue.postKey(KEY_NUM9, pressed);
            return;
        }
        if (keyCode == 71 || keyCode == 103 || keyCode == KEY_NUM0) {
            EventQueue.postKey(KEY_NUM0, pressed);
            return;
        }
        if (keyCode == 84 || keyCode == 116 || keyCode == KEY_STAR) {
            EventQueue.postKey(KEY_STAR, pressed);
            return;
        }
        if (keyCode == 120 || keyCode == 88 || keyCode == KEY_POUND) {
            EventQueue.postKey(KEY_POUND, pressed);
            return;
        }
        // In a menu or while the round is paused, a key with no matching game action is still
        // posted under its raw code; during play the else branch below drops such keys.
        if (GameManager.isInMenu() || RoundController.paused) {
            if (super.getGameAction(keyCode) == UP) {
                EventQueue.postKey(KEY_NUM2, pressed);
                this.upPressed = pressed;
            } else if (super.getGameAction(keyCode) == DOWN) {
                EventQueue.postKey(KEY_NUM8, pressed);
                downPressed = pressed;
            } else if (super.getGameAction(keyCode) == LEFT) {
                EventQueue.postKey(KEY_NUM4, pressed);
            } else if (super.getGameAction(keyCode) == RIGHT) {
                EventQueue.postKey(KEY_NUM6, pressed);
            } else if (super.getGameAction(keyCode) == FIRE) {
                EventQueue.postKey(KEY_NUM5, pressed);
            } else {
                EventQueue.postKey(keyCode, pressed);
            }
        } else {
            if (super.getGameAction(keyCode) == LEFT) {
                EventQueue.postKey(KEY_NUM4, pressed);
            } else if (super.getGameAction(keyCode) == RIGHT) {
                EventQueue.postKey(KEY_NUM6, pressed);
            } else if (super.getGameAction(keyCode) == UP) {
                EventQueue.postKey(KEY_NUM2, pressed);
                this.upPressed = pressed;
            } else if (super.getGameAction(keyCode) == DOWN) {
                EventQueue.postKey(KEY_NUM8, pressed);
                downPressed = pressed;
            } else if (super.getGameAction(keyCode) == FIRE) {
                EventQueue.postKey(KEY_NUM5, pressed);
            }
        }
    }

    /**
     * Presses and releases are dropped in landscape but drags are always posted; the last argument
     * is 1 for press and drag and 0 for release.
     */
    protected final void pointerPressed(int x, int y) {
        if (GameManager.isLandscape()) {
            return;
        }
        EventQueue.postPointer(x, y, 1);
    }

    protected final void pointerDragged(int x, int y) {
        EventQueue.postPointer(x, y, 1);
    }

    protected final void pointerReleased(int x, int y) {
        if (GameManager.isLandscape()) {
            return;
        }
        EventQueue.postPointer(x, y, 0);
    }
}
