/*
 * Holds one unlock flag for each of the 26 achievements in memory. It loads them from the
 * "Achievements" record store and writes them back as 26 booleans in index order. unlock raises a
 * popup only the first time each flag is set.
 */
package dormerix.gameplay;

import dormerix.system.RecordStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The achievements: which of the 26 are unlocked, kept in a record store. */
public final class Achievements {
    private static boolean[] unlocked = new boolean[26];

    public static void init() {
        clear();
        RecordStore rs = RecordStore.open("Achievements");
        if (rs == null) {
            return;
        }
        try {
            DataInputStream input = rs.openInputStream();
            // The loop stops at once when the store has no record yet (input null), which leaves
            // the flags cleared above.
            for (int i = 0; input != null && i < unlocked.length; i++) {
                unlocked[i] = input.readBoolean();
            }
            rs.close();
        } catch (IOException e) {
            // A record shorter than 26 booleans throws here, and every flag is reset rather than a
            // partly read set being kept.
            clear();
            rs.closeQuietly();
        }
    }

    public static void save() {
        RecordStore rs = RecordStore.openForWrite("Achievements");
        if (rs == null) {
            return;
        }
        try {
            DataOutputStream output = rs.openOutputStream();
            for (int i = 0; i < unlocked.length; i++) {
                output.writeBoolean(unlocked[i]);
            }
            rs.close();
        } catch (IOException e) {
        }
    }

    public static void clear() {
        unlocked = new boolean[26];
    }

    /** Unlocks achievement n, and shows its popup the first time. */
    public static void unlock(int n) {
        // n must be 0 to 25.
        if (!unlocked[n]) {
            unlocked[n] = true;
            AchievementPopup.enqueue(n);
        }
    }
}
