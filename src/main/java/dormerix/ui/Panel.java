/*
 * Shows a dark, optionally framed box of wrapped text and scrolls it one line at a time. setText
 * wraps at once through initLayout, which also resets the scroll. drawContent clips the lines to
 * the box inside its padding. Back marks the panel finished only when it has a parent.
 */
package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.KeyEvent;
import dormerix.game.TextRenderer;
import dormerix.graphics.Canvas;

import java.util.Vector;

/**
 * A dialog: a framed box (x, y, width, height) with its text, wrapped to the box and
 * scrolled with 2/8 when it is longer. Back finishes it to its parent.
 */
public class Panel extends ScreenManager {
    /** A panel that is only read closes on fire; an interactive one confirms. */
    public boolean interactive = true;
    private boolean border;
    private int padding;
    private boolean centered;
    private String text = null;
    private Vector lines = new Vector();

    public Panel(int x, int y, int width, int height, boolean border, int padding, boolean centered, ScreenManager parent) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.border = border;
        this.padding = padding;
        this.centered = centered;
        this.parentScreen = parent;
    }

    /**
     * Centred text with no parent, so back is not handled here.
     */
    public Panel(int x, int y, int width, int height, boolean border) {
        this(x, y, width, height, border, 6, true, null);
    }

    /**
     * Left-aligned text under a parent that back returns to.
     */
    public Panel(int x, int y, int width, int height, boolean border, ScreenManager parent) {
        this(x, y, width, height, border, 6, false, parent);
    }

    public void setText(String text) {
        this.text = text;
        initLayout();
    }

    /** Wraps the text to the box. */
    public void initLayout() {
        offsetY = 0;
        if (text != null) {
            // The wrap width leaves the padding on each side and the 1-pixel frame: a 200-wide box
            // with padding 6 wraps at 186.
            lines = TextRenderer.splitText(text, "", width - 2 * padding - 2, 0);
        }
    }

    protected void drawContent() {
        Canvas.fillRect(0x102030, x, y, width, height);
        if (border) {
            Canvas.setColor(0xFFFFFF);
            Canvas.getTarget().drawRect(x, y, width - 1, height - 1);
        }
        // Lines scrolled past the top or bottom padding are cut off inside the frame.
        Canvas.setClip(x + 1, y + padding, width - 2, height - 2 * padding);
        int lineHeight = GameManager.font.getHeight();
        for (int i = 0; i < lines.size(); i++) {
            int top = y + padding + i * lineHeight - offsetY;
            if (centered) {
                // Anchor 17 is HCENTER|TOP, and 20 is LEFT|TOP.
                TextRenderer.drawString((String) lines.elementAt(i), x + width / 2, top, 17, 0);
            } else {
                TextRenderer.drawString((String) lines.elementAt(i), x + padding + 1, top, 20, 0);
            }
        }
        Canvas.setClip(0, 0, GameManager.screenWidth, GameManager.screenHeight);
    }

    public boolean onKey(KeyEvent event) {
        int lineHeight = GameManager.font.getHeight();
        // For 10 lines of 15 pixels in a 100-high box with padding 6, overflow is 150 - 88 = 62,
        // so 8 scrolls until offsetY reaches 75.
        int overflow = lines.size() * lineHeight - (height - 2 * padding);
        if (!event.released && event.keyCode == 56 && offsetY < overflow) {
            offsetY += lineHeight;
            return true;
        }
        if (!event.released && event.keyCode == 50 && offsetY > 0) {
            offsetY -= lineHeight;
            return true;
        }
        return super.onKey(event);
    }

    /**
     * With no parent, this returns false and leaves the key unhandled.
     */
    public boolean onBack() {
        if (parentScreen != null) {
            finished = true;
            return true;
        }
        return false;
    }

    public boolean onFire() {
        return interactive ? onConfirm() : onBack();
    }
}
