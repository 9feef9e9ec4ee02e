/*
 * Shows a localized tutorial text, chosen by index, over a cleared screen while the round stays
 * paused. Construction sets RoundController.paused. Confirm clears it and finishes the screen only
 * when a parent screen is set, and back is never handled.
 */
package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;

public final class TutorialScreen extends ScreenManager {

	private TextBox textPanel;
	
	public TutorialScreen(int index) {
	
		// The text box is centered vertically, starting six font lines above the middle and
		// spanning twelve lines.
		textPanel = new TextBox(false, 0, GameManager.screenHeight / 2 - GameManager.font.getHeight() * 6, GameManager.screenWidth, GameManager.font.getHeight() * 12);
		textPanel.setText(GameManager.texts.getText(GameConfig.language, "TID_TUTORIAL_" + index));
		
		RoundController.paused = true;
		
		setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, null, null);
	}
	
	public final boolean onBack() {
	
		return false;
	}
	
	public final boolean onConfirm() {
	
		if (parentScreen != null) {
		
			RoundController.paused = false;
			finished = true;
			
			return true;
		}
		
		else {
		
			return false;
		}
	}
	
	public final void paint() {
	
		// background
		Canvas.clear(0);
	}
	
	public final void paintOverlay() {
	
		// draw tutorial text
		textPanel.draw();	
	
	}
	
	public final void render() {
	
	}
}
