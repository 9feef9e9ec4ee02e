package dormerix.graphics;

import javax.microedition.lcdui.Image;

/** An image the game draws. */
public final class Texture {
    Image image;

    Texture(Image image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** Starts texture keeping afresh: the cached textures are forgotten. MIDP images need no texture slots, so the counts are not used. */
    public static void init(int first, int count) {
        TextureLoader.cache.clear();
    }
}
