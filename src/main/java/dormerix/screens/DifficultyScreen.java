/*
 * Offers three difficulty levels under a title panel. It turns the chosen index into
 * RoundController.difficulty and then moves on to the overs screen. A choice arrives either from
 * confirm on the highlighted item or from a direct action code of 1000 or more. Both paths go
 * through onSelect, which also marks this screen finished, and back opens a new main menu.
 */
package dormerix.screens;

import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;
import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;

public final class DifficultyScreen extends MenuScreen {
   private TextBox titlePanel;

   /**
    * Places a 200-pixel menu band whose bottom sits 60 pixels above the screen bottom; on a
    * 320-pixel-high screen y is 320 - 60 - 200 = 60.
    */
   public final void initLayout() {
      this.menuHeight = 200;
      this.x = 0;
      this.y = GameManager.screenHeight - 60 - this.menuHeight;
      this.width = GameManager.screenWidth;
      this.height = this.menuHeight;
   }

   public DifficultyScreen() {
      super.showTitle = false;
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_EASY"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_MEDIUM"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_HARD"));
      // The title panel spans the full width and is three font lines high, starting at the top
      // edge.
      this.titlePanel = new TextBox(false, 0, 0, GameManager.screenWidth, GameManager.font.getHeight() * 3);
      this.titlePanel.setText(GameManager.texts.getText(GameConfig.language, "TID_SELECT_DIFFICULTY"));
      super.setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.backIcon, MenuImages.backIconPressed);
   }

   @Override
   public final void resetSelection() {
      super.resetSelection();
      super.selectedIndex = 0;
   }

   public final void onSelect(int difficulty) {
      // Scales the item index by 15, so easy, medium and hard give 0, 15 and 30; the main menu's
      // quick match uses 15, the same as medium.
      RoundController.difficulty = difficulty * 15;
      ScreenManager.show(new OversScreen());
      super.finished = true;
   }

   public final boolean handleAction(int action, boolean released) {
      if(released) {
         return super.handleAction(action, released);
      } else if(action >= 1000) {
         this.onSelect(action - 1000);
         return true;
      } else {
         return super.handleAction(action, released);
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
      super.needsInit = false;
      // The solid fill covers the whole screen even when an image is missing; the background and
      // tiles are drawn only when both images are loaded.
      Canvas.fillRect(11589863, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
      if(MenuImages.backgroundImage != null && MenuImages.tileImage != null) {
         Canvas.drawImage(MenuImages.backgroundImage, 0, 0, 20);

         // Tiles run left to right along the bottom edge, one tile width apart, so tileImage needs
         // a positive width for the loop to advance.
         for(int x = 0; x < GameManager.screenWidth; x += MenuImages.tileImage.getWidth()) {
            Canvas.drawImage(MenuImages.tileImage, x, GameManager.screenHeight, 36);
         }
      }

      this.titlePanel.draw();
   }
}
