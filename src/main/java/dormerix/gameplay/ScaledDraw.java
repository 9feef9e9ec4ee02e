package dormerix.gameplay;

import dormerix.graphics.Canvas;
import dormerix.graphics.Texture;

/** Draws textures in the scaled layout space. */
public final class ScaledDraw {
    public static float offsetX = 0.0f;
    public static float offsetY = 0.0f;

    /** Centers the texture around (x, y) and draws it. */
    public static void drawCentered(Texture texture, float x, float y, float w, float h) {
        // Position and size are in 480x800 layout units. RoundController.layout sets scale and
        // both offsets.
        float cx = offsetX + (x - w / 2) * RoundController.scale;
        float cy = offsetY + (y - h / 2) * RoundController.scale;
        float flipX = 0.0f;
        float flipY = offsetY + (y + h / 2) * RoundController.scale;
        Canvas.drawImage(texture, cx, cy, flipX, 0.0f, flipY, 1.0f, 1.0f);
    }
}
