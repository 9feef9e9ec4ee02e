package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.GameDriver;
import dormerix.screens.InningsScreen;
import dormerix.screens.LoadingScreen;
import dormerix.screens.ResultScreen;
import dormerix.screens.TutorialScreen;
import dormerix.system.Application;

import org.junit.Test;

public class MatchTest extends GameDriver {
    /**
     * A quick match played as a user does, keys only: bat first, hit the first ball and run once,
     * miss the other five (bowled), then bowl, stopping the cross twice a ball, to the result;
     * the toss, batting and running hints come once and fire dismisses them; fire on the result replays.
     */
    @Test
    public void quickMatchIsPlayedToItsResultThenReplayed() {
        startToMainMenu();
        choose(0);
        int hints = 0;
        boolean hit = false;
        TutorialScreen lastHint = null;
        // Four minutes at most, so a stuck match fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 240000;
        while (!(screen() instanceof ResultScreen)) {
            assertTrue("the match ends in time", System.currentTimeMillis() < end);
            GameplayScene scene = RoundController.round;
            // A hint is counted once per screen instance, because the same instance stays on
            // screen for a few frames after fire.
            if (screen() instanceof TutorialScreen && screen() != lastHint) {
                lastHint = (TutorialScreen) screen();
                hints++;
                press(FIRE);
            } else if (!(screen() instanceof InningsScreen) || screen().isFinished()) {
                pause(20);
            } else if (scene.phase == 0 && scene.choice == 0) {
                press('1');
            } else if (scene.phase == 3 && scene.batLane == -1 && scene.ballX < 700) {
                // keys 1, 2, 3 play the lanes 2, 1, 0
                int lane = hit ? (scene.bowlerLane + 1) % 3 : scene.bowlerLane;
                press('3' - lane);
                hit = true;
            } else if (scene.phase == 6 && scene.ballRuns == 0) {
                // The key is held, not pressed. Releasing it after the first run stops at one run,
                // so the ball ends at phase 7 with no wicket.
                Application.canvas.keyPressed('1');
                waitUntil("one run", new Check() {
                    public boolean ok() {
                        return RoundController.round.ballRuns == 1;
                    }
                });
                Application.canvas.keyReleased('1');
                waitUntil("the run counted", new Check() {
                    public boolean ok() {
                        return RoundController.round.phase == 7;
                    }
                });
                assertEquals(1, scene.playerRuns);
                assertEquals(0, scene.playerWickets);
            } else if (scene.phase == 8 && scene.swingTime > 600) {
                press('2');
            } else {
                pause(20);
            }
        }
        GameplayScene scene = RoundController.round;
        // the bowling hint comes back until a ball scores less than six
        assertTrue(hints >= 4);
        assertEquals(1, scene.playerRuns);
        // Six balls: one hit for a run and five bowled.
        assertEquals(5, scene.playerWickets);
        assertTrue(scene.secondInnings);
        // The chase ends when the opponent passes the total, when the single over is bowled, or
        // when all wickets fall.
        assertTrue(scene.opponentRuns > scene.playerRuns || scene.overIndex == 1 || scene.opponentWickets == scene.maxWickets);
        assertFalse(CareerData.tossHintPending || CareerData.battingHintPending || CareerData.runningHintPending);

        press(FIRE);
        waitFor(LoadingScreen.class);
        waitFor(InningsScreen.class);
        // Half a second later the replay must still be at its first phase, not skipped on.
        pause(500);
        assertTrue(screen() instanceof InningsScreen);
        assertEquals(0, RoundController.round.phase);
        quitMatch();
    }
}
