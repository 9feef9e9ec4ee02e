package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.system.DialogLayout;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.ui.ScreenManager;

/**
 * Confirmation shown before stopping the game.
 */
public final class ExitDialog extends LogoPanel {
    
    public ExitDialog() {
        super(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);

        showLogo = false;

        initLayout();

        GameManager.texts.getText(GameConfig.language, "TID_SURE_EXIT");
        setText(GameManager.texts.getText(GameConfig.language, "TID_SURE_EXIT"));
        setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.noIcon, MenuImages.noIconPressed);
    }

    public final boolean onConfirm() {
        // Confirm stops the game outright.
        GameManager.stop();
        return true;
    }

    public final boolean onBack() {
        // Back always builds a new main menu instead of returning to a parent screen.
        ScreenManager.show(new MainMenuScreen());
        return true;
    }
}
