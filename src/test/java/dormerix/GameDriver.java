package dormerix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dormerix.game.EventQueue;
import dormerix.game.GameManager;
import dormerix.screens.InningsScreen;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.QuitDialog;
import dormerix.screens.SoundToggleScreen;
import dormerix.screens.LogoSplashScreen;
import dormerix.screens.TutorialScreen;
import dormerix.system.Application;
import dormerix.ui.MenuBase;
import dormerix.ui.ScreenManager;

import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator's headless runner, presses its keys and waits on its screens. */
public abstract class GameDriver {
    /**
     * -6 and -7 are the emulator's soft keys; 50, 56 and 53 are keypad 2, 8 and 5.
     */
    protected static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = 50, DOWN = 56, FIRE = 53;

    /** Starts the game once a JVM (Surefire forks one a test class), with the emulator's arguments before the MIDlet. */
    protected static void start(String... args) {
        // A canvas means the game already runs in this JVM; the args of a later call are then
        // ignored.
        if (Application.canvas != null) {
            return;
        }
        String[] all = new String[args.length + 5];
        // The defaults come first, so a test's own options follow them. LandscapeTest repeats
        // --resizableDevice and expects its own size.
        System.arraycopy(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320"}, 0, all, 0, 5);
        System.arraycopy(args, 0, all, 5, args.length);
        String[] withMidlet = new String[all.length + 1];
        System.arraycopy(all, 0, withMidlet, 0, all.length);
        // The MIDlet class comes last, after all options.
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
        // A match still set up means an earlier test stopped in it.
        if (GameManager.getGameLogic() != null) {
            // a test before this one failed elsewhere: the next starts from the menu all the same
            GameManager.showMainMenu();
            return;
        }
        waitFor(LanguageScreen.class);
        // The left soft key takes the highlighted language; the right soft key answers the sound
        // prompt no.
        press(LEFT_SOFT);
        waitFor(SoundToggleScreen.class);
        press(RIGHT_SOFT);
        waitFor(LogoSplashScreen.class);
        press(FIRE);
        waitFor(MainMenuScreen.class);
    }

    /** Waits for the innings, dismissing the tutorial hint the first match shows. */
    protected static void waitForInnings() {
        waitUntil("the innings", new Check() {
            public boolean ok() {
                // && binds tighter than ||: either the tutorial, or an innings not already
                // finishing.
                return screen() instanceof TutorialScreen || screen() instanceof InningsScreen && !screen().isFinished();
            }
        });
        if (screen() instanceof TutorialScreen) {
            press(FIRE);
        }
        waitFor(InningsScreen.class);
    }

    /** Leaves the match through the pause menu's Quit, answered yes. */
    protected static void quitMatch() {
        press(RIGHT_SOFT);
        waitFor(PauseMenu.class);
        // Item 3 of the pause menu is Quit.
        choose(3);
        waitFor(QuitDialog.class);
        press(LEFT_SOFT);
        waitFor(MainMenuScreen.class);
    }

    protected static ScreenManager screen() {
        return ScreenManager.getCurrent();
    }

    /** Presses and releases a key on the canvas, as the phone's keypad does, and lets the loop take it. */
    protected static void press(int keyCode) {
        Application.canvas.keyPressed(keyCode);
        // Each wait lets the game loop take the press before the release comes.
        pause(80);
        Application.canvas.keyReleased(keyCode);
        pause(80);
    }

    /** Moves the current menu's selection to the item with 2/8, then fires. */
    protected static void choose(int item) {
        MenuBase menu = (MenuBase) screen();
        // item must be a valid index of this menu; each press moves the selection by one.
        while (menu.selectedIndex < item) {
            press(DOWN);
        }
        while (menu.selectedIndex > item) {
            press(UP);
        }
        press(FIRE);
    }

    /** Taps the screen at (x, y): pressed, then released, as the canvas posts it. */
    protected static void tap(int x, int y) {
        // Type 1 is the press and 0 the release, as ScreenManager.onPointer reads them.
        EventQueue.postPointer(x, y, 1);
        pause(80);
        EventQueue.postPointer(x, y, 0);
        pause(80);
    }

    /** The value of a private static field of the game. */
    protected static Object field(Class owner, String name) {
        return field(owner, null, name);
    }

    /**
     * target null reads a static field; setAccessible opens private ones.
     */
    protected static Object field(Class owner, Object target, String name) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
        // Up to 30 seconds; fail ends the wait with an AssertionError.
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
        // The screen must still be current 100 ms later, so a screen only passing through fails.
        pause(100);
        assertTrue(screenClass.isInstance(screen()));
    }
}
