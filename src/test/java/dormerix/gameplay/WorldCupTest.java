/*
 * Drives a World Cup run through the game's screens with simulated key presses, then checks what
 * was saved. A single loop polls screen() and the static RoundController state, reacting to the
 * current GameplayScene's phase until a ResultScreen appears. CareerData's round and opponent are
 * read before and after the match. After the game stops, they are loaded back from storage along
 * with the GameConfig settings.
 */
package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.GameDriver;
import dormerix.game.GameManager;
import dormerix.screens.ExitDialog;
import dormerix.screens.InningsScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.MatchIntroScreen;
import dormerix.screens.ResultScreen;
import dormerix.screens.TeamScreen;
import dormerix.screens.TutorialScreen;
import dormerix.system.GameConfig;

import org.junit.Test;

public class WorldCupTest extends GameDriver {
    /**
     * World Cup: a team picked, its first match won (shortened to one over, and the test keeps
     * the stops ahead so that the win does not hang on the bowling), the bracket advanced;
     * Exit saves it, and the saved career and settings load back.
     */
    @Test
    public void aWonMatchAdvancesTheCupAndExitSavesIt() {
        startToMainMenu();
        choose(2);
        waitFor(TeamScreen.class);
        choose(4);
        waitFor(MatchIntroScreen.class);
        assertEquals(4, CareerData.playerTeam);
        assertEquals(0, CareerData.currentRound);
        int opponent = CareerData.findOpponent();
        assertTrue(opponent >= 0 && opponent != 4);

        choose(0);
        // The loop fails if the match has not reached a ResultScreen within 240000 ms, which is
        // four minutes of real time.
        long end = System.currentTimeMillis() + 240000;
        while (!(screen() instanceof ResultScreen)) {
            assertTrue("the match ends in time", System.currentTimeMillis() < end);
            GameplayScene scene = RoundController.round;
            if (screen() instanceof TutorialScreen && !screen().isFinished()) {
                press(FIRE);
            } else if (screen() instanceof InningsScreen && scene.phase == 0 && scene.choice == 0) {
                assertEquals(4, RoundController.playerTeam);
                assertEquals(opponent, RoundController.opponentTeam);
                // Overs are set here, while phase and choice are both still 0, so this match is
                // played as a single over.
                RoundController.overs = 1;
                press('2');
            } else if (screen() instanceof InningsScreen && scene.phase == 8 && scene.swingTime > 600) {
                // Once phase 8 has passed a swingTime of 600, the player's runs jump to 100, which
                // is far beyond what one over can bring.
                scene.playerRuns = 100;
                press('2');
            } else {
                pause(20);
            }
        }
        press(RIGHT_SOFT);
        waitFor(MatchIntroScreen.class);
        assertEquals(1, CareerData.currentRound);
        int next = CareerData.findOpponent();
        // The next opponent must be neither team 4, the player's team, nor the team just beaten.
        assertTrue(next >= 0 && next != 4 && next != opponent);

        press(RIGHT_SOFT);
        waitFor(MainMenuScreen.class);
        choose(5);
        waitFor(ExitDialog.class);
        press(LEFT_SOFT);
        waitUntil("the game to end", new Check() {
            public boolean ok() {
                return !GameManager.running;
            }
        });
        pause(500);
        // CareerData is cleared before loading, so the round and team asserted below can only come
        // from the saved career.
        CareerData.reset();
        // Language is set to 3 first, so reading 0 afterwards shows that loadSettings replaced it
        // with the saved value.
        GameConfig.language = 3;
        CareerData.load();
        GameConfig.loadSettings();
        assertEquals(1, CareerData.currentRound);
        assertEquals(4, CareerData.playerTeam);
        assertEquals(next, CareerData.findOpponent());
        assertEquals(0, GameConfig.language);
        assertFalse(GameConfig.soundEnabled);
    }
}
