/*
 * Shows the outcome of the round just played. The constructor compares the runs in
 * RoundController.round, builds a win, loss or tie message with both teams' names and
 * runs/wickets, and records an outcome code. Each tick draws a score background and that text
 * panel. Back returns to the main menu in mode 0, or in mode 1 records the cup winner in
 * CareerData and shows the next match intro, then restarts the menu music. Confirm or fire opens a
 * new loading screen.
 */
package dormerix.screens;

import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;
import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureLoader;
import dormerix.game.GameManager;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;

public final class ResultScreen extends LogoScreen {
   private TextBox resultPanel;
   /**
    * Outcome code: 0 loss, 1 win, 2 tie.
    */
   private int result;
   private Texture background;
   private int lineHeight;

   public ResultScreen() {
      this.showTitle = true;
      this.showLogo = true;
      this.lineHeight = GameManager.font.getHeight();
      this.background = TextureLoader.loadCached("/menu/score_bg.png");
      // The panel is eight font lines high and starts four lines above the vertical centre,
      // shifted down one line to match the background drawn one line below centre; with a
      // 320-pixel screen and a 16-pixel font, y = 160 - 64 + 16 = 112 and the height is 128.
      this.resultPanel = new TextBox(false, 0, GameManager.screenHeight / 2 - (GameManager.font.getHeight() << 2) + this.lineHeight, GameManager.screenWidth, GameManager.font.getHeight() << 3);
      // Equal runs is a tie whatever the wickets; 150/3 against 150/8 still ties.
      if(RoundController.round.playerRuns == RoundController.round.opponentRuns) {
         this.resultPanel.setText((new StringBuffer()).append(GameManager.texts.getText(GameConfig.language, "TID_TIE")).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.language, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.playerTeam).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.playerRuns).append("/").append(RoundController.round.playerWickets).toString())).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.language, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.opponentTeam).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.opponentRuns).append("/").append(RoundController.round.opponentWickets).toString())).toString());
         this.result = 2;
      } else if(RoundController.round.playerRuns < RoundController.round.opponentRuns) {
         this.resultPanel.setText((new StringBuffer()).append(GameManager.texts.getText(GameConfig.language, "TID_YOULOSE")).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.language, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.playerTeam).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.playerRuns).append("/").append(RoundController.round.playerWickets).toString())).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.language, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.opponentTeam).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.opponentRuns).append("/").append(RoundController.round.opponentWickets).toString())).toString());
         this.result = 0;
      } else {
         this.resultPanel.setText((new StringBuffer()).append(GameManager.texts.getText(GameConfig.language, "TID_YOUWIN")).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.language, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.playerTeam).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.playerRuns).append("/").append(RoundController.round.playerWickets).toString())).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.language, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.opponentTeam).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.opponentRuns).append("/").append(RoundController.round.opponentWickets).toString())).toString());
         this.result = 1;
      }

      super.setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.backIcon, MenuImages.backIconPressed);
      // gameState is set to 3 here and again in onBack.
      GameManager.gameState = 3;
   }

   @Override
   public final void initLayout() {
      super.offsetX = 0;
      super.offsetY = super.height;
   }

   @Override
   public final void tick() {
      Canvas.drawImage(this.background, GameManager.screenWidth / 2, GameManager.screenHeight / 2 + this.lineHeight, 3);
      this.resultPanel.draw();
   }

   @Override
   public final boolean onBack() {
      GameManager.gameState = 3;
      if(RoundController.mode == 0) {
         ScreenManager.show(new MainMenuScreen());
      } else if(RoundController.mode == 1) {
         // In cup mode a tie advances neither team, a loss advances the opponent and a win
         // advances the player.
         if(this.result == 0) {
            CareerData.advanceWinner(RoundController.opponentTeam);
         } else if(this.result == 1) {
            CareerData.advanceWinner(RoundController.playerTeam);
         }

         ScreenManager.show(new MatchIntroScreen());
      }

      // Menu music restarts on every back, whichever mode applies.
      GameManager.playMenuMusic();
      return true;
   }

   @Override
   public final boolean onConfirm() {
      // Leaves RoundController's teams, overs and difficulty as they are, so the next round starts
      // with the same settings.
      ScreenManager.show(new LoadingScreen());
      return true;
   }

   @Override
   public final boolean onFire() {
      return this.onConfirm();
   }
}
