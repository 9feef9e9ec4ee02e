package dormerix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dormerix.game.GameManager;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.SoundToggleScreen;
import dormerix.screens.SplashScreen2;
import dormerix.system.Application;
import dormerix.ui.ScreenManager;

import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator's headless runner, presses its keys and waits on its screens. */
public abstract class GameDriver {
    protected static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = 50, DOWN = 56, FIRE = 53;

    /** Starts the game once a JVM (Surefire forks one a test class), with the emulator's arguments before the MIDlet. */
    protected static void start(String... args) {
        if (Application.canvas != null) {
            return;
        }
        String[] all = new String[args.length + 5];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320"}, 0, all, args.length, 5);
        String[] withMidlet = new String[all.length + 1];
        System.arraycopy(all, 0, withMidlet, 0, all.length);
        withMidlet[all.length] = "dormerix.system.Application";
        Headless.main(withMidlet);
        waitUntil("the game loop runs", new Check() {
            public boolean ok() {
                return GameManager.running && ScreenManager.getCurrent() != null;
            }
        });
    }

    /** Starts the game and answers the start prompts: English, sound off, the logo skipped. */
    protected static void startToMainMenu() {
        start();
        if (screen() instanceof MainMenuScreen) {
            return;
        }
        waitFor(LanguageScreen.class);
        press(LEFT_SOFT);
        waitFor(SoundToggleScreen.class);
        press(RIGHT_SOFT);
        waitFor(SplashScreen2.class);
        press(FIRE);
        waitFor(MainMenuScreen.class);
    }

    protected static ScreenManager screen() {
        return ScreenManager.getCurrent();
    }

    /** Presses and releases a key on the canvas, as the phone's keypad does, and lets the loop take it. */
    protected static void press(int keyCode) {
        Application.canvas.keyPressed(keyCode);
        pause(80);
        Application.canvas.keyReleased(keyCode);
        pause(80);
    }

    /** Selects the item of the current menu by moving down from its top, then fires. */
    protected static void choose(int item) {
        for (int i = 0; i < item; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    protected static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected interface Check {
        boolean ok();
    }

    protected static void waitUntil(String what, Check check) {
        long end = System.currentTimeMillis() + 30000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what + "; screen: " + screen());
            }
            pause(20);
        }
    }

    protected static void waitFor(final Class screenClass) {
        waitUntil(screenClass.getName(), new Check() {
            public boolean ok() {
                return screenClass.isInstance(screen());
            }
        });
        pause(100);
        assertTrue(screenClass.isInstance(screen()));
    }
}
