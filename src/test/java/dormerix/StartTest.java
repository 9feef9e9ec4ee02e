/*
 * Follows a fresh start through the language choice, the sound prompt and both splash screens to
 * the main menu, checking that fonts, images and texts loaded and that picking German changes the
 * strings the text table returns.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dormerix.game.GameManager;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.SoundToggleScreen;
import dormerix.screens.SplashScreen;
import dormerix.screens.LogoSplashScreen;
import dormerix.system.GameConfig;
import dormerix.system.MidiPlayer;
import dormerix.system.MenuImages;

import org.junit.Test;

public class StartTest extends GameDriver {
    /** Start, language choice and sound prompt: German chosen, sound on, then both splashes to the menu. */
    @Test
    public void startsAtTheLanguageScreenThenSpeaksTheChosenLanguage() {
        // start() does nothing once the game runs, so the language screen appears only when this
        // is the first start in the JVM.
        start();
        waitFor(LanguageScreen.class);
        assertNotNull(GameManager.font);
        assertNotNull(MenuImages.selectIcon);
        assertEquals("English", GameManager.texts.getText(GameConfig.language, "TID_ENG"));

        // Item 1 is German; its index becomes GameConfig.language and selects the strings.
        choose(1);
        waitFor(SoundToggleScreen.class);
        assertEquals(1, GameConfig.language);
        assertEquals("Ton einschalten?", GameManager.texts.getText(GameConfig.language, "TID_ENABLESOUND"));

        // LEFT_SOFT answers the sound prompt yes.
        press(LEFT_SOFT);
        waitFor(LogoSplashScreen.class);
        assertTrue(GameConfig.soundEnabled);
        assertEquals(MidiPlayer.savedVolume, MidiPlayer.volume);

        press(FIRE);
        waitFor(SplashScreen.class);
        waitFor(MainMenuScreen.class);
        assertNotNull(GameManager.getGameLogic());
        assertEquals("Schnelles Spiel", GameManager.texts.getText(GameConfig.language, "TID_QUICKMATCH"));
    }
}
