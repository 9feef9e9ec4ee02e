/*
 * Holds the game's global state and drives it: fonts, localized texts, music, screen size, the
 * menu or play state and the current GameLogic all live in static fields shared with the canvas
 * and screens. initGame loads resources once, picks a language from an application property, then
 * opens either the language screen or the sound prompt. runFrame is the per-frame step: it reads
 * the canvas size, shows only a portrait warning in landscape, otherwise advances the logic and
 * the current screen by a clamped time delta, draws them, feeds queued key and pointer events to
 * them, and finally swaps to the next screen once the current one reports it is finished.
 */
package dormerix.game;

import dormerix.ui.ScreenManager;
import dormerix.core.GameLogic;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.Achievements;
import dormerix.gameplay.GameEngine;
import dormerix.gameplay.AchievementPopup;
import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.screens.DebugOverlay;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.SoundToggleScreen;
import dormerix.screens.SplashScreen;
import dormerix.system.Application;
import dormerix.system.GameConfig;
import dormerix.system.MidiPlayer;
import dormerix.system.MenuImages;

import java.util.Random;
import java.util.Vector;

public final class GameManager {
    /**
     * Drawn centered on top of each frame whenever non-empty; starting empty means nothing is
     * drawn.
     */
    private static String centerMessage = "";
    public static int screenWidth;
    public static int screenHeight;
    public static boolean touchOnly = false;
    public static BitmapFont font = null;
    private static BitmapFont rotatedFont = null;
    private static BitmapFont hudFont = null;
    public static TextBundle texts = null;
    public static MidiPlayer midiPlayer = new MidiPlayer();
    public static boolean useDefaultLocale;
    /**
     * Default soft-key codes that GameCanvas compares raw key codes against before any other
     * mapping.
     */
    public static int softLeftKey = -6;
    public static int softRightKey = -7;
    private static boolean suspended = false;
    private static long suspendTime = 0;
    private static boolean upsellEnabled = false;
    private static String upsellUrl = null;
    public static boolean demoEnabled = false;
    private static boolean upsellShown = false;
    private static boolean demoShown = false;
    private static boolean exitRequested = false;
    private static String demoUrl = null;
    public static int lastScreen = -1;
    public static int nextScreen = -1;
    private static boolean showLanguageSelect = false;
    /**
     * Guards the one-time loading in initGame and also stops resume from starting music before
     * that loading has happened.
     */
    private static boolean firstInit = true;
    public static boolean paused = false;
    private static Random random = new Random();
    /**
     * Makes the first runFrame restart the frame clock so its delta is zero.
     */
    private static boolean firstFrame = true;
    public static boolean running = false;
    private static GameLogic gameLogic;
    private static long elapsedTime;
    private static long lastFrameTime;
    /**
     * 3 is the menu state, as used by isInMenu and showMainMenu, and 4 the play state set by
     * startGame, in which runFrame ticks and paints GameLogic.
     */
    public static int gameState = 3;
    /**
     * fpsTimer starts at 0, so the very first frame already passes the one-second check and
     * publishes fps as 1.
     */
    private static long fpsTimer = 0;
    private static int frameCount = 0;
    public static int fps = 0;
    /**
     * Holds the wrapped lines of the landscape warning, rebuilt on every landscape frame.
     */
    private static Vector wrappedLines = new Vector();

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void startGame() {
        gameState = 4;
    }

    public static boolean isInMenu() {
        return gameState == 3;
    }

    /**
     * Index 0 is the main font, 1 the rotated font and 2 the HUD font; any other index returns
     * null.
     */
    public static BitmapFont getFont(int index) {
        switch (index) {
            case 0:
                return font;
            case 1:
                return rotatedFont;
            case 2:
                return hudFont;
            default:
                return null;
        }
    }

    public static GameLogic getGameLogic() {
        return gameLogic;
    }

    // True when the screen is wider than it is tall
    public static boolean isLandscape() {
        // Multiplying by -80 flips the sign, so a positive width minus height gives true: 320 by
        // 240 gives 80 * -80 = -6400 < 0, while 240 by 320 gives 6400 and false.
        return (screenWidth - screenHeight) * -80 < 0;
    }

