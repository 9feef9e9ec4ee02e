package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.gameplay.RoundController;
import dormerix.system.DialogLayout;
import dormerix.system.GameConfig;
import dormerix.system.SaveData;
import dormerix.ui.ScreenManager;

public final class RetryDialog extends LogoPanel {

    public RetryDialog() {
        super(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);

        initLayout();

        showLogo = false;

        setText(GameManager.Localizer.getText(GameConfig.language, "TID_SURE_RETRY"));
        setBackgroundImages(SaveData.selectIcon, SaveData.selectIconPressed, SaveData.noIcon, SaveData.noIconPressed);
    }

    public final boolean confirm() {
        RoundController.start();
        ScreenManager.setScreen(new InningsScreen());
        RoundController.reset();
        GameManager.gameState = 4;
        RoundController.active = true;

        finished = true;

        return true;
    }

    public final boolean cancel() {
        if (ownerScreen != null) {
            finished = true;
            return true;
        }
        return false;
    }
}
