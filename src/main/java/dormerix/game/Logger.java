package dormerix.game;

/** Writes the game's messages to the console, with their level. */
public final class Logger {
    public static void log(int level, String text) {
        System.out.println(new StringBuffer().append('[').append(level).append("] ").append(text).toString());
    }
}
