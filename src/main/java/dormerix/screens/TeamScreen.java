/*
 * Lists 16 localized team names for the player to choose from, under a prompt text box. The choice
 * is handled according to RoundController.mode. Mode 0 stores the player's team and a random
 * opponent and opens difficulty selection. Mode 1 stores the team in CareerData, starts a new
 * bracket and opens the match intro. Back returns to a new MainMenuScreen.
 */
package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.game.RandomSource;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;

public final class TeamScreen extends MenuScreen {

	private TextBox teamPanel;

	public TeamScreen() {

		showTitle = false;

		for(int i = 0; i < 16; i++) {
			addItem(GameManager.texts.getText(GameConfig.language, "TID_TEAM_NAME_" + i));
		}

		teamPanel = new TextBox(false, 0, 0, GameManager.screenWidth, GameManager.font.getHeight() * 3);
		teamPanel.setText(GameManager.texts.getText(GameConfig.language, "TID_SELECT_TEAM"));
		
		// set background images
		setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.backIcon, MenuImages.backIconPressed);
	}

	public final void resetSelection() {

		super.resetSelection();
		selectedIndex = 0;
	}

	public final void onSelect(int selected) { 

		if(RoundController.mode == 0) {
			RoundController.playerTeam = selected;	
			// pick a random other team out of the 16
			RoundController.opponentTeam = (selected + RandomSource.nextInt(15) + 1) % 16;
			ScreenManager.show(new DifficultyScreen());
		}
		else if (RoundController.mode == 1) {
			CareerData.playerTeam = selected;
			CareerData.newBracket();
			ScreenManager.show(new MatchIntroScreen());
		}
		
		// Any other mode sets no team and shows no new screen, but this screen is still marked
		// finished.
		finished = true;
	}

	public final boolean handleAction(int command, boolean released) {

		boolean handled = false;

		if (released) {
			handled = super.handleAction(command, released);
		} else {
						
			handled = true;
			// commands from 1000 select a menu item
			if (command >= 1000) {
				onSelect(command - 1000);
			} else {
				handled = super.handleAction(command, released);
			}
		}
		return handled;
	}	
	
	public final boolean onBack() {

		ScreenManager.show(new MainMenuScreen());
		return true;
	}

	public final boolean onConfirm() {

		onSelect(selectedIndex);
		return true;
	}

	public final void paint() {

		needsInit = false;

		// background
		Canvas.fillRect(11589863, 0, 0, GameManager.screenWidth, GameManager.screenHeight);
		
		// draw header and footer
		if ((MenuImages.backgroundImage != null) && (MenuImages.tileImage != null)) 
		{
			// header
			Canvas.drawImage(MenuImages.backgroundImage, 0, 0, 20);
			// footer
			int tileX = 0;
			while(tileX < GameManager.screenWidth)
			{
				Canvas.drawImage(MenuImages.tileImage, tileX, GameManager.screenHeight, 36);
				tileX += MenuImages.tileImage.getWidth();
			}
		}
		
		// draw prompt
		teamPanel.draw();	
	}
	
	public final void initLayout() {
		
		// leave room at bottom of screen
		menuHeight = 200;
		x = 0;
		y = GameManager.screenHeight - 60 - menuHeight;
		width = GameManager.screenWidth;
		// Net height is 221, which is 21 pixels more than menuHeight, so with y at screen height
		// minus 260 the menu ends 39 pixels above the screen bottom instead of 60.
		height = menuHeight - 25;
		height += 46;
	}
}
