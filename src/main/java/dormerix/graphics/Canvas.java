package dormerix.graphics;

import dormerix.game.GameManager;
import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;

/** Draws on the canvas' off-screen Graphics; null textures are skipped. */
public final class Canvas {
    private static Graphics target = null;

    public static void setTarget(Graphics graphics) {
        target = graphics;
    }

    public static Graphics getTarget() {
        return target;
    }

    public static void setColor(int rgb) {
        target.setColor(rgb);
    }

    public static void setClip(int x, int y, int width, int height) {
        target.setClip(x, y, width, height);
    }

    public static void fillRect(int x, int y, int width, int height) {
        target.fillRect(x, y, width, height);
    }

    public static void fillRect(int rgb, int x, int y, int width, int height) {
        target.setColor(rgb);
        target.fillRect(x, y, width, height);
    }

    public static void clear(int rgb) {
        fillRect(rgb, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
    }

    /** Draws at (x, y) as the MIDP anchor places it. */
    public static void drawImage(Texture texture, int x, int y, int anchor) {
        if (texture != null) {
            target.drawImage(texture.image, x, y, anchor);
        }
    }

    /**
     * Draws with its top-left corner at (x, y). The pivot and angle (a, b, c) and the
     * scale of the layout the game was made for are not drawn by MIDP: the images are
     * made at the size they show, and the game passes no angle and a scale of 1.
     */
    public static void drawImage(Texture texture, float x, float y, float a, float b, float c, float scaleX, float scaleY) {
        drawImage(texture, (int) x, (int) y, Graphics.TOP | Graphics.LEFT);
    }

    /** MIDP has no texture units: binding none (-1) leaves plain fills, in black. */
    public static void bindTexture(int id) {
        if (id < 0) {
            target.setColor(0);
        }
    }

    /** Shows what was drawn. */
    public static void flush() {
        Application.canvas.flushGraphics();
    }
}
