package dormerix.system;

/** Where the centred dialogs stand on the screen, above the soft-key icons. */
public final class DialogLayout {
    public static int margin = 12;
    public static int top = 60;
    public static int height = 200;
}
