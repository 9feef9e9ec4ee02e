package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.SaveData;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;

public final class TutorialScreen extends ScreenManager {

	private TextBox textPanel;
	
	public TutorialScreen(int index) {
	
		textPanel = new TextBox(false, 0, GameManager.screenHeight / 2 - GameManager.font.getHeight() * 6, GameManager.screenWidth, GameManager.font.getHeight() * 12);
		textPanel.setText(GameManager.texts.getText(GameConfig.textBundle, "TID_TUTORIAL_" + index));
		
		RoundController.paused = true;
		
		setBackgroundImages(SaveData.topLeft, SaveData.topRight, null, null);
	}
	
	public final boolean goBack() {
	
		return false;
	}
	
	public final boolean activateSelected() {
	
		if (dialog != null) {
		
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
