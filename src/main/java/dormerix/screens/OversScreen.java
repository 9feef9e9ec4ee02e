package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.SaveData;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;

public final class OversScreen extends MenuScreen {

	private TextBox oversPanel;
	private int[] oversOptions = {1, 5, 10, 20};
	
	public OversScreen() {

		showTitle = false;

		for(int i = 0; i < oversOptions.length; i++) {
			addItem(GameManager.font.createLabel("" + oversOptions[i]));
		}

		oversPanel = new TextBox(false, 0, 0, GameManager.screenWidth, GameManager.font.getHeight() * 3);
		oversPanel.setText(GameManager.texts.getText(GameConfig.textBundle, "TID_SELECT_OVERS"));
		
		// set background images
		setBackgroundImages(SaveData.topLeft, SaveData.topRight, SaveData.bottomLeft, SaveData.bottomRight);
	}

	public final void reset() {

		super.reset();
		selectedIndex = 0;
	}

	public final void onSelect(int selected) { 

		int numOvers = oversOptions[selected];
		RoundController.level = numOvers;
		ScreenManager.replace(new LoadingScreen());
		ScreenManager.getCurrent().setCaller(this);
		finished = true;
	}

	public final boolean handleCommand(int command, boolean repeat) {

		boolean handled = false;

		if (repeat) {
			handled = super.handleCommand(command, repeat);
		} else {
						
			handled = true;
			// commands from 1000 select a menu item
			if (command >= 1000) {
				onSelect(command - 1000);
			} else {
				handled = super.handleCommand(command, repeat);
			}
		}
		return handled;
	}	
	
	public final boolean goBack() {

		ScreenManager.show(new MainMenuScreen());
		return true;
	}

	public final boolean activateSelected() {

		onSelect(selectedIndex);
		return true;
	}

	public final void paint() {

		needsRedraw = false;

		// draw background
		Canvas.fillRect(11589863, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
		
		// draw header and footer
		if ((SaveData.headerImage != null) && (SaveData.footerTile != null)) 
		{
			// header
			Canvas.drawImage(SaveData.headerImage, 0, 0, 20);
			// footer
			int tileX = 0;
			while(tileX < GameManager.screenWidth)
			{
				Canvas.drawImage(SaveData.footerTile, tileX, GameManager.screenHeight, 36);
				tileX += SaveData.footerTile.getWidth();
			}
		}
		
		// draw prompt
		oversPanel.draw();	
	}
	
	public final void layoutScreen() {
		
		// leave room at bottom of screen
		listHeight = 200;
		int y = GameManager.screenHeight - 60 - listHeight;
		originX = 0;
		originY = y;
		width = GameManager.screenWidth;
		height = listHeight;
	}
}
