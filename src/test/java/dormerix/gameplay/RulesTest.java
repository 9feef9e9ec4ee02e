/*
 * Checks the rules by calling match, cup, storage, text and screen code directly instead of
 * through screens. Before each test a fresh GameplayScene becomes RoundController.round with one
 * over, and matches advance by feeding RoundController.update 20 ms frames while the tests set
 * phases, lanes and aims by hand. Cup and save tests reset CareerData themselves, since its state
 * is static and shared.
 */
package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.GameDriver;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.screens.InningsScreen;
import dormerix.system.RecordStore;
import dormerix.ui.ScreenManager;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The rules of the match, the cup, saving, text wrapping and screen switching, in a started game (fonts, texts, images and record stores loaded) left at its language screen. */
public class RulesTest extends GameDriver {
    private GameplayScene scene;

    @Before
    public void newMatch() {
        start();
        // All hint flags are cleared so no tutorial hint is pending while the phases are driven.
        CareerData.tossHintPending = CareerData.battingHintPending = CareerData.runningHintPending = CareerData.bowlingHintPending = false;
        new InningsScreen();
        RoundController.round = scene = new GameplayScene();
        RoundController.overs = 1;
        RoundController.paused = false;
        RoundController.active = true;
        RoundController.reset();
    }

    /** Advances the match in 20 ms frames until it reaches the phase. */
    private void playUntil(int phase) {
        // ms counts game time, not wall time: the loop fails after 1000 frames, 20 s, naming the
        // phase it stopped in.
        for (int ms = 0; scene.phase != phase; ms += 20) {
            assertTrue("phase " + phase + " reached, at " + scene.phase, ms < 20000);
            RoundController.update(20);
        }
    }

    /**
     * A negative lane puts the bat one lane past the bowler's, so the ball is missed (bowler lane
     * 2 gives bat lane 0); any other value puts the bat in the bowler's lane.
     */
    private void bowlTo(int lane) {
        scene.setPhase(3);
        scene.batLane = lane < 0 ? (scene.bowlerLane + 1) % 3 : scene.bowlerLane;
    }

    @Test
    public void battingScoresRunsRunOutsAndBowledsThenChangesSides() {
        bowlTo(-1);
        playUntil(4);
        playUntil(2);
        assertEquals(1, scene.playerWickets);
        assertEquals(1, scene.ballIndex);

        bowlTo(scene.bowlerLane);
        playUntil(6);
        scene.onKeyPressed('1');
        while (scene.ballRuns == 0) {
            RoundController.update(20);
        }
        scene.onKeyReleased('1');
        // phaseTimer counts up during the run, so this stops 400 ms before runDuration, e.g. at
        // 600 of 1000.
        while (scene.phaseTimer < scene.runDuration - 400) {
            RoundController.update(20);
        }
        // caught on the way back when the ball comes in
        scene.onKeyPressed('2');
        playUntil(7);
        assertEquals(1, scene.playerRuns);
        assertTrue(scene.wicketFell);
        assertEquals(2, scene.playerWickets);

        // With nine wickets down the next miss ends the innings, which restarts at over 0, ball 0,
        // phase 1.
        scene.playerWickets = 9;
        bowlTo(-1);
        playUntil(1);
        assertTrue(scene.secondInnings);
        assertEquals(0, scene.overIndex);
        assertEquals(0, scene.ballIndex);
    }

    /** A ball bowled with the cross stopped at (x, y) from the target's centre, played to the phase. */
    private void bowl(float x, float y, int phase) {
        // With stops preset to 2 the update takes the ball from the aim on to phase 9 unaided, and
        // the swing values written after that decide the score.
        scene.setPhase(8);
        scene.stops = 2;
        playUntil(9);
        scene.swingX = x;
        scene.swingY = y;
        playUntil(phase);
    }

    @Test
    public void bowlingScoresByTheAimAndTheChaseEndsTheMatch() {
        // (0.05, -0.02) takes a wicket for no runs, (0.1, -0.35) gives 3, and (0.9, 0) gives 6,
        // taking the total from 3 to 9, past the player's 5, which finishes the chase.
        bowl(0.05f, -0.02f, 10);
        assertEquals(1, scene.opponentWickets);
        assertEquals(0, scene.opponentRuns);

        bowl(0.1f, -0.35f, 10);
        assertEquals(3, scene.opponentRuns);
        assertEquals(1, scene.opponentWickets);

        scene.secondInnings = true;
        scene.playerRuns = 5;
        bowl(0.9f, 0, 11);
        assertEquals(9, scene.opponentRuns);
        assertTrue(RoundController.finished);
    }

