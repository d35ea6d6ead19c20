/*
 * Keeps two flag constants whose ids are stored times a fixed multiplier, so OFF holds 0 and ON
 * holds 458370973, plus a static test of one bit in an int.
 */
package unnamed;

public class PackedFlag {
    static final PackedFlag OFF = new PackedFlag(0);
    static final PackedFlag ON = new PackedFlag(1);
    final int value;
    static MusicPatchBank cache;
    static final int TYPE_COUNT = 3;

    public static boolean isBitSet(int bits, int index, byte guard) {
        try {
            boolean set;
            // Parses as (bits >> (1 + index)) & 1, so index 0 tests bit 1; bits 4 with index 1
            // gives true.
            if (0 != (bits >> 1 + index & 1)) {

                if (guard <= 12) {
                    throw new IllegalStateException();
                }

                set = true;
            } else {
                set = false;
            }

            return set;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "is.h(" + ')');
        }
    }

    PackedFlag(int id) {
        this.value = id * 458370973;
    }
}
