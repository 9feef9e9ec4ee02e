package dormerix.game;

import java.util.Vector;

/** Hands the keys and pointers of the canvas thread to the game loop thread, in order. */
public final class EventQueue {
    private static Vector keys = new Vector();
    private static Vector pointers = new Vector();
    private static boolean pointersLocked = false;

    public static void postKey(int keyCode, boolean pressed) {
        keys.addElement(new KeyEvent(keyCode, !pressed));
    }

    /** The oldest key not handled yet, or null; remove takes it off the queue too. */
    public static KeyEvent nextKey(boolean remove) {
        return (KeyEvent) first(keys, remove);
    }

    public static void removeKey() {
        first(keys, true);
    }

    /** Waits while the loop thread reads the pointers. */
    public static void postPointer(int x, int y, int type) {
        lockPointers();
        pointers.addElement(new PointerEvent(x, y, type));
        unlockPointers();
    }

    /** The oldest pointer not handled yet, or null; remove takes it off the queue too. */
    public static PointerEvent nextPointer(boolean remove) {
        return (PointerEvent) first(pointers, remove);
    }

    public static void removePointer() {
        first(pointers, true);
    }

    private static Object first(Vector queue, boolean remove) {
        synchronized (queue) {
            if (queue.isEmpty()) {
                return null;
            }
            Object event = queue.elementAt(0);
            if (remove) {
                queue.removeElementAt(0);
            }
            return event;
        }
    }

    /** Keeps the pointer queue to one thread until unlockPointers. */
    public static synchronized void lockPointers() {
        while (pointersLocked) {
            try {
                EventQueue.class.wait();
            } catch (InterruptedException e) {
            }
        }
        pointersLocked = true;
    }

    public static synchronized void unlockPointers() {
        pointersLocked = false;
        EventQueue.class.notifyAll();
    }
}
