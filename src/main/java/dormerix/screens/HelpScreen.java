/*
 * Shows a help menu with three entries and, on selection, opens a non-interactive LogoPanel
 * holding localized help text for the rules, the controls or the game modes. Presses of commands
 * from 1000 up and the confirm action both route into onSelect. onSelect builds the text, sets the
 * panel's icons and layout, then shows the panel, with this screen passed into its constructor.
 * Back replaces the screen with a new MainMenuScreen, and paint draws a flat fill, a header, a
 * tiled footer and the title image.
 */
package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.system.DialogLayout;
import dormerix.ui.ScreenManager;

public final class HelpScreen extends MenuScreen {

	/**
	 * Milliseconds accumulated by update from the frame deltas.
	 */
	private int elapsedMillis = 0;
	
	/**
	 * Menu indices compared against the selection in onSelect; they follow the order of the
	 * addItem calls in the constructor, so reordering those calls means changing these values.
	 */
	private int modeRules = 0;
	private int modeControls = 1;
	private int modeModes = 2;
	
	public HelpScreen() {

		showTitle = true;

		addItem(GameManager.texts.getText(GameConfig.language, "TID_HELP_RULES"));
		addItem(GameManager.texts.getText(GameConfig.language, "TID_CONTRL"));
		addItem(GameManager.texts.getText(GameConfig.language, "TID_HELP_MODES"));
		
		elapsedMillis = 0;
		
		// set background images
		setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.backIcon, MenuImages.backIconPressed);
	}

	public final void resetSelection() {

		super.resetSelection();
		// Forces the first entry, the rules, to be highlighted after the base reset.
		selectedIndex = 0;
	}

	/**
	 * An index matching none of the three mode values shows nothing and leaves this screen
	 * current.
	 */
	public final void onSelect(int selected) {

		// display rules
		if(selected == modeRules) {
			LogoPanel panel = new LogoPanel(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - DialogLayout.margin * 2, DialogLayout.height, true, this);
			GameManager.texts.getText(GameConfig.language, "TID_HELP");
			String text = "";

			// '\u00ff' marks a line break in the panel text
			text += GameManager.texts.getText(GameConfig.language, "TID_HELP_RULES_1") + '\u00ff' + '\u00ff';
			text += GameManager.texts.getText(GameConfig.language, "TID_HELP_RULES_2") + '\u00ff' + '\u00ff';
			text += GameManager.texts.getText(GameConfig.language, "TID_HELP_RULES_3") + '\u00ff' + '\u00ff';
			text += GameManager.texts.getText(GameConfig.language, "TID_HELP_RULES_4") + '\u00ff' + '\u00ff';
			text += GameManager.texts.getText(GameConfig.language, "TID_HELP_RULES_5");
		
			panel.setSoftKeyIcons(null, null, MenuImages.backIcon, MenuImages.backIconPressed);
			panel.initLayout();
			panel.setText(text);
			panel.interactive = false;
			ScreenManager.show(panel);
		}
		// display controls
		if(selected == modeControls) {
			LogoPanel panel = new LogoPanel(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - DialogLayout.margin * 2, DialogLayout.height, true, this);
			GameManager.texts.getText(GameConfig.language, "TID_HELP");
			String text = "";

			// Touch-only devices get the touch control descriptions; others get the keys ending in
			// _JAVA, each set joined by double break markers.
			if(GameManager.touchOnly) {
				text += GameManager.texts.getText(GameConfig.language, "TID_CONTROLS_1") + '\u00ff' + '\u00ff';
				text += GameManager.texts.getText(GameConfig.language, "TID_CONTROLS_2") + '\u00ff' + '\u00ff';
				text += GameManager.texts.getText(GameConfig.language, "TID_CONTROLS_3");
			}
			else {
				text += GameManager.texts.getText(GameConfig.language, "TID_CONTROLS_1_JAVA") + '\u00ff' + '\u00ff';
				text += GameManager.texts.getText(GameConfig.language, "TID_CONTROLS_2_JAVA") + '\u00ff' + '\u00ff';
				text += GameManager.texts.getText(GameConfig.language, "TID_CONTROLS_3_JAVA");
			}
		
			panel.setSoftKeyIcons(null, null, MenuImages.backIcon, MenuImages.backIconPressed);
			panel.initLayout();
			panel.setText(text);
			panel.interactive = false;
			ScreenManager.show(panel);
		}
		// display game modes
		if(selected == modeModes) {
			LogoPanel panel = new LogoPanel(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - DialogLayout.margin * 2, DialogLayout.height, true, this);
			GameManager.texts.getText(GameConfig.language, "TID_HELP");
			String text = "";

			text += GameManager.texts.getText(GameConfig.language, "TID_HELP_MODES_1") + '\u00ff' + '\u00ff';
			text += GameManager.texts.getText(GameConfig.language, "TID_HELP_MODES_2") + '\u00ff' + '\u00ff';
			text += GameManager.texts.getText(GameConfig.language, "TID_HELP_MODES_3");
		
			panel.setSoftKeyIcons(null, null, MenuImages.backIcon, MenuImages.backIconPressed);
			panel.initLayout();
			panel.setText(text);
			panel.interactive = false;
			ScreenManager.show(panel);
		}
	}

	public final boolean handleAction(int command, boolean released) {
		
		boolean handled = false;
		
		if (released)	{
			// Releases go straight to the base class; only presses are checked for item commands.
			handled = super.handleAction(command, released);
		}
		else {
			handled = true;
			// commands from 1000 select a menu item
			if (command >= 1000) {
				// For example, command 1001 calls onSelect(1), the controls panel; a press below
				// 1000 goes to the base class, whose result replaces the true set above.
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
			// Tiles are placed left to right until x reaches the screen width, so the last one may
			// run past the right edge; a 64-pixel tile on a 240-pixel screen lands at 0, 64, 128
			// and 192. The loop needs a positive tile width to end.
			while(tileX < GameManager.screenWidth)
			{
				Canvas.drawImage(MenuImages.tileImage, tileX, GameManager.screenHeight, 36);
				tileX += MenuImages.tileImage.getWidth();
			}
		}
		
		// draw logo
		int y = (GameManager.screenHeight / 20);
		// The title is centered horizontally at one twentieth of the screen height, for example y
		// 32 on a 640-pixel screen, and is skipped when the image is absent.
		if (MenuImages.titleImage != null) 
		{
			Canvas.drawImage(MenuImages.titleImage, GameManager.screenWidth / 2, y, 17);
		}
	}

	public final void update(float delta) {

		super.update(delta);
		
		// Seconds become whole milliseconds by truncation, so a 0.0166-second frame adds 16.
		elapsedMillis += (int)(delta * 1000.0F);		
	}
}
