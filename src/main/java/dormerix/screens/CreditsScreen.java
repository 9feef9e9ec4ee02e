/*
 * Shows a credits dialog in the shared dialog rectangle. The constructor builds one text block
 * from the localized title, version and credits strings, and shows it with only a back soft key.
 * Confirm is ignored, and back closes the dialog only when a parent screen is set.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.system.DialogLayout;
import dormerix.system.GameConfig;
import dormerix.system.MenuImages;
import dormerix.ui.ScreenManager;

public final class CreditsScreen extends LogoPanel {
    
    public CreditsScreen(boolean showBox, int index, boolean showTitle, ScreenManager parent) {
        // The box is centred horizontally because the margin is subtracted from both sides of the
        // screen width.
        super(DialogLayout.margin, DialogLayout.top, GameManager.screenWidth - 2 * DialogLayout.margin, DialogLayout.height,
              true, 0, false, parent);

        showLogo = false;

        initLayout();

        String text = GameManager.texts.getText(GameConfig.language, "GAME_TITLE");
        text = new StringBuffer().append(text).append('\u00ff').toString(); // Line break after title
        text = new StringBuffer().append(text).append('\u00ff').toString(); // Empty line

        text = new StringBuffer().append(text).append(GameManager.texts.getText(GameConfig.language, "GAME_VERSION")).toString();
        text = new StringBuffer().append(text).append('\u00ff').toString(); // Line break
        text = new StringBuffer().append(text).append('\u00ff').toString(); // Empty line

        text = new StringBuffer().append(text).append(GameManager.texts.getText(GameConfig.language, "TID_CREDITS_TEXT")).toString();

        setText(text);
        setSoftKeyIcons(null, null, MenuImages.backIcon, MenuImages.backIconPressed);
    }

    public final boolean onConfirm() {
        return false;
    }

    /**
     * With no parent it returns false and leaves finished unset, so the key is reported as not
     * handled.
     */
    public final boolean onBack() {
        if (parentScreen != null) {
            finished = true;
            return true;
        }
        return false;
    }
}
