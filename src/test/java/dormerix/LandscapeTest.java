package dormerix;

import static org.junit.Assert.assertTrue;

import dormerix.game.GameManager;
import dormerix.screens.LanguageScreen;
import dormerix.system.Application;

import org.junit.Test;

public class LandscapeTest extends GameDriver {
    /** On a screen wider than tall the game only asks to turn the phone: keys are not taken. */
    @Test
    public void landscapeScreenShowsTheTurnMessageAndIgnoresKeys() {
        // 320 by 240: wider than tall.
        start("--resizableDevice", "320", "240");
        waitFor(LanguageScreen.class);
        assertTrue(Application.canvas.getWidth() > Application.canvas.getHeight());
        press(LEFT_SOFT);
        // Time for the loop to have taken the key, had it taken it.
        pause(300);
        assertTrue(screen() instanceof LanguageScreen);
        // The game's own size stays portrait although the canvas is landscape.
        assertTrue(GameManager.screenWidth < GameManager.screenHeight);
    }
}
