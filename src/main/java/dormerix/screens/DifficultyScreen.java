package dormerix.screens;

import dormerix.ui.ScreenManager;
import dormerix.ui.TextPanel;
import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.SaveData;

public final class DifficultyScreen extends MenuScreen {
   private TextPanel titlePanel;

   public final void layout() {
      this.menuHeight = 200;
      int panelTop = GameManager.screenHeight - 60 - this.menuHeight;
      this.panelX = 0;
      this.panelY = panelTop;
      this.panelWidth = GameManager.screenWidth;
      this.panelHeight = this.menuHeight;
   }

   public DifficultyScreen() {
      super.showLogo = false;
      super.addItem(GameManager.texts.getText(GameConfig.languageIndex, "TID_EASY"));
      super.addItem(GameManager.texts.getText(GameConfig.languageIndex, "TID_MEDIUM"));
      super.addItem(GameManager.texts.getText(GameConfig.languageIndex, "TID_HARD"));
      this.titlePanel = new TextPanel(false, 0, 0, GameManager.screenWidth, GameManager.font.getHeight() * 3);
      this.titlePanel.setText(GameManager.texts.getText(GameConfig.languageIndex, "TID_SELECT_DIFFICULTY"));
      super.setBackgroundImages(SaveData.frameTopLeft, SaveData.frameTopRight, SaveData.altFrameBottomLeft, SaveData.altFrameBottomRight);
   }

   @Override
   public final void resetSelection() {
      super.resetSelection();
      super.selectedIndex = 0;
   }

   public final void onSelect(int difficulty) {
      RoundController.score = difficulty * 15;
      ScreenManager.replaceWith(new OversScreen());
      super.screenChanged = true;
   }

   public final boolean handleAction(int action, boolean repeat) {
      if(repeat) {
         return super.handleAction(action, repeat);
      } else if(action >= 1000) {
         this.onSelect(action - 1000);
         return true;
      } else {
         return super.handleAction(action, repeat);
      }
   }

   @Override
   public final boolean onBack() {
      ScreenManager.show(new MainMenuScreen());
      return true;
   }

   @Override
   public final boolean onConfirm() {
      this.onSelect(super.selectedIndex);
      return true;
   }

   @Override
   public final void drawBackground() {
      super.needsRedraw = false;
      Canvas.fillRect(11589863, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
      if(SaveData.backgroundImage != null && SaveData.tileImage != null) {
         Canvas.drawImage(SaveData.backgroundImage, 0, 0, 20);

         for(int x = 0; x < GameManager.screenWidth; x += SaveData.tileImage.getWidth()) {
            Canvas.drawImage(SaveData.tileImage, x, GameManager.screenHeight, 36);
         }
      }

      this.titlePanel.draw();
   }
}
