/*
 * Confirmation dialog for leaving a match. Confirming clears the shown screen, returns to game
 * state 3, marks the round as neither paused nor active, restarts the menu music and opens the
 * main menu. No back handler is defined here, so back behaves as LogoPanel defines it.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.gameplay.RoundController;
import dormerix.system.DialogLayout;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.ui.ScreenManager;

public final class QuitDialog extends LogoPanel {
    
    public QuitDialog() {
        super(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - 2 * DialogLayout.margin, DialogLayout.height, false);

        initLayout();

        showLogo = false;

        GameManager.texts.getText(GameConfig.language, "TID_SURE_QUIT");
        setText(GameManager.texts.getText(GameConfig.language, "TID_SURE_QUIT"));
        setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.noIcon, MenuImages.noIconPressed);
    }

    public final boolean onConfirm() {
        ScreenManager.show(null);
        GameManager.gameState = 3;
        // With both flags cleared, InningsScreen.releaseLock has nothing to unpause afterwards,
        // because it requires active and paused together.
        RoundController.paused = false;
        RoundController.active = false;
        GameManager.playMenuMusic();
        GameManager.showMainMenu();
        return true;
    }
}
