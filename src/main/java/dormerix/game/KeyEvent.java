package dormerix.game;

/** A key pressed or released on the canvas. */
public final class KeyEvent {
    public final int keyCode;
    public final boolean released;

    KeyEvent(int keyCode, boolean released) {
        this.keyCode = keyCode;
        this.released = released;
    }
}
