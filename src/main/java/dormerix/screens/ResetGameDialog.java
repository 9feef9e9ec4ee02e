package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.Entities;
import dormerix.system.GameConfig;
import dormerix.system.Layout;
import dormerix.system.SaveData;

public final class ResetGameDialog extends LogoPanel {
   public ResetGameDialog() {
      super(Layout.marginX, Layout.marginY, GameManager.screenWidth - 2 * Layout.marginX, Layout.buttonHeight, false);
      this.build();
      this.showLogo = false;
      GameManager.texts.getText(GameConfig.languageIndex, "TID_SURE_RESETGAME");
      super.addLine(GameManager.texts.getText(GameConfig.languageIndex, "TID_SURE_RESETGAME"));
      super.setBackgroundImages(SaveData.frameTopLeft, SaveData.frameTopRight, SaveData.frameBottomLeft, SaveData.frameBottomRight);
   }

   public final boolean cancelReset() {
      if(super.parentScreen != null) {
         super.screenChanged = true;
         return true;
      } else {
         return false;
      }
   }

   public final boolean resetGame() {
      GameConfig.resetSettings();
      CareerData.reset();
      Entities.clear();
      if(super.parentScreen != null) {
         super.screenChanged = true;
         return true;
      } else {
         return false;
      }
   }
}
