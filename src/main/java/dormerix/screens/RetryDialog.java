/*
 * Confirmation dialog for restarting the current match. Confirming starts and resets the round,
 * shows a new InningsScreen, sets game state 4 and marks the round active. Back closes the dialog
 * only when a parent screen is set.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.gameplay.RoundController;
import dormerix.system.DialogLayout;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.ui.ScreenManager;

public final class RetryDialog extends LogoPanel {

    public RetryDialog() {
        super(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);

        initLayout();

        showLogo = false;

        setText(GameManager.texts.getText(GameConfig.language, "TID_SURE_RETRY"));
        setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.noIcon, MenuImages.noIconPressed);
    }

    public final boolean onConfirm() {
        RoundController.start();
        // The new InningsScreen replaces InningsScreen.instance, so later score and text updates
        // go to this display.
        ScreenManager.show(new InningsScreen());
        RoundController.reset();
        GameManager.gameState = 4;
        RoundController.active = true;

        finished = true;

        return true;
    }

    public final boolean onBack() {
        // With no parent, it returns false and leaves the dialog open.
        if (parentScreen != null) {
            finished = true;
            return true;
        }
        return false;
    }
}
