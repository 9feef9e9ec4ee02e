package dormerix.gameplay;

import static org.junit.Assert.assertEquals;

import dormerix.GameDriver;

import org.junit.Test;

public class TallScreenTest extends GameDriver {
    /** On a 480x800 screen the quick match's scene is laid out at the scale that fits it, from the left edge. */
    @Test
    public void quickMatchSceneFitsA480x800Screen() {
        // A resizable device 480 wide and 800 tall. Scale 1 and offset 0 mean the scene is drawn
        // unscaled from the left edge.
        start("--resizableDevice", "480", "800");
        startToMainMenu();
        choose(0);
        waitForInnings();
        assertEquals(1.0f, RoundController.scale, 0.0f);
        assertEquals(0.0f, ScaledDraw.offsetX, 0.0f);
    }
}
