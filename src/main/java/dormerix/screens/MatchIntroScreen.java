/*
 * The career pre-match menu. While currentRound is below 4, it shows a single Play item under a
 * text box that names the match number out of four and the two teams. Choosing Play copies the
 * career teams, 5 overs and a difficulty into RoundController, then queues a LoadingScreen. After
 * four rounds it shows a New Cup item and a win or lose message naming the winner; choosing that
 * sets currentRound to -1 and queues the team screen. Back returns to the main menu.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;

public final class MatchIntroScreen extends MenuScreen {
    
    /**
     * Separate text box placed above the menu list; paint draws it and update advances it.
     */
    private TextBox infoPanel;
    private int screenHeight = GameManager.screenHeight;
    private int yOffset;

    public MatchIntroScreen() {
        showTitle = false;
        
        // On tall screens the box sits one line plus a share of the height down. For example, a
        // screen 480 high and 240 wide gives a ratio of 2, so the offset is the line height plus
        // 480/12 = 40.
        if (screenHeight >= 400) {
            yOffset = GameManager.font.getHeight()
                    + screenHeight / (6 * Math.max(1, screenHeight / GameManager.screenWidth));
        } else if (screenHeight == 320) {
            yOffset = 55;
        } else {
            yOffset = GameManager.font.getHeight();
        }
        System.out.println(new StringBuffer().append("yOffset: ").append(yOffset).toString());

        // The box spans the full screen width and is six lines tall.
        infoPanel = new TextBox(false, 0, yOffset, GameManager.screenWidth, GameManager.font.getHeight() * 6);

        if (CareerData.currentRound < 4) {
            addItem(GameManager.texts.getText(GameConfig.language, "TID_PLAY"));

            // Match numbers are shown starting from 1; for example, currentRound 2 displays as
            // 3/4.
            String text = new StringBuffer().append(GameManager.texts.getText(GameConfig.language, "TID_MATCH"))
                    .append(GameManager.font.formatText(new StringBuffer().append(" ").append(CareerData.currentRound + 1).append("/").append(4).toString()))
                    .toString();
            text = new StringBuffer().append(text).append('\u00ff').toString();
            text = new StringBuffer().append(text).append('\u00ff').toString();
            // The player's team name is looked up by id; for example, id 5 reads TID_TEAM_NAME_5.
            text = new StringBuffer().append(text).append(GameManager.texts.getText(GameConfig.language, new StringBuffer().append("TID_TEAM_NAME_").append(CareerData.playerTeam).toString())).toString();
            text = new StringBuffer().append(text).append('\u00ff').toString();
            text = new StringBuffer().append(text).append(GameManager.texts.getText(GameConfig.language, "TID_VS")).toString();
            text = new StringBuffer().append(text).append('\u00ff').toString();
            text = new StringBuffer().append(text).append(GameManager.texts.getText(GameConfig.language, new StringBuffer().append("TID_TEAM_NAME_").append(CareerData.findOpponent()).toString())).toString();

            infoPanel.setText(text);
        } else {
            addItem(GameManager.texts.getText(GameConfig.language, "TID_NEWCUP"));

            // Both branches build the same layout and differ only in the header key: cup win or
            // cup lose.
            if (CareerData.cupWinner == CareerData.playerTeam) {
                String text = new StringBuffer().append(GameManager.texts.getText(GameConfig.language, "TID_CUP_WIN")).append('\u00ff').toString();
                text = new StringBuffer().append(text).append('\u00ff').toString();
                text = new StringBuffer().append(text).append(GameManager.texts.getText(GameConfig.language, "TID_WINNER")).toString();
                text = new StringBuffer().append(text).append('\u00ff').toString();
                text = new StringBuffer().append(text).append(GameManager.texts.getText(GameConfig.language, new StringBuffer().append("TID_TEAM_NAME_").append(CareerData.cupWinner).toString())).toString();

                infoPanel.setText(text);
            } else {
                String text = new StringBuffer().append(GameManager.texts.getText(GameConfig.language, "TID_CUP_LOSE")).append('\u00ff').toString();
                text = new StringBuffer().append(text).append('\u00ff').toString();
                text = new StringBuffer().append(text).append(GameManager.texts.getText(GameConfig.language, "TID_WINNER")).toString();
                text = new StringBuffer().append(text).append('\u00ff').toString();
                text = new StringBuffer().append(text).append(GameManager.texts.getText(GameConfig.language, new StringBuffer().append("TID_TEAM_NAME_").append(CareerData.cupWinner).toString())).toString();

                infoPanel.setText(text);
            }
        }

        setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.backIcon, MenuImages.backIconPressed);
    }

    public final void initLayout() {
        menuHeight = 200;
        x = 0;
        // The list is 200 pixels tall and ends 60 pixels above the screen bottom; for example, y =
        // 220 on a 480-pixel screen.
        y = GameManager.screenHeight - 60 - menuHeight;
        width = GameManager.screenWidth;
        height = menuHeight;
    }

    public final void resetSelection() {
        super.resetSelection();
        selectedIndex = 0;
    }

    public final boolean onBack() {
        ScreenManager.show(new MainMenuScreen());
        return true;
    }

    public final void update() {
        infoPanel.update();
    }

    public final void paint() {
        infoPanel.draw();
    }

    /**
     * The index is ignored, because each career state shows only one item and the action depends
     * only on the round.
     */
    public final void onSelect(int index) {
        if (CareerData.currentRound < 4) {
            RoundController.playerTeam = CareerData.playerTeam;
            RoundController.opponentTeam = CareerData.findOpponent();
            RoundController.overs = 5;
            // Difficulty rises by 10 per round, from 0 in the first match to 30 in the fourth.
            RoundController.difficulty = CareerData.currentRound * 10;

            ScreenManager.setPending(new LoadingScreen());
            ScreenManager.getPending().setParent(this);
        } else {
            // The round counter is set to -1 before the team screen is queued; that screen gets no
            // parent here.
            CareerData.currentRound = -1;
            ScreenManager.setPending(new TeamScreen());
        }

        finished = true;
    }

    public final boolean onConfirm() {
        onSelect(selectedIndex);
        return true;
    }

    /**
     * Press events with commands of 1000 or more select item command minus 1000; releases and
     * lower commands go to the base menu.
     */
    public final boolean handleAction(int command, boolean released) {
        if (released) {
            return super.handleAction(command, released);
        }

        if (command >= 1000) {
            onSelect(command - 1000);
            return true;
        }

        return super.handleAction(command, released);
    }
}
