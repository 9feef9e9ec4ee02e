/*
 * Holds the player's career in static fields and persists it to the "UserCareer" record. load
 * resets to defaults and then reads every field in a fixed order, and save writes the same order
 * back, so the two must change together. The cup is a 16-team knockout table bracket[round][slot],
 * where round r holds 16 >> r team ids (16, 8, 4, 2) and -1 marks open slots. newBracket shuffles
 * round 0, advanceWinner fills later rounds, and findOpponent reads the player's pair.
 * currentRound runs 0 to 3 during the cup and reaches 4 once cupWinner is set.
 */
package dormerix.gameplay;

import dormerix.game.RandomSource;
import dormerix.system.RecordStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CareerData {
    private static int coins = 0;

    private static int[] unlocked = new int[100];

    private static int stars = 0;

    public static int currentRound = -1;

    public static int playerTeam = -1;

    public static int cupWinner = -1;

    // match results
    private static int[][] bracket = new int[4][16];

    /**
     * Cups won per team id; only the player's entry is ever increased, in advanceWinner.
     */
    private static int[] wins = new int[16];

    private static int selected;

    /**
     * Null until reset runs, which load does first.
     */
    private static int[] scores;

    public static boolean tossHintPending = true;

    public static boolean bowlingHintPending = true;

    public static boolean battingHintPending = true;

    public static boolean runningHintPending = true;

    /**
     * Set by load; save writes nothing before it, so defaults never overwrite a stored career that
     * has not been read yet.
     */
    private static boolean loaded = false;

    private static int bonus;

    private static boolean bonusUnlocked;

    // Initialise the userdata from scratch.
    public static void reset() {
        coins = 0;
        unlocked = new int[100];
        for (int i = 0; i < 100; i++) {
            unlocked[i] = 0;
        }

        stars = 90;

        currentRound = -1;
        playerTeam = -1;
        cupWinner = -1;

        // match results
        bracket = new int[4][16];
        for (int round = 0; round < 4; round++) {
            for (int slot = 0; slot < 16; slot++) {
                bracket[round][slot] = -1;
            }
        }

        wins = new int[16];
        for (int i = 0; i < 16; i++) {
            wins[i] = 0;
        }

        selected = 0;

        scores = new int[10];
        for (int i = 0; i < 10; i++) {
            scores[i] = 0;
        }

        tossHintPending = true;
        bowlingHintPending = true;
        battingHintPending = true;
        runningHintPending = true;

        bonus = 0;
    }

    public static void load() {
        // Resetting first means every early return below leaves defaults, and it creates the
        // arrays the reads fill.
        reset();
        loaded = true;
        RecordStore rs = RecordStore.open("UserCareer");
        if (rs == null) {
            return;
        }
        try {
            DataInputStream input = rs.openInputStream();
            // A missing or empty record keeps the defaults.
            if (input == null || input.available() <= 0) {
                rs.close();
                return;
            }
            // Record layout is 197 ints and 5 booleans, 793 bytes in all, read in exactly the
            // order save writes them.
            coins = input.readInt();
            unlocked = new int[100];
            for (int i = 0; i < 100; i++) {
                unlocked[i] = input.readInt();
            }
            stars = input.readInt();
            currentRound = input.readInt();
            playerTeam = input.readInt();
            cupWinner = input.readInt();
            for (int round = 0; round < 4; round++) {
                for (int slot = 0; slot < 16; slot++) {
                    bracket[round][slot] = input.readInt();
                }
            }
            for (int i = 0; i < 16; i++) {
                wins[i] = input.readInt();
            }
            selected = input.readInt();
            for (int i = 0; i < 10; i++) {
                scores[i] = input.readInt();
            }
            tossHintPending = input.readBoolean();
            bowlingHintPending = input.readBoolean();
            battingHintPending = input.readBoolean();
            runningHintPending = input.readBoolean();
            bonus = input.readInt();
            bonusUnlocked = input.readBoolean();
            rs.close();
        } catch (Exception e) {
            // A short or corrupt record is reset again so no half-read values survive.
            reset();
            rs.closeQuietly();
            return;
        }
    }

    public static void save() {
        if (!loaded) {
            return;
        }
        if (unlocked == null) {
            return;
        }
        RecordStore rs = RecordStore.openForWrite("UserCareer");
        if (rs == null) {
            return;
        }
        try {
            DataOutputStream output = rs.openOutputStream();
            output.writeInt(coins);
            for (int i = 0; i < 100; i++) {
                output.writeInt(unlocked[i]);
            }
            output.writeInt(stars);
            output.writeInt(currentRound);
            output.writeInt(playerTeam);
            output.writeInt(cupWinner);
            for (int round = 0; round < 4; round++) {
                for (int slot = 0; slot < 16; slot++) {
                    output.writeInt(bracket[round][slot]);
                }
            }
            for (int i = 0; i < 16; i++) {
                output.writeInt(wins[i]);
            }
            output.writeInt(selected);
            for (int i = 0; i < 10; i++) {
                output.writeInt(scores[i]);
            }
            output.writeBoolean(tossHintPending);
            output.writeBoolean(bowlingHintPending);
            output.writeBoolean(battingHintPending);
            output.writeBoolean(runningHintPending);
            output.writeInt(bonus);
            output.writeBoolean(bonusUnlocked);
            rs.close();
        } catch (IOException e) {
        }
    }

    /**
     * Round 0 gets team ids 0 to 15 in slot order before shuffling, while later rounds and
     * cupWinner are cleared to -1.
     */
    public static void newBracket() {
        currentRound = 0;
        cupWinner = -1;

        for (int round = 0; round < 4; round++) {
            for (int slot = 0; slot < 16; slot++) {
                if (round == 0) {
                    bracket[round][slot] = slot;
                } else {
                    bracket[round][slot] = -1;
                }
            }
        }

        // Swaps each slot with the one at RandomSource.nextInt(16), mixing the draw.
        for (int slot = 0; slot < 16; slot++) {
            int other = RandomSource.nextInt(16);
            int temp = bracket[0][slot];
            bracket[0][slot] = bracket[0][other];
            bracket[0][other] = temp;
        }
    }

    // Returns 2 to the power of exp.
    private static int pow2(int base, int exp) {
        // base is ignored; 1 is shifted left exp times, so exp 3 gives 8 and exp 0 or less gives
        // 1.
        int result = 1;
        for (int i = 1; i <= exp; i++) {
            result <<= 1;
        }
        return result;
    }

    // Plays rounds until the player's team is out or the final is decided; pairs without the winner get a random one.
    public static void advanceWinner(int winnerSlot) {
        // Each pass fills round currentRound from round currentRound - 1, pair (2i, 2i+1) feeding
        // slot i, so round 1 gets 8 slots from 16. A player win runs one pass. If an opponent
        // beats the player, passes repeat until round 4 and that opponent becomes cupWinner,
        // because the given winner always advances.
        do {
            currentRound++;
            // Past round 3 the winner takes the cup, and a player win is counted in wins.
            if (currentRound == 4) {
                cupWinner = winnerSlot;
                if (winnerSlot == playerTeam) {
                    wins[playerTeam]++;
                }
            } else {
                for (int i = 0; i < pow2(2, 4 - currentRound); i++) {
                    // The left team goes through when it is the winner, or when neither is and the
                    // flip is nonzero; otherwise the right team goes through.
                    if (bracket[currentRound - 1][i * 2] == winnerSlot) {
                        bracket[currentRound][i] = winnerSlot;
                    } else if (bracket[currentRound - 1][i * 2 + 1] != winnerSlot
                        && RandomSource.nextInt(2) != 0) {
                        bracket[currentRound][i] = bracket[currentRound - 1][i * 2];
                    } else {
                        bracket[currentRound][i] = bracket[currentRound - 1][i * 2 + 1];
                    }
                }
            }
        } while (winnerSlot != playerTeam && currentRound < 4);
    }

    /**
     * Scans the 16 >> currentRound entries of the current round for the player's team and returns
     * the other half of its pair, so slot 4 pairs with 5 and slot 5 with 4. It returns -1 when the
     * player is not in this round, for example after elimination.
     */
    public static int findOpponent() {
        for (int slot = 0; slot < pow2(2, 4 - currentRound); slot++) {
            if (bracket[currentRound][slot] == playerTeam) {
                if (slot % 2 == 0) {
                    return bracket[currentRound][slot + 1];
                }
                return bracket[currentRound][slot - 1];
            }
        }
        return -1;
    }
}
