package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.Entities;
import dormerix.system.GameConfig;
import dormerix.system.DialogLayout;
import dormerix.system.SaveData;

public final class ResetGameDialog extends LogoPanel {
   public ResetGameDialog() {
      super(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);
      this.initLayout();
      this.showLogo = false;
      GameManager.texts.getText(GameConfig.language, "TID_SURE_RESETGAME");
      super.setText(GameManager.texts.getText(GameConfig.language, "TID_SURE_RESETGAME"));
      super.setBackgroundImages(SaveData.selectIcon, SaveData.selectIconPressed, SaveData.noIcon, SaveData.noIconPressed);
   }

   public final boolean onBack() {
      if(super.parentScreen != null) {
         super.finished = true;
         return true;
      } else {
         return false;
      }
   }

   public final boolean onConfirm() {
      GameConfig.resetSettings();
      CareerData.reset();
      Entities.clear();
      if(super.parentScreen != null) {
         super.finished = true;
         return true;
      } else {
         return false;
      }
   }
}