    public static void showMainMenu() {
        gameState = 3;
        MainMenuScreen screen = new MainMenuScreen();
        ScreenManager.show(screen);
    }

    public static void showSoundPrompt() {
        String title = texts.getText(GameConfig.language, "GAME_TITLE");
        String message = texts.getText(GameConfig.language, "TID_ENABLESOUND");
        SoundToggleScreen screen = new SoundToggleScreen(title, message, 0, "/sndTube", 1, 100L);
        ScreenManager.show(screen);
    }

    public static void showSplash() {
        SplashScreen splash = new SplashScreen();
        ScreenManager.show(splash);
    }

    /**
     * The whole resource load runs only on the first call; later calls just flag the canvas as
     * restarted and not suspended, and every call clears paused.
     */
    public static void initGame() {
        if (firstInit) {
            font = new BitmapFont();
            font.load("/font.txt");

            rotatedFont = new BitmapFont();
            rotatedFont.load("/font_rot.txt");

            hudFont = new BitmapFont();
            hudFont.load("/hud_font.txt");

            // A fixed seed makes the random sequence the same on every run.
            random.setSeed(10000000L);

            Texture.init(0, 0);
            GameConfig.loadSettings();
            CareerData.load();
            Achievements.init();

            midiPlayer.init();

            // A missing locale property returns the default "NULL", which leaves the language to
            // the player through the language screen.
            String locale = Application.getInstance().getProperty("Glu-Locale", "NULL");
            if (locale.compareTo("NULL") == 0) {
                useDefaultLocale = true;
                showLanguageSelect = true;
            } else {
                useDefaultLocale = false;
                showLanguageSelect = false;
                // Any locale code not matched below keeps language 0; the matched codes map en to
                // 0, de to 1, es to 2, it to 3, fr to 4 and pt to 5.
                GameConfig.language = 0;
                if (locale.compareTo("en") == 0) {
                    GameConfig.language = 0;
                }
                if (locale.compareTo("fr") == 0) {
                    GameConfig.language = 4;
                }
                if (locale.compareTo("de") == 0) {
                    GameConfig.language = 1;
                }
                if (locale.compareTo("it") == 0) {
                    GameConfig.language = 3;
                }
                if (locale.compareTo("es") == 0) {
                    GameConfig.language = 2;
                }
                if (locale.compareTo("pt") == 0) {
                    GameConfig.language = 5;
                }
            }

            // Loaded only after the language is settled, since the bundle is read for
            // GameConfig.language.
            texts = TextBundle.load("/gameTexts.EEE", GameConfig.language);

            // Upsell and demo are each switched back off when their URL property is missing, so an
            // enabled flag always comes with a non-null URL.
            upsellEnabled = Application.getInstance().getBooleanProperty("Glu-Upsell-Enabled", false);
            if (upsellEnabled) {
                upsellUrl = Application.getInstance().getProperty("Glu-Upsell-URL", null);
                if (upsellUrl == null) {
                    upsellEnabled = false;
                }
            }
            demoEnabled = Application.getInstance().getBooleanProperty("Glu-Demo-Enabled", false);
            if (demoEnabled) {
                demoUrl = Application.getInstance().getProperty("Glu-Demo-URL", null);
                if (demoUrl == null) {
                    demoEnabled = false;
                }
            }

            MenuImages.init();
            // Starts the frame clock and marks loading as done before the first screen is shown.
            lastFrameTime = System.currentTimeMillis();
            elapsedTime = 0;
            running = true;
            firstInit = false;

            if (showLanguageSelect) {
                LanguageScreen lang = new LanguageScreen();
                ScreenManager.show(lang);
            } else {
                showSoundPrompt();
            }
        } else {
            Application.canvas.restarted = true;
            Application.canvas.suspended = false;
        }
        paused = false;
    }

