package dormerix;

import static org.junit.Assert.assertEquals;

import dormerix.game.GameManager;
import dormerix.screens.SoundToggleScreen;
import dormerix.system.GameConfig;

import org.junit.Test;

public class LocaleTest extends GameDriver {
    /** Glu-Locale presets the language and skips the language screen; fr is French, the fifth of the screen's list. */
    @Test
    public void gluLocalePresetsTheLanguage() {
        // The properties come from the french.jad resource, which must be on the test classpath.
        start("--propertiesjad", getClass().getResource("/french.jad").getPath());
        waitFor(SoundToggleScreen.class);
        // Index 4 of the language list.
        assertEquals(4, GameConfig.language);
        assertEquals("Activer le son ?", GameManager.texts.getText(GameConfig.language, "TID_ENABLESOUND"));
    }
}
