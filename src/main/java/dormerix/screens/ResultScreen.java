package dormerix.screens;

import dormerix.ui.ScreenManager;
import dormerix.ui.TextPanel;
import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureLoader;
import dormerix.game.GameManager;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.SaveData;

public final class ResultScreen extends LogoScreen {
   private TextPanel resultPanel;
   private int result;
   private Texture background;
   private int lineHeight;

   public ResultScreen() {
      this.showTitle = true;
      this.showLogo = true;
      this.lineHeight = GameManager.font.getHeight();
      this.background = TextureLoader.loadCached("/menu/score_bg.png");
      this.resultPanel = new TextPanel(false, 0, GameManager.screenHeight / 2 - (GameManager.font.getHeight() << 2) + this.lineHeight, GameManager.screenWidth, GameManager.font.getHeight() << 3);
      if(RoundController.round.playerScore == RoundController.round.opponentScore) {
         this.resultPanel.setText((new StringBuffer()).append(GameManager.texts.getText(GameConfig.languageIndex, "TID_TIE")).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.languageIndex, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.streak).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.playerScore).append("/").append(RoundController.round.playerTotal).toString())).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.languageIndex, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.speed).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.opponentScore).append("/").append(RoundController.round.opponentTotal).toString())).toString());
         this.result = 2;
      } else if(RoundController.round.playerScore < RoundController.round.opponentScore) {
         this.resultPanel.setText((new StringBuffer()).append(GameManager.texts.getText(GameConfig.languageIndex, "TID_YOULOSE")).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.languageIndex, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.streak).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.playerScore).append("/").append(RoundController.round.playerTotal).toString())).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.languageIndex, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.speed).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.opponentScore).append("/").append(RoundController.round.opponentTotal).toString())).toString());
         this.result = 0;
      } else {
         this.resultPanel.setText((new StringBuffer()).append(GameManager.texts.getText(GameConfig.languageIndex, "TID_YOUWIN")).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.languageIndex, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.streak).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.playerScore).append("/").append(RoundController.round.playerTotal).toString())).append('\u00ff').append('\u00ff').append(GameManager.texts.getText(GameConfig.languageIndex, (new StringBuffer()).append("TID_TEAM_NAME_").append(RoundController.speed).toString())).append('\u00ff').append(GameManager.font.formatText((new StringBuffer()).append(RoundController.round.opponentScore).append("/").append(RoundController.round.opponentTotal).toString())).toString());
         this.result = 1;
      }

      super.setBackgroundImages(SaveData.altFrameTopLeft, SaveData.altFrameTopRight, SaveData.altFrameBottomLeft, SaveData.altFrameBottomRight);
      GameManager.gameState = 3;
   }

   @Override
   public final void initLayout() {
      super.offsetX = 0;
      super.offsetY = super.panelHeight;
   }

   @Override
   public final void tick() {
      Canvas.drawImage(this.background, GameManager.screenWidth / 2, GameManager.screenHeight / 2 + this.lineHeight, 3);
      this.resultPanel.draw();
   }

   @Override
   public final boolean onBack() {
      GameManager.gameState = 3;
      if(RoundController.combo == 0) {
         ScreenManager.show(new MainMenuScreen());
      } else if(RoundController.combo == 1) {
         if(this.result == 0) {
            CareerData.advanceWinner(RoundController.speed);
         } else if(this.result == 1) {
            CareerData.advanceWinner(RoundController.streak);
         }

         ScreenManager.show(new MatchIntroScreen());
      }

      GameManager.playMenuMusic();
      return true;
   }

   @Override
   public final boolean onConfirm() {
      ScreenManager.show(new LoadingScreen());
      return true;
   }

   @Override
   public final boolean onFire() {
      return this.onConfirm();
   }
}
