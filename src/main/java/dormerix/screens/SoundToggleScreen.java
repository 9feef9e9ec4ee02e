/*
 * Asks whether to play sound and moves on to the logo splash screen after either answer. While it
 * waits, sound is off. It draws a centred sound icon on black with the prompt text below. Confirm
 * and fire accept sound by resuming the MIDI player, and back declines it by pausing the player.
 * Each answer sets MidiPlayer.volume and GameConfig.soundEnabled to match.
 */
package dormerix.screens;

import dormerix.ui.ScreenManager;
import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureLoader;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.system.GameConfig;
import dormerix.system.MidiPlayer;

public final class SoundToggleScreen extends MessageScreen {
   private Texture soundIcon;

   public SoundToggleScreen(String title, String message, int fontId, String imagePrefix, int style, long timeout) {
      // The base screen always gets 1 as its last argument, whatever style is passed.
      super(title, message, fontId, imagePrefix, 1);
      this.soundIcon = null;
      // Sound stays disabled until the player answers.
      GameConfig.soundEnabled = false;
      // If this yields null, tick skips the icon and still draws the prompt.
      this.soundIcon = TextureLoader.load("/menu/sound_ico_1.png");
   }

   public final boolean onConfirm() {
      GameManager.midiPlayer.resume();
      // A muted volume is restored from savedVolume; a non-zero volume is kept as it is.
      if(MidiPlayer.volume == 0) {
         MidiPlayer.volume = MidiPlayer.savedVolume;
      }

      GameConfig.soundEnabled = true;
      showLogoSplash();
      return true;
   }

   public final boolean onBack() {
      GameManager.midiPlayer.pause();
      if(MidiPlayer.volume != 0) {
         MidiPlayer.volume = 0;
      }

      GameConfig.soundEnabled = false;
      showLogoSplash();
      return true;
   }

   @Override
   public final boolean onRight() {
      return super.onBack();
   }

   @Override
   public final boolean onFire() {
      return this.onConfirm();
   }

   private static void showLogoSplash() {
      ScreenManager.show(new LogoSplashScreen());
   }

   @Override
   public final void tick() {
      Canvas.setColor(0);
      Canvas.fillRect(0, 0, GameManager.screenWidth, GameManager.screenHeight);
      if(this.soundIcon != null) {
         Canvas.drawImage(this.soundIcon, GameManager.screenWidth / 2, GameManager.screenHeight / 2, 3);
      }

      // The prompt sits four fifths of the way down, e.g. y = 256 on a 320-pixel-high screen.
      TextRenderer.drawString(GameManager.texts.getText(GameConfig.language, "TID_ENABLESOUND"), GameManager.screenWidth / 2, 4 * GameManager.screenHeight / 5, 3, 0);
   }
}
