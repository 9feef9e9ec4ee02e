package dormerix.game;

import dormerix.system.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font of the game. Its file names the device font to draw with, as
 * "size style colour outline": small, medium or large; plain, bold or italic;
 * the text and outline colours in hex. The outline keeps text legible on dark and light screens.
 */
public final class BitmapFont {
    private Font font = Font.getDefaultFont();
    private int color = 0xFFFFFF;
    private int outline = 0x000000;

    public void load(String path) {
        InputStream in = ResourceLoader.open(path);
        if (in == null) {
            return;
        }
        StringBuffer text = new StringBuffer();
        try {
            int c;
            while ((c = in.read()) != -1) {
                text.append((char) c);
            }
            in.close();
        } catch (IOException e) {
            return;
        }
        String[] words = new String[4];
        int count = 0;
        int start = -1;
        String line = text.toString() + " ";
        for (int i = 0; i < line.length() && count < 4; i++) {
            boolean blank = line.charAt(i) <= ' ';
            if (!blank && start < 0) {
                start = i;
            } else if (blank && start >= 0) {
                words[count++] = line.substring(start, i);
                start = -1;
            }
        }
        if (count < 4) {
            Logger.log(16, new StringBuffer().append("Bad font file ").append(path).toString());
            return;
        }
        int size = words[0].equals("small") ? Font.SIZE_SMALL : words[0].equals("large") ? Font.SIZE_LARGE : Font.SIZE_MEDIUM;
        int style = words[1].equals("bold") ? Font.STYLE_BOLD : words[1].equals("italic") ? Font.STYLE_ITALIC : Font.STYLE_PLAIN;
        font = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
        color = Integer.parseInt(words[2], 16);
        outline = Integer.parseInt(words[3], 16);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    /** The text as this font shows it: a device font has every character, so it is unchanged. */
    public String formatText(String text) {
        return text;
    }

    /** Draws the text with its top-left corner at (x, y). */
    void draw(Graphics g, String text, int x, int y) {
        g.setFont(font);
        g.setColor(outline);
        g.drawString(text, x - 1, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(text, x + 1, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(text, x, y - 1, Graphics.TOP | Graphics.LEFT);
        g.drawString(text, x, y + 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(color);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
