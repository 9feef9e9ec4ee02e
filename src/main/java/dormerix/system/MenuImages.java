/*
 * Loads the textures that menu screens share, from fixed PNG paths in the suite; until init runs,
 * every field is null. A missing file leaves its field null, and Canvas.drawImage skips null
 * textures, so that image just doesn't draw.
 */
package dormerix.system;

import dormerix.graphics.Texture;
import dormerix.graphics.TextureLoader;

/** The images every menu screen shares: header, ground tiles, title and the soft-key icons. */
public final class MenuImages {
    public static Texture backgroundImage = null;
    public static Texture tileImage = null;
    public static Texture titleImage = null;
    public static Texture selectIcon = null;
    public static Texture selectIconPressed = null;
    public static Texture noIcon = null;
    public static Texture noIconPressed = null;
    public static Texture backIcon = null;
    public static Texture backIconPressed = null;
    public static Texture pauseIcon = null;

    /**
     * Uses TextureLoader.load, not loadCached, so each call creates new textures and replaces the
     * earlier ones. The normal and pressed icons form pairs that screens pass to setSoftKeyIcons.
     */
    public static void init() {
        backgroundImage = TextureLoader.load("/menu/background.png");
        tileImage = TextureLoader.load("/menu/tile.png");
        titleImage = TextureLoader.load("/menu/title.png");
        selectIcon = TextureLoader.load("/menu/select.png");
        selectIconPressed = TextureLoader.load("/menu/select_pressed.png");
        noIcon = TextureLoader.load("/menu/no.png");
        noIconPressed = TextureLoader.load("/menu/no_pressed.png");
        backIcon = TextureLoader.load("/menu/back.png");
        backIconPressed = TextureLoader.load("/menu/back_pressed.png");
        pauseIcon = TextureLoader.load("/menu/pause.png");
    }
}
