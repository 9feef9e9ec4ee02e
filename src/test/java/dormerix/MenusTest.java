/*
 * Walks the running game through each branch of the main menu with key presses and taps, checking
 * the screen shown after each step and the static state of the round, cup, options and music.
 * Every test starts at the main menu through the @Before method and must end back on it, because
 * one game serves every test in the JVM and the next test begins where this one stopped.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.game.GameManager;
import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.RoundController;
import dormerix.gameplay.ScaledDraw;
import dormerix.screens.CreditsScreen;
import dormerix.screens.DebugOverlay;
import dormerix.screens.DifficultyScreen;
import dormerix.screens.ExitDialog;
import dormerix.screens.HelpScreen;
import dormerix.screens.InningsScreen;
import dormerix.screens.LogoPanel;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.MatchIntroScreen;
import dormerix.screens.OversScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.QuitDialog;
import dormerix.screens.ResetGameDialog;
import dormerix.screens.RetryDialog;
import dormerix.screens.TeamScreen;
import dormerix.system.GameConfig;
import dormerix.system.MidiPlayer;
import dormerix.ui.MenuBase;

import org.junit.Before;
import org.junit.Test;

/** The menus, each from the main menu and back to it, in one running game. */
public class MenusTest extends GameDriver {
    @Before
    public void atMainMenu() {
        startToMainMenu();
    }

