package dormerix.core;

import dormerix.game.PointerEvent;

/** The game engine as the game manager and the loading screen drive it. */
public abstract class GameLogic {
    public abstract int initGame();

    public abstract int resetGame();

    public abstract int loadResource(String path);

    public abstract int startGame();

    public abstract void tick(long frameMs);

    public abstract void paint();

    public abstract void handleTouch(PointerEvent event);
}
