package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.system.DialogLayout;
import dormerix.system.GameConfig;
import dormerix.system.SaveData;
import dormerix.ui.ScreenManager;

public final class ExitDialog extends LogoPanel {
    
    public ExitDialog() {
        super(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);

        showLogo = false;

        initLayout();

        GameManager.Localizer.getText(GameConfig.language, "TID_SURE_EXIT");
        setText(GameManager.Localizer.getText(GameConfig.language, "TID_SURE_EXIT"));
        setBackgroundImages(SaveData.selectIcon, SaveData.selectIconPressed, SaveData.noIcon, SaveData.noIconPressed);
    }

    public final boolean confirm() {
        GameManager.stop();
        return true;
    }

    public final boolean cancel() {
        ScreenManager.setScreen(new MainMenuScreen());
        return true;
    }
}
