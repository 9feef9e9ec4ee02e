package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.game.RandomSource;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.SaveData;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;

public final class TeamScreen extends MenuScreen {

	private TextBox teamPanel;

	public TeamScreen() {

		showTitle = false;

		for(int i = 0; i < 16; i++) {
			addItem(GameManager.texts.getText(GameConfig.textBundle, "TID_TEAM_NAME_" + i));
		}

		teamPanel = new TextBox(false, 0, 0, GameManager.screenWidth, GameManager.font.getHeight() * 3);
		teamPanel.setText(GameManager.texts.getText(GameConfig.textBundle, "TID_SELECT_TEAM"));
		
		// set background images
		setBackgroundImages(SaveData.topLeft, SaveData.topRight, SaveData.bottomLeft, SaveData.bottomRight);
	}

	public final void reset() {

		super.reset();
		selectedIndex = 0;
	}

	public final void onSelect(int selected) { 

		if(RoundController.mode == 0) {
			RoundController.streak = selected;	
			// pick a random other team out of the 16
			RoundController.speed = (selected + RandomSource.nextInt(15) + 1) % 16;
			ScreenManager.replace(new DifficultyScreen());
		}
		else if (RoundController.mode == 1) {
			CareerData.targetValue = selected;
			CareerData.newBracket();
			ScreenManager.replace(new MatchIntroScreen());
		}
		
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

		// background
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
		teamPanel.draw();	
	}
	
	public final void layoutScreen() {
		
		// leave room at bottom of screen
		listHeight = 200;
		int y = GameManager.screenHeight - 60 - listHeight;
		originX = 0;
		originY = y;
		width = GameManager.screenWidth;
		height = listHeight - 25;
		height += 46;
	}
}