    @Test
    public void mainMenuMovesWithKeysAndTakesTaps() {
        // Two DOWN presses giving index 2 means the selection starts at item 0 whenever the menu
        // opens.
        MenuBase menu = (MenuBase) screen();
        press(DOWN);
        press(DOWN);
        assertEquals(2, menu.selectedIndex);
        press(UP);
        assertEquals(1, menu.selectedIndex);
        // The menu area is taken as six equal rows, one per item, and the tap hits the middle of
        // row 3, help; for menuHeight 180, itemHeight is 30 and the tap lands at y + 90 + 15.
        int itemHeight = menu.menuHeight / 6;
        tap(menu.width / 2, menu.y + 3 * itemHeight + itemHeight / 2);
        waitFor(HelpScreen.class);
        press(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
    }

    /** Quick match, with taps: the toss's bat button, then the pause icon in the bottom-right corner. */
    @Test
    public void quickMatchPlaysOneOverBetweenTwoTeams() {
        choose(0);
        waitForInnings();
        assertEquals(1, RoundController.overs);
        assertEquals(0, RoundController.mode);
        assertTrue(RoundController.playerTeam != RoundController.opponentTeam);
        // The bat button sits at (80, 640) in the scene's coordinates: x is scaled and shifted by
        // the horizontal offset, y only scaled, so scale 0.25 and offsetX 20 put the tap at (40,
        // 160).
        tap((int) (ScaledDraw.offsetX + 80 * RoundController.scale), (int) (640 * RoundController.scale));
        assertEquals(1, RoundController.round.choice);
        // (235, 315) is the bottom-right corner of the 240 by 320 screen that start() asks for.
        tap(235, 315);
        waitFor(PauseMenu.class);
        choose(3);
        waitFor(QuitDialog.class);
        press(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void singleMatchTakesTeamDifficultyAndOvers() {
        choose(1);
        waitFor(TeamScreen.class);
        choose(3);
        waitFor(DifficultyScreen.class);
        choose(2);
        waitFor(OversScreen.class);
        choose(1);
        waitForInnings();
        // The team index is kept as chosen and the opponent is any other team, while the menu
        // items map to values: difficulty item 2 gives 30 and overs item 1 gives 5.
        assertEquals(3, RoundController.playerTeam);
        assertTrue(RoundController.opponentTeam != 3);
        assertEquals(30, RoundController.difficulty);
        assertEquals(5, RoundController.overs);
        quitMatch();
    }

    @Test
    public void pauseMenuResumesRestartsAndQuits() {
        choose(0);
        waitForInnings();
        InningsScreen innings = (InningsScreen) screen();
        press(RIGHT_SOFT);
        waitFor(PauseMenu.class);
        assertTrue(RoundController.paused);
        // an action below 1000 is no item: the pause menu leaves it to its base menu
        assertFalse(screen().handleAction(0, false));
        press(FIRE);
        waitFor(InningsScreen.class);
        assertSame(innings, screen());
        assertFalse(RoundController.paused);

        press(RIGHT_SOFT);
        waitFor(PauseMenu.class);
        // Item 1 opens the options screen, GameConfig, and RIGHT_SOFT there returns to the pause
        // menu rather than the main menu.
        choose(1);
        waitFor(GameConfig.class);
        press(RIGHT_SOFT);
        waitFor(PauseMenu.class);
        choose(2);
        waitFor(RetryDialog.class);
        press(RIGHT_SOFT);
        waitFor(PauseMenu.class);
        choose(2);
        waitFor(RetryDialog.class);
        // Answering the restart dialog yes shows a new InningsScreen object, unlike the no answer
        // above.
        press(LEFT_SOFT);
        waitFor(InningsScreen.class);
        assertNotSame(innings, screen());

        press(RIGHT_SOFT);
        waitFor(PauseMenu.class);
        choose(3);
        waitFor(QuitDialog.class);
        // quitMatch's first key answers this dialog no, back to the pause menu
        quitMatch();
        assertFalse(RoundController.active);
    }

    @Test
    public void helpShowsEachPanelAndGoesBack() {
        // Help's first three items each open a LogoPanel whose parent is the help screen, so
        // RIGHT_SOFT on a panel returns to help and RIGHT_SOFT on help to the main menu.
        choose(3);
        waitFor(HelpScreen.class);
        HelpScreen help = (HelpScreen) screen();
        for (int item = 0; item < 3; item++) {
            choose(item);
            waitFor(LogoPanel.class);
            assertSame(help, screen().getParent());
            press(RIGHT_SOFT);
            waitFor(HelpScreen.class);
        }
        press(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void optionsToggleSoundShowCreditsAndResetTheCup() {
        // Item 2 is the cup: FIRE on the team screen shows the first match's intro at round 0, and
        // RIGHT_SOFT there returns to the main menu.
        choose(2);
        waitFor(TeamScreen.class);
        press(FIRE);
        waitFor(MatchIntroScreen.class);
        assertEquals(0, CareerData.currentRound);
        press(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);

        choose(4);
        waitFor(GameConfig.class);
        boolean sound = GameConfig.soundEnabled;
        press(FIRE);
        assertEquals(!sound, GameConfig.soundEnabled);
        press(FIRE);
        assertEquals(sound, GameConfig.soundEnabled);
        choose(2);
        waitFor(CreditsScreen.class);
        press(RIGHT_SOFT);
        waitFor(GameConfig.class);
        // Item 1 asks to reset the cup; LEFT_SOFT answers yes, currentRound becomes -1, and sound
        // is expected on afterwards.
        choose(1);
        waitFor(ResetGameDialog.class);
        press(LEFT_SOFT);
        waitFor(GameConfig.class);
        assertEquals(-1, CareerData.currentRound);
        assertTrue(GameConfig.soundEnabled);
        press(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);

        choose(2);
        waitFor(TeamScreen.class);
        press(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
    }

    @Test
    public void exitAnsweredNoReturnsToTheMenu() {
        choose(5);
        waitFor(ExitDialog.class);
        press(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
    }

    /** Debug codes: digits without a menu meaning, so that the menu stays where it is. */
    private static void code(String digits) {
        // Key 42 precedes the digits and key 35 follows them; each char widens to its character
        // code, so '9' is sent as key 57.
        press(42);
        for (int i = 0; i < digits.length(); i++) {
            press(digits.charAt(i));
        }
        press(35);
    }

    @Test
    public void debugCodesToggleFpsAndUnlockAnAchievementOnce() {
        code("999");
        assertEquals(Boolean.TRUE, field(DebugOverlay.class, "showFps"));
        code("999");
        assertEquals(Boolean.FALSE, field(DebugOverlay.class, "showFps"));
        // 213 unlocks the achievement shown as Tie breaker; after the 2.3 s wait shownAt is 0, and
        // entering 213 again leaves it 0, so it is shown only once while the menu stays put.
        code("213");
        assertEquals("Tie breaker", field(AchievementPopup.class, "text"));
        pause(2300);
        assertEquals(Long.valueOf(0), field(AchievementPopup.class, "shownAt"));
        code("213");
        assertEquals(Long.valueOf(0), field(AchievementPopup.class, "shownAt"));
        assertTrue(screen() instanceof MainMenuScreen);
    }

    private static void waitForMusic(final String tune) {
        waitUntil("music " + tune, new Check() {
            public boolean ok() {
                // Reads the private playing field of the game's MidiPlayer; a null tune waits for
                // silence, any other tune for that resource name.
                Object playing = field(MidiPlayer.class, GameManager.midiPlayer, "playing");
                return tune == null ? playing == null : tune.equals(playing);
            }
        });
    }

    /** Music: the menu tune while sound is on, the match tune in a match, silence once sound is off. */
    @Test
    public void musicFollowsTheSoundSetting() {
        choose(4);
        waitFor(GameConfig.class);
        if (!GameConfig.soundEnabled) {
            choose(0);
        }
        waitForMusic("/mainmenu.mid");
        press(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
        choose(0);
        waitForInnings();
        waitForMusic("/galaxy_3.mid");

        press(RIGHT_SOFT);
        waitFor(PauseMenu.class);
        choose(1);
        waitFor(GameConfig.class);
        choose(0);
        assertFalse(GameConfig.soundEnabled);
        waitForMusic(null);
        press(RIGHT_SOFT);
        waitFor(PauseMenu.class);
        choose(0);
        waitFor(InningsScreen.class);
        // The half-second waits give the loop time to restart a tune after resuming and after
        // quitting; the music must still be silent both times.
        pause(500);
        waitForMusic(null);
        quitMatch();
        pause(500);
        waitForMusic(null);
    }
}
