/*
 * Shows one achievement popup at a time and queues the rest. enqueue either starts a popup or
 * appends its index, and update, called every frame, draws the current popup. After 2000 ms update
 * swaps in the next queued index or goes idle. shownAt doubles as the busy flag, with 0 meaning
 * idle, and load must run before update so the background texture exists.
 */
package dormerix.gameplay;

import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;
import dormerix.graphics.TextureLoader;
import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.system.GameConfig;

import java.util.Vector;

public final class AchievementPopup {
    /**
     * Pending indexes in arrival order; entries are only added while a popup is already showing.
     */
    private static Vector queue = new Vector();

    /**
     * Start time of the current popup from GameManager.now(); 0 means no popup is showing.
     */
    private static long shownAt = 0L;

    private static float popupY;

    private static Texture background = null;

    private static String text = new String();

    public static void load() {
        shownAt = 0L;
        background = TextureLoader.load("/menu/achievement_popup.png");
        if (GameManager.screenWidth > GameManager.screenHeight) {
            popupY = 130;
        } else {
            popupY = 680;
        }
    }

    // Draws the popup while one is shown; after 2 seconds the next queued one is shown.
    public static void update() {
        if (shownAt > 0L) {
            long ms = GameManager.now() - shownAt;
            // The frame that passes 2000 ms draws nothing: it either restarts the timer with the
            // oldest queued index or clears shownAt.
            if (ms > 2000) {
                if (queue.size() > 0) {
                    int index = ((Slot)queue.elementAt(0)).index;
                    queue.removeElementAt(0);
                    showNow(index);
                } else {
                    shownAt = 0L;
                }
                return;
            }

            float alpha = 0;
            if (ms <= 300) {
                alpha = ms / 300.f;
            } else if (ms <= 2500) {
                alpha = 1.f;
            } else if (ms <= 2800) {
                alpha = 1.f - (ms - 2500) / 300.0f;
            } else if (ms <= 3000) {
                alpha = 0.f;
            }

            // Only full opacity draws, so nothing appears for the first 300 ms (ms = 150 gives
            // alpha 0.5), and the popup then shows until the 2000 ms cutoff above.
            if (alpha == 1.f) {
                if (GameManager.screenWidth > GameManager.screenHeight) {
                    Canvas.drawImage(background, GameManager.screenWidth / 2, GameManager.screenHeight, 33);
                    TextRenderer.drawString(text, GameManager.screenWidth / 2, GameManager.screenHeight - background.getHeight() / 2, 3, 0);
                } else {
                    Canvas.drawImage(background, 0, GameManager.screenHeight / 2, 6);
                    TextRenderer.drawString(text, background.getWidth() / 2, GameManager.screenHeight / 2, 3, 0);
                }
            }
        }
    }

    public static void enqueue(int index) {
        if (shownAt > 0) {
            Slot slot = new Slot();
            slot.index = index;
            queue.addElement(slot);
            return;
        }
        showNow(index);
    }

    private static void showNow(int index) {
        shownAt = GameManager.now();
        // Indexes of 100 or more still restart the timer but keep the previous text.
        if (index < 100) {
            text = GameManager.texts.getText(GameConfig.language, "TID_ACHI_NAME_"+index);
        }
    }
}
