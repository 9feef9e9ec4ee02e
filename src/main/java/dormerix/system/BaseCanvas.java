package dormerix.system;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;

/** Full-screen game canvas: its off-screen Graphics is the game's draw target. */
public abstract class BaseCanvas extends GameCanvas {
    public boolean upPressed = false;
    public boolean downPressed = false;
    public boolean restarted = false;
    public boolean suspended = false;
    public boolean soundAvailable;

    protected BaseCanvas() {
        super(false);
        setFullScreenMode(true);
        // a device that lists no content types does not say: it is taken to play MIDI
        String[] types = Manager.getSupportedContentTypes(null);
        soundAvailable = types.length == 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals("audio/midi")) {
                soundAvailable = true;
            }
        }
    }

    public int getCanvasWidth() {
        return getWidth();
    }

    public int getCanvasHeight() {
        return getHeight();
    }

    public Graphics getDrawTarget() {
        return getGraphics();
    }

    public boolean isPaused() {
        return suspended;
    }

    public boolean isStopped() {
        return !isShown();
    }

    protected void hideNotify() {
        suspended = true;
    }

    protected void showNotify() {
        suspended = false;
    }
}
