/*
 * Confirmation dialog for wiping saved progress. Confirm resets the settings, the career data and
 * the achievements, while back leaves them untouched. Either way the dialog closes only when it
 * has a parent screen. Without a parent the handler returns false, although on confirm the reset
 * has already run.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.Achievements;
import dormerix.system.GameConfig;
import dormerix.system.DialogLayout;
import dormerix.system.MenuImages;

public final class ResetGameDialog extends LogoPanel {
   public ResetGameDialog() {
      super(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);
      this.initLayout();
      // Uses the plain backdrop without the title logo.
      this.showLogo = false;
      GameManager.texts.getText(GameConfig.language, "TID_SURE_RESETGAME");
      super.setText(GameManager.texts.getText(GameConfig.language, "TID_SURE_RESETGAME"));
      super.setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.noIcon, MenuImages.noIconPressed);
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
      Achievements.clear();
      if(super.parentScreen != null) {
         super.finished = true;
         return true;
      } else {
         return false;
      }
   }
}
