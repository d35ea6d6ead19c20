/*
 * Holds a 64 by 64 grid of int pixels in one row-major array of 4096 entries.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSprite;

public final class WorldMapSprite implements RSWorldMapSprite {
    final int[] pixels;
    static final int SIZE = 30;
    static final int SHIFT = 2;
    static final int PIXEL_COUNT = 4096;

    WorldMapSprite() {
        this.pixels = new int[PIXEL_COUNT];
    }

    WorldMapSprite(int[] pixels) {
        // Keeps the given array reference, so changes the caller makes later are visible here.
        this.pixels = pixels;
    }

    final int getPixel(int x, int y, int guard) {
        try {
            // Index is x + 64y, so (3, 2) reads entry 131; an x beyond 63 spills into the next
            // row.
            return this.pixels[x + y * 64];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ir.h(" + ')');
        }
    }

    final int getPixelAt(int x, int y) {
        return this.pixels[y * 64 + x];
    }

    public static int getSpriteById(int index, byte guard) {
        try {
            return VarBits.extractTwoBits(DigitFilter.events[index]);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ir.v(" + ')');
        }
    }
}