    /**
     * Creates a fresh GameEngine each call; returns 0 and leaves gameState unchanged if its
     * initGame fails, otherwise enters the menu state and returns 1.
     */
    public static int loadAppData() {
        gameLogic = new GameEngine();
        if (gameLogic.initGame() == 0) {
            return 0;
        }
        System.out.println("ApplicationData.loadApp()... OK");
        gameState = 3;
        return 1;
    }

    public static boolean isAppPaused() {
        return Application.canvas.isPaused();
    }

    public static boolean isAppStopped() {
        return Application.canvas.isStopped();
    }

    /**
     * While paused, runFrame skips all updating and drawing but still resets its clock and handles
     * input.
     */
    public static void pause() {
        paused = true;
        midiPlayer.stop();
    }

    public static void playMenuMusic() {
        if (GameConfig.soundEnabled && isInMenu()) {
            midiPlayer.play("/mainmenu.mid");
        }
    }

    public static void playMusicForState() {
        if (GameConfig.soundEnabled) {
            if (isInMenu()) {
                midiPlayer.play("/mainmenu.mid");
            } else {
                midiPlayer.play("/galaxy_3.mid");
            }
        }
    }

    /**
     * Music restarts only after initGame has finished its first load, choosing the track from the
     * current state.
     */
    public static void resume() {
        paused = false;
        if (!firstInit) {
            playMusicForState();
        }
    }

    /**
     * Saves settings, career data and achievements before releasing the music player.
     */
    public static void shutdown() {
        GameConfig.saveSettings();
        CareerData.save();
        Achievements.save();
        if (midiPlayer != null) {
            midiPlayer.release();
        }
    }

    public static void stop() {
        running = false;
    }

