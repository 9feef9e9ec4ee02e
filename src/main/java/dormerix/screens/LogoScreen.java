/*
 * ScreenManager base for full screens that share the menu backdrop and optional title logo.
 * drawBackground, onShow and tick stay overridable, and the last two are empty. Subclasses such as
 * ResultScreen therefore supply their own per-frame drawing in tick.
 */
package dormerix.screens;

import dormerix.ui.ScreenManager;
import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.system.MenuImages;

public class LogoScreen extends ScreenManager {
   protected boolean showTitle = true;
   protected boolean needsRedraw = true;
   protected boolean showLogo = true;

   public void drawBackground() {
      // Clears needsRedraw each time the backdrop is drawn.
      this.needsRedraw = false;
      Canvas.fillRect(11589863, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
      if(MenuImages.backgroundImage != null && MenuImages.tileImage != null) {
         Canvas.drawImage(MenuImages.backgroundImage, 0, 0, 20);

         for(int x = 0; x < GameManager.screenWidth; x += MenuImages.tileImage.getWidth()) {
            Canvas.drawImage(MenuImages.tileImage, x, GameManager.screenHeight, 36);
         }
      }

      if(this.showLogo && MenuImages.titleImage != null) {
         Canvas.drawImage(MenuImages.titleImage, GameManager.screenWidth / 2, GameManager.screenHeight / 20, 17);
      }

   }

   public void onShow() {
   }

   public void tick() {
   }
}
