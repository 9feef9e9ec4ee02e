package dormerix.graphics;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** Loads PNG resources as textures. */
public final class TextureLoader {
    static Hashtable cache = new Hashtable();

    /** The texture of the PNG resource at path, or null when the suite has none. */
    public static Texture load(String path) {
        try {
            return new Texture(Image.createImage(path));
        } catch (IOException e) {
            return null;
        }
    }

    /** Like load, but loads each path once. */
    public static Texture loadCached(String path) {
        Texture texture = (Texture) cache.get(path);
        if (texture == null) {
            texture = load(path);
            if (texture != null) {
                cache.put(path, texture);
            }
        }
        return texture;
    }

    /** Forgets the texture, so that its image can be collected. */
    public static void release(Texture texture) {
        Enumeration paths = cache.keys();
        while (paths.hasMoreElements()) {
            Object path = paths.nextElement();
            if (cache.get(path) == texture) {
                cache.remove(path);
            }
        }
    }
}
