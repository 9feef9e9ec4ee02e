/*
 * A loading screen that starts a match from its own frame counter. Each paint draws a progress bar
 * and the loading label at the bottom, then increments progress. update(float) watches that
 * counter: at progress 5 it resets the game logic and loads the map resource, and at 11 it starts
 * the game, finishes and sets game state 4. On portrait screens, onConfirm can trigger the same
 * start once progress is past 11.
 */
package dormerix.screens;

import java.util.Vector;

import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.graphics.Canvas;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;

public final class LoadingScreen extends LogoScreen {
    
    private int barColor = 0xFF000000;
    private int barHeight = 30;
    private int fillColor = -418221;
    private int fillHeight = 22;

    /**
     * Counts painted frames, not loaded data; the fill reaches full screen width at 10.
     */
    private int progress = 0;
    private int spare = 0;

    private Vector lines = new Vector();

    public LoadingScreen() {
        showLogo = false;
        showTitle = false;
        
        GameManager.midiPlayer.stop();
        GameManager.gameState = 3;
    }

    public final void initLayout() {
    }

    public final void update() {
    }

    public final void drawBackground() {
        super.drawBackground();
    }

    public final void paint() {
        int screenWidth = GameManager.screenWidth;
        int screenHeight = GameManager.screenHeight;
        int lineHeight = GameManager.getFont(0).getHeight();

        // The bar's bottom edge sits half the select icon's height above the screen bottom.
        int barY = screenHeight - MenuImages.selectIcon.getHeight() / 2 - barHeight;

        // Draw the background bar (dark strip at the bottom)
        Canvas.setColor(barColor);
        Canvas.fillRect(0, barY, screenWidth, barHeight);

        // Draw the inner progress track
        Canvas.setColor(fillColor);
        // Centres the inner track inside the outer bar; with the defaults of 30 and 22, that
        // leaves 4 pixels above and below.
        int innerY = barY + (barHeight - fillHeight) / 2;
        // The fill grows by a tenth of the screen width per frame; for example, 96 pixels at
        // progress 4 on a 240-pixel-wide screen.
        Canvas.fillRect(0, innerY, progress * screenWidth / 10, fillHeight);

        // Draw the loading text anchored to the bottom of the track
        TextRenderer.drawString(
            GameManager.texts.getText(GameConfig.language, "TID_LOADING"),
            screenWidth / 2,
            innerY + fillHeight,
            33, 0
        );

        // The extra text lines are drawn only in portrait orientation.
        if (screenWidth < screenHeight) {
            int lineCount = lines.size();
            // Centres the block of lines vertically; screens narrower than 176 pixels move it up
            // by one line.
            int startY = screenHeight / 2 - lineCount * lineHeight / 2;

            if (screenWidth < 176) {
                startY -= lineHeight;
            }

            for (int idx = 0; idx < lineCount; idx++) {
                TextRenderer.drawString((String)lines.elementAt(idx), screenWidth / 2, startY, 17, 0);
                startY += lineHeight;
            }
        }

        progress++;
    }

    public final boolean onConfirm() {
        // In landscape, confirm does nothing, and the timed start in update is the only way
        // forward.
        if (GameManager.screenWidth >= GameManager.screenHeight) {
            return false;
        }

        if (progress > 11) {
            GameManager.getGameLogic().startGame();
            finished = true;
            GameManager.gameState = 4;
            return true;
        }

        return false;
    }

    public final void update(float deltaMs) {
        // These steps are tied to exact progress values: 5 loads the map, and 11 starts the match.
        if (progress == 5) {
            String mapPath = "/map1.lrs";

            GameManager.getGameLogic().resetGame();
            GameManager.getGameLogic().loadResource(mapPath);
            GameManager.getGameLogic().loadResource(mapPath);
            GameManager.getGameLogic().loadResource(mapPath);
            GameManager.getGameLogic().loadResource(mapPath);
        } else if (progress == 11) {
            GameManager.getGameLogic().startGame();
            finished = true;
            GameManager.gameState = 4;
        }
    }
}
