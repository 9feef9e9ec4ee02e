/*
 * An in-match heads-up display that shows both team names with runs and wickets, the overs count
 * and a status message. It passes key presses and releases straight to the current round. Gameplay
 * code reaches it through the static instance set in the constructor and pushes text through
 * setScore and the text setters, which paint reads. Back and openPauseMenu queue a PauseMenu with
 * this screen as parent and then finish; showTutorial does the same with a tutorial screen.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.KeyEvent;
import dormerix.game.TextRenderer;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.ui.ScreenManager;

public final class InningsScreen extends ScreenManager {
    
    private String homeTeamName;
    private String awayTeamName;
    private String homeScore;
    private String awayScore;
    private String overs;
    private String message;
    private int textY;

    /**
     * Most recently built innings screen, replaced on every construction, so callers can reach the
     * live display without holding a reference.
     */
    public static InningsScreen instance = null;

    public InningsScreen() {
        instance = this;

        // Team names are looked up by appending the numeric team id to the key prefix; for
        // example, team 3 reads TID_TEAM_ID_3.
        homeTeamName = GameManager.texts.getText(GameConfig.language, new StringBuffer().append("TID_TEAM_ID_").append(RoundController.playerTeam).toString());
        awayTeamName = GameManager.texts.getText(GameConfig.language, new StringBuffer().append("TID_TEAM_ID_").append(RoundController.opponentTeam).toString());
        clearBackground = false;
        setSoftKeyIcons(null, null, MenuImages.pauseIcon, MenuImages.pauseIcon);
    }

    /**
     * Formats the scoreboard strings once per score change, so paint only joins them. For example,
     * 3 overs and 2 balls gives "3.2", and 45 runs for 2 wickets gives "45/2", before font
     * formatting.
     */
    public final void setScore(int oversCompleted, int ballsInOver, int homeRuns, int homeWickets, int awayRuns, int awayWickets) {
        overs = GameManager.font.formatText(new StringBuffer().append(oversCompleted).append(".").append(ballsInOver).toString());
        homeScore = GameManager.font.formatText(new StringBuffer().append(homeRuns).append("/").append(homeWickets).toString());
        awayScore = GameManager.font.formatText(new StringBuffer().append(awayRuns).append("/").append(awayWickets).toString());
    }

    /**
     * Empty, so this screen paints nothing but its text.
     */
    public final void drawBackground() {
    }

    public final void update() {
    }

    public final void paint() {
        // The score row sits one third of a line height below the top edge.
        textY = GameManager.font.getHeight() / 3;

        TextRenderer.drawString(new StringBuffer().append(homeTeamName).append(GameManager.font.formatText(" ")).append(homeScore).toString(), 5, textY, 20, 0);
        // The away score is anchored 5 pixels inside the right edge, matching the home score's
        // inset from the left edge.
        TextRenderer.drawString(new StringBuffer().append(awayTeamName).append(GameManager.font.formatText(" ")).append(awayScore).toString(), GameManager.screenWidth - 5, textY, 24, 0);
        TextRenderer.drawString(new StringBuffer().append(GameManager.font.formatText(" ")).append(overs).toString(), GameManager.screenWidth / 2, textY, 17, 0);
        // The status message is centred horizontally at four fifths of the screen height; for
        // example, y = 256 on a 320-pixel screen.
        TextRenderer.drawString(message, GameManager.screenWidth / 2, 4 * GameManager.screenHeight / 5, 3, 0);
    }

    /**
     * Queues the tutorial as the next screen with this display as its parent, then marks this
     * screen finished.
     */
    public final void showTutorial(int tutorialIndex) {
        ScreenManager.setPending(new TutorialScreen(tutorialIndex));
        ScreenManager.getPending().setParent(this);
        finished = true;
    }

    public final void setGetReadyText() {
        message = GameManager.texts.getText(GameConfig.language, "TID_GETREADY");
    }

    /**
     * Builds the runs label followed by the formatted count, for example " 4". When isRunOut is
     * true it also adds " - " and the run-out label.
     */
    public final void setRunsText(int runs, boolean isRunOut) {
        String runsText = GameManager.texts.getText(GameConfig.language, "TID_RUNS");
        runsText = new StringBuffer().append(runsText).append(GameManager.font.formatText(new StringBuffer().append(" ").append(runs).toString())).toString();
        message = runsText;

        if (isRunOut) {
            message = new StringBuffer().append(message).append(GameManager.font.formatText(" - ")).append(GameManager.texts.getText(GameConfig.language, "TID_RUNOUT")).toString();
        }
    }

    public final void setBowledText() {
        message = GameManager.texts.getText(GameConfig.language, "TID_BOWLED");
    }

    public final void clearText() {
        message = "";
    }

    public final void openPauseMenu() {
        ScreenManager.setPending(new PauseMenu());
        ScreenManager.getPending().setParent(this);
        finished = true;
    }

    /**
     * Takes the same steps as openPauseMenu and returns true to report that the key was handled.
     */
    public final boolean onBack() {
        ScreenManager.setPending(new PauseMenu());
        ScreenManager.getPending().setParent(this);
        finished = true;
        return true;
    }

    /**
     * Unpauses the round only when it is both active and paused; it always reports the event as
     * handled.
     */
    public final boolean releaseLock() {
        if (RoundController.active && RoundController.paused) {
            RoundController.paused = false;
        }
        return true;
    }

    /**
     * Presses map the soft keys to confirm or back, and releases map them to the soft-key release
     * handlers. Every other key goes to the round through pressKey or releaseKey.
     */
    public final boolean onKey(KeyEvent keyEvent) {
        if (!keyEvent.released) {
            onKeyActivity();

            if (keyEvent.keyCode == GameManager.softLeftKey) {
                return onConfirm();
            }
            if (keyEvent.keyCode == GameManager.softRightKey) {
                return onBack();
            }

            return pressKey(keyEvent.keyCode);
        }

        if (keyEvent.keyCode == GameManager.softLeftKey) {
            return releaseLeftSoftKey();
        }
        if (keyEvent.keyCode == GameManager.softRightKey) {
            return releaseRightSoftKey();
        }

        return releaseKey(keyEvent.keyCode);
    }

    /**
     * Every press is forwarded, so the round, not this screen, decides which keys matter.
     */
    public final boolean pressKey(int keyCode) {
        RoundController.round.onKeyPressed(keyCode);
        return true;
    }

    public final boolean releaseKey(int keyCode) {
        RoundController.round.onKeyReleased(keyCode);
        return true;
    }
}
