/*
 * Defines three size constants whose axis sizes are stored times per-axis multipliers, with checks
 * that compare a float against the stored sizeZ times another constant. Separate static helpers
 * share no state with them: a script opcode handler, a file write probe, a digit test and a runner
 * for the pending temporary menu action.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

import net.runelite.rs.api.RSWorldMapLabelSize;

public class SymbolFilter implements RSWorldMapLabelSize {
    /**
     * Milliseconds the client clock runs ahead of the clock that stamps Grand Exchange offers;
     * stored times 3603013532358510885L, read as * -4916200356723856723L. Nothing sets it yet, so
     * offer ages are measured on the client clock.
     */
    static long timestamp;
    public static final SymbolFilter SMALL;
    public static final SymbolFilter MEDIUM;
    public static final SymbolFilter LARGE;
    final int sizeY;
    final int sizeX;
    final int sizeZ;
    static long savedValue;
    static final int DEFAULT_LIMIT = 10;

    static {
        // Arguments are (sizeX, sizeY, sizeZ), so SMALL has sizeZ 2, MEDIUM 0 and LARGE 4.
        SMALL = new SymbolFilter(0, 1, 2);
        MEDIUM = new SymbolFilter(1, 2, 0);
        LARGE = new SymbolFilter(2, 0, 4);
    }

    /**
     * Each call builds a new array in SMALL, MEDIUM, LARGE order, as do the three similar methods
     * below.
     */
    static SymbolFilter[] valuesVariant(int guard) {
        try {
            return new SymbolFilter[] { SMALL, MEDIUM, LARGE };
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "iq.h(" + ')');
        }
    }

    SymbolFilter(int sizeX, int sizeY, int sizeZ) {
        this.sizeX = -1665450879 * sizeX;
        this.sizeY = sizeY * -110227719;
        this.sizeZ = sizeZ * 2079622529;
    }

    static int advanceState(int opcode, ScriptContext context, boolean flag, byte guard) {
        try {
            // Only opcode 7463 is handled, returning 1, and it needs guard 1; any other opcode
            // returns 2 without touching the stack.
            if (7463 == opcode) {
                if (guard != 1) {
                    throw new IllegalStateException();
                } else {
                    // Lowers intStackSize by a scaled step, reads the slot it then points at, and
                    // sets the flag only if that int is exactly 1.
                    Messages.setFlagState(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1, 54505361);
                    return 1;
                }
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "iq.ae(" + ')');
        }
    }

    static SymbolFilter[] values() {
        return new SymbolFilter[] { SMALL, MEDIUM, LARGE };
    }

    static SymbolFilter[] valuesCopy() {
        return new SymbolFilter[] { SMALL, MEDIUM, LARGE };
    }

    static SymbolFilter[] valuesAlt() {
        return new SymbolFilter[] { SMALL, MEDIUM, LARGE };
    }

    boolean isAboveThreshold(float value) {
        // The int product wraps at 32 bits before it is widened to float for the comparison.
        return value >= 1330231937 * this.sizeZ;
    }

    boolean isAboveThresholdAlt(float value) {
        return value >= 1330231937 * this.sizeZ;
    }

    public static boolean isWritable(File file, boolean deleteAfter, int guard) {
        try {
            // Mode rw creates a missing file; on an empty file read gives -1 and write stores its
            // low byte 0xFF, leaving the file one byte long. Any exception yields false.
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                int firstByte = randomAccessFile.read();
                randomAccessFile.seek(0L);
                randomAccessFile.write(firstByte);
                randomAccessFile.seek(0L);
                randomAccessFile.close();
                if (deleteAfter) {
                    // This exception lands in the inner catch, so a guard at or below -1121667267
                    // returns false without deleting the file.
                    if (guard <= -1121667267) {
                        throw new IllegalStateException();
                    }

                    file.delete();
                }

                return true;
            } catch (Exception e) {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "iq.v(" + ')');
        }
    }

    boolean isAboveThresholdWithArg(float value, int guard) {
        try {
            return value >= 1330231937 * this.sizeZ;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "iq.e(" + ')');
        }
    }

    public static boolean isDigit(char c, int guard) {
        try {
            // Accepts 48 ('0') through 57 ('9'), so 55 gives true and 58 false; once c reaches 48
            // the guard must be 1850317115.
            if (c >= 48) {
                if (guard != 1850317115) {
                    throw new IllegalStateException();
                }

                if (c <= 57) {
                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "iq.j(" + ')');
        }
    }

    static void clearTempMenu(int x, int y, int guard) {
        try {
            // A null tempMenuAction makes run throw, so the field is not cleared and no
            // notification is sent.
            MenuState.tempMenuAction.run();
            MenuState.tempMenuAction = null;
            client.onTempMenuActionChanged(-1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "iq.lw(" + ')');
        }
    }
}
