/*
 * Runs the game as a MIDlet. The first startApp shows a GameCanvas and starts a thread running
 * run, which calls GameManager.runFrame about every 20 ms while GameManager.running holds, then
 * shuts down and destroys the MIDlet. A later startApp, after a pause, reinitialises and resumes
 * the game instead.
 */
package dormerix.system;

import dormerix.game.GameCanvas;
import dormerix.game.GameManager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet: shows the game canvas and runs the game loop on a thread of its own. */
public final class Application extends MIDlet implements Runnable {
    public static GameCanvas canvas = null;
    private static Application instance = null;

    public static Application getInstance() {
        return instance;
    }

    protected void startApp() {
        // canvas is the first-start flag: only the first startApp builds it and starts the loop
        // thread.
        if (canvas == null) {
            instance = this;
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            GameManager.initGame();
            new Thread(this).start();
        } else {
            GameManager.initGame();
            GameManager.resume();
        }
    }

    protected void pauseApp() {
        GameManager.pause();
    }

    protected void destroyApp(boolean unconditional) {
        GameManager.stop();
    }

    public void run() {
        while (GameManager.running) {
            GameManager.runFrame();
            try {
                // The 20 ms sleep yields between frames.
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
        GameManager.shutdown();
        notifyDestroyed();
    }

    public String getProperty(String key, String def) {
        String value = getAppProperty(key);
        return value == null ? def : value;
    }

    public boolean getBooleanProperty(String key, boolean def) {
        // Any value other than "true" in any case, such as "yes", reads as false.
        String value = getAppProperty(key);
        return value == null ? def : value.equalsIgnoreCase("true");
    }
}
