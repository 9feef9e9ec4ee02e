/*
 * Lists six languages and applies the chosen index to GameConfig.language, reloading the text
 * bundle when needed, then calls the sound prompt. The constructor itself calls onSelect(0), so
 * language 0 and the sound prompt are applied as soon as the screen is built. Later choices come
 * from confirm on the highlighted item or from a direct action code of 1000 or more.
 */
package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.game.TextBundle;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;

public final class LanguageScreen extends MenuScreen {
   public final void initLayout() {
      this.menuHeight = 200;
      this.x = 0;
      this.y = GameManager.screenHeight - 60 - this.menuHeight;
      this.width = GameManager.screenWidth;
      this.height = this.menuHeight;
   }

   public LanguageScreen() {
      super.showTitle = false;
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_ENG"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_GER"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_SPA"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_ITA"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_FRA"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_TUR"));
      super.setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, null, null);
      GameManager.texts.getText(GameConfig.language, "ID_SELECT_LANGUAGE");
      this.onSelect(0);
   }

   @Override
   public final void drawBackground() {
      Canvas.setColor(0);
      Canvas.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);
   }

   public final void onSelect(int language) {
      // Index 0 keeps the bundle already in GameManager.texts; any other index loads that language
      // from the text resource.
      if(language != 0) {
         GameManager.texts = TextBundle.load("/gameTexts.EEE", language);
      }

      GameConfig.language = language;
      GameManager.showSoundPrompt();
   }

   @Override
   public final boolean handleAction(int action, boolean released) {
      // The action code is checked on both press and release, so either one selects; action 1003
      // picks index 3.
      if(action >= 1000) {
         this.onSelect(action - 1000);
         return true;
      } else {
         return super.handleAction(action, released);
      }
   }

   @Override
   public final boolean onBack() {
      // Returning false leaves back unhandled, so a selection is the only way forward from this
      // screen.
      return false;
   }

   @Override
   public final boolean onConfirm() {
      this.onSelect(super.selectedIndex);
      return true;
   }
}
