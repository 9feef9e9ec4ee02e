/*
 * A pause menu for a running match. Constructing it sets RoundController.paused, and it lists
 * Resume, Options, Reset game and Quit. Resume restarts the match music, clears the pending
 * screen, finishes and unpauses. The other three entries queue the options screen, a RetryDialog
 * or a QuitDialog with this menu as parent. No right soft key is set.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.gameplay.RoundController;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.ui.ScreenManager;

public final class PauseMenu extends MenuScreen {
    
    public PauseMenu() {
        showTitle = false;
        needsInit = false;
        RoundController.paused = true;

        addItem(GameManager.texts.getText(GameConfig.language, "TID_RESUME"));
        addItem(GameManager.texts.getText(GameConfig.language, "TID_OPTIONS"));
        addItem(GameManager.texts.getText(GameConfig.language, "TID_RESETGAME"));
        addItem(GameManager.texts.getText(GameConfig.language, "TID_QUIT"));

        setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, null, null);

        GameManager.texts.getText(GameConfig.language, "TID_HEADER_PAUSE");
    }

    public final void initLayout() {
        menuHeight = 200;
        x = 0;
        y = GameManager.screenHeight - 60 - menuHeight;
        width = GameManager.screenWidth;
        height = menuHeight;
    }

    public final void resetSelection() {
        super.resetSelection();
        selectedIndex = 0;
    }

    /**
     * Press events with commands of 1000 or more select item command minus 1000; for example, 1002
     * opens the reset dialog.
     */
    public final boolean handleAction(int command, boolean released) {
        if (released || command < 1000) {
            return super.handleAction(command, released);
        }

        onSelect(command - 1000);
        return true;
    }

    public final boolean onConfirm() {
        onSelect(selectedIndex);
        return true;
    }

    public final void onSelect(int index) {
        switch (index) {
            case 0: // Resume
                GameManager.midiPlayer.play("/galaxy_3.mid");

                // When no parent is set, a new InningsScreen becomes the parent; building it also
                // replaces InningsScreen.instance.
                if (getParent() == null) {
                    setParent(new InningsScreen());
                }

                // No new screen is queued for resume.
                ScreenManager.setPending(null);
                finished = true;
                RoundController.paused = false;
                break;

            case 1: // Options
                ScreenManager.setPending(new GameConfig());
                ScreenManager.getPending().setParent(this);
                finished = true;
                break;

            case 2: // Reset
                ScreenManager.setPending(new RetryDialog());
                ScreenManager.getPending().setParent(this);
                finished = true;
                break;

            case 3: // Quit
                ScreenManager.setPending(new QuitDialog());
                ScreenManager.getPending().setParent(this);
                finished = true;
                break;
        }
    }
}
