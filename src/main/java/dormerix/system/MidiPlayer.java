/*
 * Loops one MIDI resource through a single Player and stops the old one before another path
 * starts. volume and savedVolume are shared statics: init copies savedVolume into volume. A volume
 * of 0, like disable, keeps play and resume from starting anything.
 */
package dormerix.system;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** Loops one MIDI resource at a time; a device without sound just stays silent. */
public final class MidiPlayer {
    public static int volume = 100;
    public static int savedVolume = 100;
    private Player player = null;
    private String playing = null;
    private boolean disabled = false;

    public void init() {
        disabled = false;
        volume = savedVolume;
    }

    /** Loops the MIDI resource at path, unless it is playing already. */
    public void play(String path) {
        if (disabled || volume == 0) {
            return;
        }
        // The same path with a live player is only resumed, not restarted from its beginning.
        if (player != null && path.equals(playing)) {
            resume();
            return;
        }
        stop();
        try {
            // Any failure here, including a missing resource, closes what was made and leaves
            // player null.
            player = Manager.createPlayer(ResourceLoader.open(path), "audio/midi");
            playing = path;
            // A loop count of -1 repeats until stopped.
            player.setLoopCount(-1);
            player.realize();
            resume();
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.close();
            } catch (Exception e) {
            }
        }
        // Cleared even when close failed, so a later play creates a fresh player.
        player = null;
        playing = null;
    }

    public void pause() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
            }
        }
    }

    public void resume() {
        if (player == null || disabled || volume == 0) {
            return;
        }
        try {
            // The level is set before each start, so a changed volume takes effect on the next
            // resume.
            VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume);
            }
            player.start();
        } catch (Exception e) {
        }
    }

    public void release() {
        stop();
    }

    public void disable() {
        disabled = true;
        stop();
    }
}
