package dormerix.game;

import dormerix.graphics.Canvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Draws and wraps text in the game's fonts (0 menu, 1 rotated, 2 HUD). */
public final class TextRenderer {
    /** Draws the text where the MIDP anchor places it; a null text draws nothing. */
    public static void drawString(String text, int x, int y, int anchor, int fontId) {
        BitmapFont font = GameManager.getFont(fontId);
        if (text == null || font == null) {
            return;
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= font.stringWidth(text) / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= font.stringWidth(text);
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= font.getHeight() / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            y -= font.getHeight();
        }
        font.draw(Canvas.getTarget(), text, x, y);
    }

    /**
     * The text's lines: it breaks at each of the separators and at '\u00ff', and
     * between words where a line would be wider than width.
     */
    public static Vector splitText(String text, String separators, int width, int fontId) {
        BitmapFont font = GameManager.getFont(fontId);
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int lineEnd = 0;
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : '\u00ff';
            if (c == '\u00ff' || separators.indexOf(c) >= 0) {
                lines.addElement(line.toString());
                line.setLength(0);
                lineEnd = 0;
                continue;
            }
            if (c == ' ') {
                lineEnd = line.length();
            }
            line.append(c);
            if (font.stringWidth(line.toString()) > width && c != ' ') {
                if (lineEnd == 0) {
                    lineEnd = line.length() - 1;
                }
                if (lineEnd > 0) {
                    lines.addElement(line.toString().substring(0, lineEnd));
                    String rest = line.toString().substring(lineEnd).trim();
                    line.setLength(0);
                    line.append(rest);
                }
                lineEnd = 0;
            }
        }
        return lines;
    }
}
