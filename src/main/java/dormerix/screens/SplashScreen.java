/*
 * Startup splash screen. paint draws the splash image, or a flat fill if the image did not load,
 * plus a loading label and an optional free-trial line; on its second frame it loads the app data
 * and clears RoundController.active. update adds up elapsed time. Once that time exceeds 4.0 and
 * more than two frames have been painted, it releases the image, sets up music from sound support
 * and settings, and opens the main menu.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.gameplay.RoundController;
import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureLoader;
import dormerix.system.Application;
import dormerix.system.GameConfig;
import dormerix.ui.ScreenManager;

public final class SplashScreen extends ScreenManager {
    
    private Texture splashImage = null;
    private float elapsed = 0.0f;
    private int frames = 0;

    public SplashScreen() {
        splashImage = TextureLoader.load("/menu/splash.png");
        elapsed = 0.0f;
    }

    public final void drawBackground() {
    }

    public final void update() {
    }

    public final void paint() {
        if (splashImage != null) {
            Canvas.drawImage(splashImage, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
        } else {
            Canvas.fillRect(4210943, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
        }

        int lineHeight = GameManager.font.getHeight();
        // The label is centred on half this screen's width, one and a half lines above the bottom
        // edge.
        TextRenderer.drawString(GameManager.texts.getText(GameConfig.language, "TID_LOADING"), this.width >> 1, GameManager.screenHeight - lineHeight * 3 / 2, 17, 0);

        if (GameManager.demoEnabled) {
            TextRenderer.drawString(GameManager.texts.getText(GameConfig.language, "ID_FREE_TRIAL"), this.width >> 1, lineHeight * 5, 17, 0);
        }

        // App data loads during the second paint, after a complete first frame of the splash has
        // been drawn.
        frames++;
        if (frames == 2) {
            GameManager.loadAppData();
            RoundController.active = false;
        }
    }

    public final void update(float deltaMs) {
        elapsed += deltaMs;

        // Requiring more than two frames means loadAppData has already run before the menu opens,
        // however fast elapsed grows.
        if (elapsed > 4.0f && frames > 2) {
            ScreenManager.show(null);
            TextureLoader.release(splashImage);

            // Without sound support the player is disabled. With sound support, music plays only
            // if sound is enabled, and isInMenu picks the menu track or the match track.
            if (!Application.canvas.soundAvailable) {
                GameManager.midiPlayer.disable();
            } else {
                if (GameConfig.soundEnabled) {
                    if (GameManager.isInMenu()) {
                        GameManager.midiPlayer.play("/mainmenu.mid");
                    } else {
                        GameManager.midiPlayer.play("/galaxy_3.mid");
                    }
                }
            }

            GameManager.showMainMenu();
        }
    }
}
