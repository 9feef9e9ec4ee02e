package dormerix.ui;

import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.Canvas;

import java.util.Vector;

/** Text drawn inside another screen: wrapped to its width, each line centred, the block centred in its height. */
public final class TextBox {
    private boolean filled;
    private int x;
    private int y;
    private int width;
    private int height;
    private String text = "";
    private Vector lines = null;

    /** filled: the box is drawn on a dark ground. */
    public TextBox(boolean filled, int x, int y, int width, int height) {
        this.filled = filled;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setText(String text) {
        this.text = text;
        lines = null;
    }

    /** Wraps the text when it changed. */
    public void update() {
        if (lines == null) {
            lines = TextRenderer.splitText(text, "", width - 8, 0);
        }
    }

    public void draw() {
        update();
        if (filled) {
            Canvas.fillRect(0x102030, x, y, width, height);
        }
        int lineHeight = GameManager.font.getHeight();
        int top = y + (height - lines.size() * lineHeight) / 2;
        for (int i = 0; i < lines.size(); i++) {
            TextRenderer.drawString((String) lines.elementAt(i), x + width / 2, top + i * lineHeight, 17, 0);
        }
    }
}
