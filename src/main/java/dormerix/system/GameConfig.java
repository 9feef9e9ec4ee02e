/*
 * Keeps the language and the sound setting in the "Settings" record store, as an int and then a
 * boolean. The instance is the Options menu, with three items: a sound toggle, reset game and
 * credits. Toggling sound changes the player at once, but nothing is stored until saveSettings is
 * called.
 */
package dormerix.system;

import dormerix.game.GameManager;
import dormerix.screens.CreditsScreen;
import dormerix.screens.MenuScreen;
import dormerix.screens.ResetGameDialog;
import dormerix.ui.ScreenManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The settings, kept in a record store, and the Options screen that changes them. */
public final class GameConfig extends MenuScreen {
    public static int language = 0;
    public static boolean soundEnabled = true;

    public static void loadSettings() {
        RecordStore rs = RecordStore.open("Settings");
        if (rs == null) {
            return;
        }
        try {
            DataInputStream input = rs.openInputStream();
            if (input != null) {
                // The read order must match the write order in saveSettings. With no record yet,
                // input is null and both defaults stay.
                language = input.readInt();
                soundEnabled = input.readBoolean();
            }
            rs.close();
        } catch (IOException e) {
            // If readInt succeeds and readBoolean fails, the new language stays and sound keeps
            // its earlier value.
            rs.closeQuietly();
        }
    }

    public static void saveSettings() {
        RecordStore rs = RecordStore.openForWrite("Settings");
        if (rs == null) {
            return;
        }
        try {
            DataOutputStream output = rs.openOutputStream();
            output.writeInt(language);
            output.writeBoolean(soundEnabled);
            rs.close();
        } catch (IOException e) {
        }
    }

    /** Sound back on; the language stays the one chosen. */
    public static void resetSettings() {
        setSound(true);
    }

    /**
     * Turning sound on restores MidiPlayer.volume from savedVolume and restarts the music for the
     * current state. Turning it off sets the volume to 0 and stops the player.
     */
    private static void setSound(boolean on) {
        soundEnabled = on;
        if (on) {
            MidiPlayer.volume = MidiPlayer.savedVolume;
            GameManager.playMusicForState();
        } else {
            MidiPlayer.volume = 0;
            GameManager.midiPlayer.stop();
        }
    }

    public GameConfig() {
        addItem(soundText());
        addItem(GameManager.texts.getText(language, "TID_RESET_GAME"));
        addItem(GameManager.texts.getText(language, "TID_CREDITS"));
        setSoftKeyIcons(MenuImages.selectIcon, MenuImages.selectIconPressed, MenuImages.backIcon, MenuImages.backIconPressed);
    }

    private static String soundText() {
        return GameManager.texts.getText(language, soundEnabled ? "TID_SOUND_ON" : "TID_SOUND_OFF");
    }

    public void initLayout() {
        super.initLayout();
        // Relabels item 0 each time the screen is laid out, so the label follows soundEnabled when
        // it has changed elsewhere, for example through resetSettings.
        items.setElementAt(soundText(), 0);
    }

    public boolean onConfirm() {
        // Item 0 toggles in place and the screen stays. Items 1 and 2 set a pending screen and
        // finish this one.
        if (selectedIndex == 0) {
            setSound(!soundEnabled);
            items.setElementAt(soundText(), 0);
        } else if (selectedIndex == 1) {
            ScreenManager.setPending(new ResetGameDialog());
            // With Options as its parent, the dialog returns here when it finishes.
            ScreenManager.getPending().setParent(this);
            finished = true;
        } else {
            ScreenManager.setPending(new CreditsScreen(true, 0, false, this));
            finished = true;
        }
        return true;
    }

    public boolean onBack() {
        finished = true;
        return true;
    }
}
