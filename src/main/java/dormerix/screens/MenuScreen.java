/*
 * A base menu screen that adds a shared background: a flat fill, then a background image with a
 * row of tiles along the bottom edge, then a centred title image when showTitle is set. Subclasses
 * supply onSelect and their own layout. setSoftKeyIcons drops the left icons on touch-only
 * devices.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.system.MenuImages;
import dormerix.ui.MenuBase;

public class MenuScreen extends MenuBase {
    protected boolean needsInit = true;
    protected boolean showTitle = true;

    public void onSelect(int index) {
    }

    public void update() {
    }

    public void drawBackground() {
        needsInit = false;
        Canvas.fillRect(11589863, 0, 0, GameManager.screenWidth, GameManager.screenHeight);

        // The images are drawn only when both are loaded; otherwise only the flat fill shows.
        if (MenuImages.backgroundImage != null && MenuImages.tileImage != null) {
            Canvas.drawImage(MenuImages.backgroundImage, 0, 0, 20);

            int x = 0;
            // Tiles repeat from left to right until they pass the screen width, so the last tile
            // may be cut off at the right edge.
            while (x < GameManager.screenWidth) {
                Canvas.drawImage(MenuImages.tileImage, x, GameManager.screenHeight, 36);
                x += MenuImages.tileImage.getWidth();
            }
        }

        if (showTitle && MenuImages.titleImage != null) {
            Canvas.drawImage(MenuImages.titleImage, GameManager.screenWidth / 2, GameManager.screenHeight / 20, 17);
        }
    }

    public final void setSoftKeyIcons(Texture left, Texture leftPressed, Texture right, Texture rightPressed) {
        // On touch-only devices the left soft key is left empty, and only the right icons are
        // passed on.
        if (!GameManager.touchOnly) {
            super.setSoftKeyIcons(left, leftPressed, right, rightPressed);
        } else {
            super.setSoftKeyIcons(null, null, right, rightPressed);
        }
    }
}
