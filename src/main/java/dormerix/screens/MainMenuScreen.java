/*
 * Builds a six-entry main menu and routes each choice to the next screen. It sets
 * RoundController.mode, and for quick match it also sets the teams, overs and difficulty directly.
 * For every entry except exit, the chosen screen is shown, this menu is pushed onto the
 * ScreenManager stack and the menu is marked finished. Choices come from confirm or from action
 * codes of 1000 or more, and update keeps a running millisecond count.
 */
package dormerix.screens;

import dormerix.ui.ScreenManager;
import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.game.RandomSource;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;

public final class MainMenuScreen extends MenuScreen {
   /**
    * Whole milliseconds accumulated by update since construction.
    */
   private int elapsedMs = 0;
   /**
    * Item indices in the order the constructor adds the entries; onSelect compares the selection
    * against these.
    */
   private int quickMatchItem = 0;
   private int singleMatchItem = 1;
   private int worldCupItem = 2;
   private int helpItem = 3;
   private int optionsItem = 4;
   private int exitItem = 5;

   public MainMenuScreen() {
      this.showTitle = true;
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_QUICKMATCH"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_SINGLEMATCH"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_WORLDCUP"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_HELP"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_OPTIONS"));
      super.addItem(GameManager.texts.getText(GameConfig.language, "TID_EXIT"));
      this.elapsedMs = 0;
      super.setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, null, null);
   }

   @Override
   public final void resetSelection() {
      super.resetSelection();
      super.selectedIndex = 0;
   }

   public final void onSelect(int sel) {
      // Quick match adds a random offset to the player's team modulo 16. If nextInt(n) gives 0 to
      // n-1, the offset is 1 to 15, so the opponent always differs; e.g. player 14 with a draw of
      // 3 gives (14 + 3 + 1) % 16 = 2. It then fixes one over and difficulty 15 and goes straight
      // to loading.
      if(sel == this.quickMatchItem) {
         // pick two different random teams
         RoundController.opponentTeam = ((RoundController.playerTeam = RandomSource.nextInt(16)) + RandomSource.nextInt(15) + 1) % 16;
         RoundController.overs = 1;
         RoundController.difficulty = 15;
         RoundController.mode = 0;
         ScreenManager.show(new LoadingScreen());
         ScreenManager.getStack().push(this);
         super.finished = true;
      }

      // These are separate if blocks, but the item fields hold distinct values, so at most one
      // branch runs for a given selection.
      if(sel == this.singleMatchItem) {
         RoundController.mode = 0;
         ScreenManager.show(new TeamScreen());
         ScreenManager.getStack().push(this);
         super.finished = true;
      }

      if(sel == this.worldCupItem) {
         RoundController.mode = 1;
         // A currentRound of -1 leads to team selection; any other value goes straight to the
         // match intro using the stored cup progress.
         if(CareerData.currentRound == -1) {
            ScreenManager.show(new TeamScreen());
         } else {
            ScreenManager.show(new MatchIntroScreen());
         }

         ScreenManager.getStack().push(this);
         super.finished = true;
      }

      if(sel == this.helpItem) {
         ScreenManager.show(new HelpScreen());
         ScreenManager.getStack().push(this);
         super.finished = true;
      }

      if(sel == this.optionsItem) {
         // The options screen is a GameConfig instance.
         ScreenManager.show(new GameConfig());
         ScreenManager.getStack().push(this);
         super.finished = true;
      }

      // Exit only shows the dialog; this menu is neither pushed nor marked finished.
      if(sel == this.exitItem) {
         ScreenManager.show(new ExitDialog());
      }

   }

   public final boolean handleAction(int action, boolean released) {
      // Releases always go to the base menu.
      if(released) {
         return super.handleAction(action, released);
      } else if(action >= 1000) {
         // actions from 1000 up select a menu item directly
         this.onSelect(action - 1000);
         return true;
      } else {
         return super.handleAction(action, released);
      }
   }

   @Override
   public final boolean onConfirm() {
      this.onSelect(super.selectedIndex);
      return true;
   }

   @Override
   public final void drawBackground() {
      super.needsInit = false;
      Canvas.fillRect(11589863, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
      if(MenuImages.backgroundImage != null && MenuImages.tileImage != null) {
         Canvas.drawImage(MenuImages.backgroundImage, 0, 0, 20);

         for(int x = 0; x < GameManager.screenWidth; x += MenuImages.tileImage.getWidth()) {
            Canvas.drawImage(MenuImages.tileImage, x, GameManager.screenHeight, 36);
         }
      }

      int titleY = GameManager.screenHeight / 20;
      if(MenuImages.titleImage != null) {
         Canvas.drawImage(MenuImages.titleImage, GameManager.screenWidth / 2, titleY, 17);
      }

   }

   @Override
   public final void update(float delta) {
      super.update(delta);
      // delta is in seconds, and each frame's milliseconds are truncated before adding, so 0.0167
      // s adds 16.
      this.elapsedMs += (int)(delta * 1000.0F);
   }
}
