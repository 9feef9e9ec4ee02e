package dormerix.game;

/** A touch on the canvas; type 1 pressed or dragged, 0 released. */
public final class PointerEvent {
    public final int x;
    public final int y;
    public final int type;

    PointerEvent(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