    /**
     * Each call handles exactly one frame in a fixed order: size and orientation, timing, logic
     * and screen update, drawing, key events, pointer events, then the screen switch.
     */
    public static void runFrame() {
        long deltaMs = 0L;

        screenWidth = Application.canvas.getWidth();
        screenHeight = Application.canvas.getHeight();

        if (isLandscape()) {
            EventQueue.lockPointers();
            EventQueue.unlockPointers();

            // Draw in portrait orientation using the rotated dimensions
            screenHeight = Application.canvas.getWidth();
            screenWidth = Application.canvas.getHeight();
            // Entering landscape during play with no screen open pushes a pause menu, so the game
            // is paused when the player turns back.
            if (gameState != 3 && ScreenManager.getCurrent() == null) {
                PauseMenu pauseMenu = new PauseMenu();
                pauseMenu.setParent(null);
                ScreenManager.show(pauseMenu);
            }

            Canvas.setColor(0);
            // After the swap screenHeight holds the canvas width and screenWidth its height, so
            // clip and fill cover the whole canvas.
            Canvas.setClip(0, 0, screenHeight, screenWidth);
            Canvas.fillRect(0, 0, screenHeight, screenWidth);

            String tpl = texts.getText(GameConfig.language, "ID_NO_LANDSCAPE");
            // The warning is wrapped to the canvas width and its lines are stacked from the top,
            // one font height apart, centered horizontally.
            wrappedLines = TextRenderer.splitText(tpl, "+", screenHeight, 0);
            int centerX = screenHeight / 2;
            int lineHeight = font.getHeight();
            for (int i = 0; i < wrappedLines.size(); i++) {
                TextRenderer.drawString((String) wrappedLines.elementAt(i), centerX, i * lineHeight, 17, 0);
            }
            Canvas.flush();
            return;
        }

        frameCount++;

        // Publishes the number of frames counted since the last publish once at least a second has
        // passed, then starts counting again.
        if(System.currentTimeMillis() - fpsTimer >= 1000) {
            fps = frameCount;
            fpsTimer = System.currentTimeMillis();
            frameCount = 0;
        }

        long currentTime;
        // On the first frame lastFrameTime is set to now, so deltaMs comes out 0.
        if (firstFrame) {
            firstFrame = false;
            elapsedTime = 0;
            long now = System.currentTimeMillis();
            lastFrameTime = now;
            currentTime = now;
            deltaMs = currentTime - lastFrameTime;
        } else {
            currentTime = System.currentTimeMillis();
            deltaMs = currentTime - lastFrameTime;
            // Caps a long stall at 100 ms: a 350 ms gap advances the logic by only 100 ms, and
            // screens receive 0.1 seconds.
            if (deltaMs > 100) {
                deltaMs = 100;
            }
        }

        elapsedTime += deltaMs;
        lastFrameTime = currentTime;
        if (!paused) {
            if (!paused)  {
                // Logic ticks before the screen updates and paints before the screen draws, so the
                // screen appears on top of the game.
                if (gameState == 4 && gameLogic != null) {
                    gameLogic.tick(deltaMs);
                }
                if (ScreenManager.getCurrent() != null) {
                    ScreenManager.getCurrent().beginFrame();
                    ScreenManager.getCurrent().updateState();
                    ScreenManager.getCurrent().update(deltaMs / 1000.0f);
                }
                if (gameState == 4 && gameLogic != null) {
                    gameLogic.paint();
                }
                if (ScreenManager.getCurrent() != null) {
                    ScreenManager.getCurrent().drawFrame();
                }

                if (centerMessage != null && centerMessage.length() > 0) {
                    TextRenderer.drawString(centerMessage, screenWidth >> 1, screenHeight >> 1, 3, 0);
                }

                AchievementPopup.update();
                DebugOverlay.drawDebug();
                Canvas.flush();
            } else {
                lastFrameTime = System.currentTimeMillis();
                elapsedTime = 0;

                if (ScreenManager.getCurrent() != null) {
                    ScreenManager.getCurrent().beginFrame();
                    ScreenManager.getCurrent().updateState();
                    ScreenManager.getCurrent().update(deltaMs / 1000.0f);
                }

                if (ScreenManager.getCurrent() != null) {
                    ScreenManager.getCurrent().drawFrame();
                }

                if (centerMessage != null && centerMessage.length() > 0) {
                    TextRenderer.drawString(centerMessage, screenWidth >> 1, screenHeight >> 1, 3, 0);
                }

                Canvas.flush();
            }
        } else {
            // Resetting the clock while paused keeps the first frame after resuming from seeing
            // the whole pause as one delta.
            lastFrameTime = System.currentTimeMillis();
            elapsedTime = 0;
        }

        KeyEvent keyEvent;
        // Hands each queued key to the current screen, or discards it if there is none, calling
        // removeKey after each until nextKey returns null.
        while ((keyEvent = EventQueue.nextKey(false)) != null) {
            if (ScreenManager.getCurrent() != null) {
                ScreenManager.getCurrent().onKey(keyEvent);
            }
            EventQueue.removeKey();
        }

        EventQueue.lockPointers();
        while (true) {
            PointerEvent pointerEvent = EventQueue.nextPointer(false);
            if (pointerEvent == null) break;
            boolean consumed = false;
            if (ScreenManager.getCurrent() != null) {
                consumed = ScreenManager.getCurrent().onPointer(pointerEvent);
            }
            // A pointer reaches GameLogic only when the current screen did not consume it and no
            // modal screen is open.
            if (!consumed && gameLogic != null) {
                if (ScreenManager.getCurrent() == null || !ScreenManager.getCurrent().isModal()) {
                    gameLogic.handleTouch(pointerEvent);
                }
            }
            EventQueue.removePointer();
        }
        EventQueue.unlockPointers();

        // A finished screen is closed and replaced: a pending screen wins and is then cleared,
        // otherwise the closed screen names its successor, which is opened only if non-null.
        if (ScreenManager.getCurrent() != null && ScreenManager.getCurrent().isFinished()) {
            ScreenManager.getCurrent().close();
            if (ScreenManager.getPending() != null) {
                ScreenManager.show(ScreenManager.getPending());
                ScreenManager.setPending(null);
            } else {
                ScreenManager next = ScreenManager.getCurrent().getNextScreen();
                ScreenManager.show(next);
                if (next != null) {
                    next.open();
                }
            }
        }
    }
}
