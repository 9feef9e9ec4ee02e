/*
 * A hidden key-code console: digit keys build a three-digit number, '#' runs it and '*' clears it.
 * Codes 200 to 225 unlock the achievement at index code minus 200, 998 toggles a memory-use bar
 * and 999 toggles an FPS readout. drawDebug paints whichever of these is switched on. All state is
 * static, so it lasts across screens.
 */
package dormerix.screens;

import dormerix.game.GameManager;
import dormerix.game.TextRenderer;
import dormerix.gameplay.Achievements;
import dormerix.graphics.Canvas;

public final class DebugOverlay {
    
    /**
     * Accumulated code, filled in order: hundreds, then tens, then units.
     */
    private static int code = 0;
    /**
     * Number of digits entered so far, from 0 to 3.
     */
    private static int digitIndex = 0;

    private static boolean showFps = false;
    private static boolean showMemory = false;

    public static void handleKey(int keyCode) {
        switch (keyCode) {
            case '#': {
                // The code is not reset after '#', so pressing '#' again repeats the same action;
                // for example, a second press toggles the FPS display back off.
                if (code == 100 || code == 101 || code == 103 || code == 104) {
                    // These codes have no effect
                } else if (code >= 200 && code <= 225) {
                    // For example, code 207 unlocks achievement index 7.
                    Achievements.unlock(code - 200);
                } else if (code == 998) {
                    showMemory = !showMemory;
                } else if (code == 999) {
                    showFps = !showFps;
                }
                break;
            }

            case '*': {
                code = 0;
                digitIndex = 0;
                break;
            }

            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9': {
                int digit = keyCode - '0';

                // A fourth digit starts a new code, so typing 1,2,3,9,9,9 leaves 999: the 9 resets
                // the code to 900, then it becomes 990 and then 999.
                if (digitIndex == 3) {
                    code = 0;
                    digitIndex = 0;
                }

                if (digitIndex == 0) {
                    code += digit * 100;
                }
                if (digitIndex == 1) {
                    code += digit * 10;
                }
                if (digitIndex == 2) {
                    code += digit;
                }

                digitIndex++;
                break;
            }
        }
    }

    public static void drawDebug() {
        if (showFps) {
            Canvas.setColor(16740464);
            String fpsText = new StringBuffer().append("FPS: ").append(GameManager.fps).toString();
            fpsText = GameManager.font.formatText(fpsText);
            TextRenderer.drawString(fpsText, 0, GameManager.screenHeight, 36, 0);
        }

        if (showMemory) {
            long freeMemory = Runtime.getRuntime().freeMemory() / 1024;
            long totalMemory = Runtime.getRuntime().totalMemory() / 1024;
            // Fraction of the heap in use; for example, 256 KB free of 1024 KB gives 0.75, which
            // draws a bar three quarters of the screen wide.
            float usedRatio = 1.0f - (float)freeMemory / totalMemory;
            int barWidth = (int)(usedRatio * GameManager.screenWidth);

            Canvas.setColor(4255808);
            // The full-width strip is drawn first, and the used portion is drawn over it from the
            // left.
            Canvas.fillRect(0, 0, GameManager.screenWidth, 8);

            Canvas.setColor(16728128);
            Canvas.fillRect(0, 0, barWidth, 8);
        }
    }
}
