package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.KeyEvent;
import dormerix.game.PointerEvent;
import dormerix.game.TextRenderer;
import dormerix.graphics.Canvas;

import java.util.Vector;

/**
 * A screen with a list of items in its rectangle (x, y, width, height), scrolled so that
 * the selected one shows. 2/8 move the selection, 5/fire and the left soft key confirm it,
 * the right soft key goes back; a tap on item i is the action 1000 + i.
 */
public class MenuBase extends ScreenManager {
    protected Vector items = new Vector();
    public int selectedIndex = 0;
    public int menuHeight = 0;

    public void addItem(String text) {
        items.addElement(text);
    }

    protected int itemHeight() {
        return GameManager.font.getHeight() + 8;
    }

    /** The list stands above the soft keys, full width. */
    public void initLayout() {
        menuHeight = items.size() * itemHeight();
        x = 0;
        y = GameManager.screenHeight - 60 - menuHeight;
        width = GameManager.screenWidth;
        height = menuHeight;
    }

    public void resetSelection() {
        selectedIndex = 0;
        offsetY = 0;
    }

    /** The top of the first item: a list shorter than the rectangle stands at its bottom. */
    private int listTop() {
        return y + Math.max(0, height - items.size() * itemHeight());
    }

    /** Scrolls so that the selected item shows. */
    public void updateState() {
        int top = selectedIndex * itemHeight();
        if (top < offsetY) {
            offsetY = top;
        } else if (top + itemHeight() > offsetY + height) {
            offsetY = top + itemHeight() - height;
        }
    }

    protected void drawContent() {
        Canvas.setClip(x, y, width, height);
        for (int i = 0; i < items.size(); i++) {
            int top = listTop() + i * itemHeight() - offsetY;
            if (i == selectedIndex) {
                Canvas.fillRect(0x1F4E79, x, top, width, itemHeight());
            }
            TextRenderer.drawString((String) items.elementAt(i), x + width / 2, top + itemHeight() / 2, 3, 0);
        }
        Canvas.setClip(0, 0, GameManager.screenWidth, GameManager.screenHeight);
    }

    public boolean onKey(KeyEvent event) {
        if (!event.released && event.keyCode == 50) {
            selectedIndex = (selectedIndex + items.size() - 1) % items.size();
            return true;
        }
        if (!event.released && event.keyCode == 56) {
            selectedIndex = (selectedIndex + 1) % items.size();
            return true;
        }
        return super.onKey(event);
    }

    public boolean onPointer(PointerEvent event) {
        if (super.onPointer(event)) {
            return true;
        }
        if (event.x < x || event.x >= x + width || event.y < y || event.y >= y + height) {
            return false;
        }
        int item = (event.y - listTop() + offsetY) / itemHeight();
        if (event.y < listTop() || item >= items.size()) {
            return false;
        }
        selectedIndex = item;
        if (event.type == 0) {
            handleAction(1000 + item, false);
        }
        return true;
    }

    /** A tap on an item confirms it. */
    public boolean handleAction(int action, boolean released) {
        if (released || action < 1000 || action - 1000 >= items.size()) {
            return false;
        }
        selectedIndex = action - 1000;
        return onConfirm();
    }
}