    @Test
    public void aLastBallOfTheLastOverChangesSides() {
        // Ball index 5 is the last of the only over, so a miss here changes sides with one wicket
        // down.
        scene.ballIndex = 5;
        bowlTo(-1);
        playUntil(1);
        assertTrue(scene.secondInnings);
    }

    @Test
    public void bracketAdvancesTheWinnerAndPlaysTheOtherPairsOut() {
        CareerData.reset();
        CareerData.playerTeam = 9;
        CareerData.newBracket();
        int[][] bracket = (int[][]) field(CareerData.class, "bracket");
        // Each of the 16 teams appears once in round 0; the player's opponent holds the paired
        // slot, slot ^ 1, so slot 6 meets 7 and 7 meets 6.
        int[] first = (int[]) bracket[0].clone();
        Arrays.sort(first);
        for (int i = 0; i < 16; i++) {
            assertEquals(i, first[i]);
        }
        int opponent = CareerData.findOpponent();
        int slot = Arrays.asList(box(bracket[0])).indexOf(Integer.valueOf(9));
        assertEquals(bracket[0][slot ^ 1], opponent);

        // The winner moves to slot / 2 of the next round, and each other pair sends one of its two
        // teams on.
        CareerData.advanceWinner(9);
        assertEquals(1, CareerData.currentRound);
        assertEquals(9, bracket[1][slot / 2]);
        for (int i = 0; i < 8; i++) {
            assertTrue(bracket[1][i] == bracket[0][2 * i] || bracket[1][i] == bracket[0][2 * i + 1]);
        }
        int next = CareerData.findOpponent();
        // Letting the opponent win plays the rest of the cup out at once: currentRound reaches 4
        // and that team wins the cup.
        CareerData.advanceWinner(next);
        assertEquals(4, CareerData.currentRound);
        assertEquals(next, CareerData.cupWinner);

        CareerData.newBracket();
        for (int round = 0; round < 4; round++) {
            CareerData.advanceWinner(9);
        }
        assertEquals(9, CareerData.cupWinner);
    }

    /**
     * Boxing is needed because Arrays.asList on an int[] gives a one-element list holding the
     * array.
     */
    private static Integer[] box(int[] values) {
        Integer[] boxed = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = Integer.valueOf(values[i]);
        }
        return boxed;
    }

    @Test
    public void careerSavedInARecordStoreLoadsBack() {
        assertNull(RecordStore.open("NoSuchStore"));
        CareerData.reset();
        CareerData.playerTeam = 3;
        CareerData.newBracket();
        CareerData.advanceWinner(3);
        int opponent = CareerData.findOpponent();
        CareerData.runningHintPending = false;
        CareerData.save();
        CareerData.reset();
        CareerData.load();
        assertEquals(1, CareerData.currentRound);
        assertEquals(3, CareerData.playerTeam);
        assertEquals(opponent, CareerData.findOpponent());
        assertFalse(CareerData.runningHintPending);
    }

    @Test
    public void splitTextBreaksAtSeparatorsLineBreaksAndWidth() {
        assertEquals(Arrays.asList(new String[] {"Please turn", "upright", ""}),
                TextRenderer.splitText("Please turn+upright\u00ff", "+", 1000, 0));
        int width = GameManager.font.stringWidth("one two");
        // A width exactly fitting "one two" keeps those words together and wraps "three"; a word
        // wider than the limit is cut mid-word into pieces that rejoin to the whole.
        assertEquals(Arrays.asList(new String[] {"one two", "three"}), TextRenderer.splitText("one two three", "", width, 0));
        Vector broken = TextRenderer.splitText("abcdefghij", "", GameManager.font.stringWidth("abcd"), 0);
        assertEquals("abcd", broken.elementAt(0));
        assertEquals("abcdefghij", String.valueOf(broken.elementAt(0)) + broken.elementAt(1) + broken.elementAt(2));
    }

    @Test
    public void finishedScreensGiveWayToTheirParentThenTheStack() {
        ScreenManager menu = new ScreenManager();
        ScreenManager dialog = new ScreenManager();
        // A screen without a parent takes its next screen from the stack, emptying it; one with a
        // parent returns the parent.
        ScreenManager.resetStack(menu);
        assertSame(menu, dialog.getNextScreen());
        assertTrue(ScreenManager.getStack().isEmpty());
        ScreenManager panel = new ScreenManager();
        panel.setParent(dialog);
        assertSame(dialog, panel.getNextScreen());
        dialog.finished = true;
        dialog.open();
        assertFalse(dialog.isFinished());
        ScreenManager.resetStack(null);
        assertNull(panel.getParent().getNextScreen());
    }
}
