/*
 * Maps each int of an array to its position in that array, using open addressing over one
 * interleaved int array. The table is built once in the constructor and read by get and lookup. A
 * lookup masks the key to a slot and probes forward one slot at a time, wrapping at the end.
 */
package unnamed;

import net.runelite.rs.api.RSIntHashTable;

public class IntHashTable implements RSIntHashTable {

    // keys and values interleaved; open addressing with linear probing, -1 marks a free slot
    int[] slots;

    /**
     * Returns the array position stored for key i, or -1 if the key is absent. A negative key
     * still lands on a valid slot because masking drops the sign bits. With duplicate keys the
     * earliest position wins, since it was placed first along the probe path.
     */
    public int get(int i) {
        int mask = (slots.length >> 1) - 1;
        int slot = i & mask;
        int value = slots[1 + (slot + slot)];
        while (value != -1) {
            if (i == slots[slot + slot])
                return value;
            slot = 1 + slot & mask;
            value = slots[1 + (slot + slot)];
        }
        return -1;
    }

    /**
     * Same probe as get, except that a miss with b other than 31 throws IllegalStateException,
     * which is rethrown wrapped.
     */
    public int lookup(int i, byte b) {
        try {
            int mask = (slots.length >> 1) - 1;
            int slot = i & mask;
            int value = slots[1 + (slot + slot)];
            while (value != -1) {
                if (i == slots[slot + slot])
                    return value;
                slot = 1 + slot & mask;
                value = slots[1 + (slot + slot)];
            }
            if (b != 31)
                throw new IllegalStateException();
            return -1;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "rc.h(" + ')');
        }
    }

    public IntHashTable(int[] is) {
        int i;
        // smallest power of two above one and a half times the key count
        for (i = 1; i <= is.length + (is.length >> 1); i <<= 1) {
        }
        // For 5 keys the loop stops at 8, since 8 exceeds 5 + 2, giving 16 ints. An empty array
        // gives a single slot on which every lookup misses. The table is never full, so the probes
        // always end.
        slots = new int[i + i];
        for (int index = 0; index < i + i; index++)
            slots[index] = -1;
        for (int index = 0; index < is.length; index++) {
            int slot;
            // probe forward to the next free slot
            for (slot = is[index] & i - 1; slots[1 + (slot + slot)] != -1; slot = 1 + slot & i - 1) {
            }
            // Value slots hold array positions, which are never negative, so -1 there can only
            // mean free, and a key of -1 can itself be stored.
            slots[slot + slot] = is[index];
            slots[slot + slot + 1] = index;
        }
    }
}
