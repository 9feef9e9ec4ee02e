package dormerix.screens;

import dormerix.graphics.Canvas;
import dormerix.game.GameManager;
import dormerix.system.GameConfig;
import dormerix.system.SaveData;
import dormerix.system.UiMetrics;
import dormerix.ui.ScreenManager;

public final class HelpScreen extends MenuScreen {

	private int elapsedMillis = 0;
	
	private int modeRules = 0;
	private int modeControls = 1;
	private int modeModes = 2;
	
	public HelpScreen() {

		showTitle = true;

		addItem(GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_RULES"));
		addItem(GameManager.texts.getText(GameConfig.textBundle, "TID_CONTRL"));
		addItem(GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_MODES"));
		
		elapsedMillis = 0;
		
		// set background images
		setBackgroundImages(SaveData.topLeft, SaveData.topRight, SaveData.bottomLeft, SaveData.bottomRight);
	}

	public final void reset() {

		super.reset();
		selectedIndex = 0;
	}

	public final void onSelect(int selected) {

		// display rules
		if(selected == 0) {
			TextPanel tb = new TextPanel(UiMetrics.margin, UiMetrics.top, GameManager.screenWidth - UiMetrics.margin * 2, UiMetrics.panelHeight, true, this);
			GameManager.texts.getText(GameConfig.textBundle, "TID_HELP");
			String s = "";

			// '\u00ff' marks a line break in the panel text
			s += GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_RULES_1") + '\u00ff' + '\u00ff';
			s += GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_RULES_2") + '\u00ff' + '\u00ff';
			s += GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_RULES_3") + '\u00ff' + '\u00ff';
			s += GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_RULES_4") + '\u00ff' + '\u00ff';
			s += GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_RULES_5");
		
			tb.setBackgroundImages(null, null, SaveData.bottomLeft, SaveData.bottomRight);
			tb.build();
			tb.setText(s, "\r\n");
			tb.interactive = false;
			ScreenManager.show(tb);
		}
		// display controls
		if(selected == modeControls) {
			TextPanel tb = new TextPanel(UiMetrics.margin, UiMetrics.top, GameManager.screenWidth - UiMetrics.margin * 2, UiMetrics.panelHeight, true, this);
			GameManager.texts.getText(GameConfig.textBundle, "TID_HELP");
			String s = "";

			if(GameManager.inputLocked) {
				s += GameManager.texts.getText(GameConfig.textBundle, "TID_CONTROLS_1") + '\u00ff' + '\u00ff';
				s += GameManager.texts.getText(GameConfig.textBundle, "TID_CONTROLS_2") + '\u00ff' + '\u00ff';
				s += GameManager.texts.getText(GameConfig.textBundle, "TID_CONTROLS_3");
			}
			else {
				s += GameManager.texts.getText(GameConfig.textBundle, "TID_CONTROLS_1_JAVA") + '\u00ff' + '\u00ff';
				s += GameManager.texts.getText(GameConfig.textBundle, "TID_CONTROLS_2_JAVA") + '\u00ff' + '\u00ff';
				s += GameManager.texts.getText(GameConfig.textBundle, "TID_CONTROLS_3_JAVA");
			}
		
			tb.setBackgroundImages(null, null, SaveData.bottomLeft, SaveData.bottomRight);
			tb.build();
			tb.setText(s, "\r\n");
			tb.interactive = false;
			ScreenManager.show(tb);
		}
		// display game modes
		if(selected == modeModes) {
			TextPanel tb = new TextPanel(UiMetrics.margin, UiMetrics.top, GameManager.screenWidth - UiMetrics.margin * 2, UiMetrics.panelHeight, true, this);
			GameManager.texts.getText(GameConfig.textBundle, "TID_HELP");
			String s = "";

			s += GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_MODES_1") + '\u00ff' + '\u00ff';
			s += GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_MODES_2") + '\u00ff' + '\u00ff';
			s += GameManager.texts.getText(GameConfig.textBundle, "TID_HELP_MODES_3");
		
			tb.setBackgroundImages(null, null, SaveData.bottomLeft, SaveData.bottomRight);
			tb.build();
			tb.setText(s, "\r\n");
			tb.interactive = false;
			ScreenManager.show(tb);
		}
	}

	public final boolean handleCommand(int command, boolean repeat) {
		
		boolean handled = false;
		
		if (repeat)	{
			handled = super.handleCommand(command, repeat);
		}
		else {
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
		
		// draw logo
		int y = (GameManager.screenHeight / 20);
		if (SaveData.logoImage != null) 
		{
			Canvas.drawImage(SaveData.logoImage, GameManager.screenWidth / 2, y, 17);
		}
	}

	public final void update(float delta) {

		super.update(delta);
		
		elapsedMillis += (int)(delta * 1000.0F);		
	}
}
