package dormerix.screens;

import dormerix.ui.ScreenManager;
import dormerix.ui.Panel;
import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.system.SaveData;

public class LogoPanel extends Panel {
   private boolean needsRedraw = true;
   protected boolean showLogo = true;

   public LogoPanel(int x, int y, int width, int height, boolean border, int padding, boolean centered, ScreenManager parent) {
      super(x, y, width, height, border, padding, centered, parent);
   }

   public LogoPanel(int x, int y, int width, int height, boolean border) {
      super(x, y, width, height, border);
   }

   public LogoPanel(int x, int y, int width, int height, boolean border, ScreenManager parent) {
      super(x, y, width, height, border, parent);
   }

   public final void drawBackground() {
      this.needsRedraw = false;
      Canvas.fillRect(11589863, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
      if(SaveData.backgroundImage != null && SaveData.tileImage != null) {
         Canvas.drawImage(SaveData.backgroundImage, 0, 0, 20);

         for(int x = 0; x < GameManager.screenWidth; x += SaveData.tileImage.getWidth()) {
            Canvas.drawImage(SaveData.tileImage, x, GameManager.screenHeight, 36);
         }
      }

      if(this.showLogo && SaveData.titleImage != null) {
         Canvas.drawImage(SaveData.titleImage, GameManager.screenWidth / 2, GameManager.screenHeight / 20, 17);
      }

   }

   public final void onShow() {
   }
}
