/*
 * Static integer bit helpers: a mask table filled once at class load, rounding up to a power of
 * two, population count, bit length, bit reversal, division rounding toward negative infinity,
 * setting or clearing a bit range, and the largest unsigned value for a width. Several groups of
 * methods have identical bodies under different names, so a change to one body does not reach its
 * twins. The only shared state is the mask table.
 */
package unnamed;

public class BitUtil {

  /**
   * Entry n holds the lowest n bits set (2^n - 1), for n from 0 to 32; lowBitMask and its twins
   * index it directly.
   */
  static int[] lowBitMasks;

  public static final int BLOCK_SHIFT = 14;
  public static final int SUB_SHIFT = 4;

  static {
    new Object();
    lowBitMasks = new int[33];
    lowBitMasks[0] = 0;
    int bit = 2;
    // bit equals 2^index on each pass and depends on int wraparound: at index 31 bit is
    // Integer.MIN_VALUE, so bit - 1 is 0x7FFFFFFF; doubling then gives 0, and index 32 stores 0 -
    // 1 = -1, all 32 bits set.
    for (int index = 1; index < 33; index++) {
      lowBitMasks[index] = bit - 1;
      bit += bit;
    }
  }

  /**
   * Copies the highest set bit of x - 1 into every lower bit and adds one, giving the smallest
   * power of two not below x. Example: 5 becomes 4 (0b100), smears to 7, result 8; 8 becomes 7,
   * result 8. Input 0 returns 0, and results are powers of two only for x from 1 to 2^30.
   */
  public static int roundUpToPowerOfTwo(int x) {
        x--;
        x |= x >>> 1;
        x |= x >>> 2;
        x |= x >>> 4;
        x |= x >>> 8;
        x |= x >>> 16;
        return x + 1;
    }

  public static int nextPowerOfTwo(int x) {
        x--;
        x |= x >>> 1;
        x |= x >>> 2;
        x |= x >>> 4;
        x |= x >>> 8;
        x |= x >>> 16;
        return x + 1;
    }

  public static int ceilPowerOfTwo(int x) {
        x--;
        x |= x >>> 1;
        x |= x >>> 2;
        x |= x >>> 4;
        x |= x >>> 8;
        x |= x >>> 16;
        return x + 1;
    }

  /**
   * Parallel population count: sums neighbouring bit counts in widening fields of 2, 4, 8 and 16
   * bits, ending with 0 to 32 in the low byte. Addition binds tighter than &, so sums are masked
   * after adding. Example 0b1011: pairs is 0b0110 (counts 1 and 2), nibbles gives 3.
   */
  public static int bitCount(int v) {
    int pairs = (v & 0x55555555) + (v >>> 1 & 0x55555555);
    int nibbles = (pairs >>> 2 & 0x33333333) + (pairs & 0x33333333);
    int bytes = (nibbles >>> 4) + nibbles & 0xf0f0f0f;
    int halves = bytes + (bytes >>> 8);
    return halves + (halves >>> 16) & 0xff;
  }

  public static int countBits(int v) {
    int pairs = (v & 0x55555555) + (v >>> 1 & 0x55555555);
    int nibbles = (pairs >>> 2 & 0x33333333) + (pairs & 0x33333333);
    int bytes = (nibbles >>> 4) + nibbles & 0xf0f0f0f;
    int halves = bytes + (bytes >>> 8);
    return halves + (halves >>> 16) & 0xff;
  }

  public static int scrambledBitCount(int v) {
    int pairs = (v & 0x55555555) + (v >>> 1 & 0x55555555);
    int nibbles = (pairs >>> 2 & 0x33333333) + (pairs & 0x33333333);
    int bytes = (nibbles >>> 4) + nibbles & 0xf0f0f0f;
    int halves = bytes + (bytes >>> 8);
    return halves + (halves >>> 16) & 0xff;
  }

  public static int distortedBitCount(int v) {
    int pairs = (v & 0x55555555) + (v >>> 1 & 0x55555555);
    int nibbles = (pairs >>> 2 & 0x33333333) + (pairs & 0x33333333);
    int bytes = (nibbles >>> 4) + nibbles & 0xf0f0f0f;
    int halves = bytes + (bytes >>> 8);
    return halves + (halves >>> 16) & 0xff;
  }

  public static int perturbedBitCount(int v) {
    int pairs = (v & 0x55555555) + (v >>> 1 & 0x55555555);
    int nibbles = (pairs >>> 2 & 0x33333333) + (pairs & 0x33333333);
    int bytes = (nibbles >>> 4) + nibbles & 0xf0f0f0f;
    int halves = bytes + (bytes >>> 8);
    return halves + (halves >>> 16) & 0xff;
  }

  /**
   * Valid widths run from 0 to 32; anything else throws ArrayIndexOutOfBoundsException.
   */
  public static int lowBitMask(int bits) {
    return lowBitMasks[bits];
  }

  public static int maskForBits(int bits) {
    return lowBitMasks[bits];
  }

  public static int bitMaskOf(int bits) {
    return lowBitMasks[bits];
  }

  /**
   * Returns how many bits v needs, the highest set bit's position plus one: 0 for 0, 32 for any
   * negative value. Example v = 5: only the >= 4 test shifts (v = 1, count 2), then >= 1 (v = 0,
   * count 3), result 3; v = 8 gives 4.
   */
  public static int ceilLog2(int v) {
    int count = 0;
    if (v < 0 || v >= 65536) {
      v >>>= 16;
      count += 16;
    }

    if (v >= 256) {
      v >>>= 8;
      count += 8;
    }

    if (v >= 16) {
      v >>>= 4;
      count += 4;
    }

    if (v >= 4) {
      v >>>= 2;
      count += 2;
    }

    if (v >= 1) {
      v >>>= 1;
      ++count;
    }

    // After the last shift v is 0 or 1, and a leftover 1 adds one more bit: v = 2 ends with count
    // 1 and v 1, giving 2.
    return count + v;
  }

  /**
   * mask is 1 for negative x, else 0; with positive y, (x + 1) / y - 1 turns truncation toward
   * zero into rounding down. Example x = -5, y = 4: -4 / 4 - 1 = -2, where -5 / 4 gives -1.
   */
  public static int divideSigned(int x, int y) {
        int mask = x >>> 31;
        return (x + mask) / y - mask;
    }

  public static int floorDivide(int x, int y) {
        int mask = x >>> 31;
        return (x + mask) / y - mask;
    }

  public static int divideShifted(int x, int y) {
        int mask = x >>> 31;
        return (x + mask) / y - mask;
    }

  /**
   * ORs in AnimatedActor.bitMask for a width of high - low + 1, shifted left by low; low 2 and
   * high 4 give width 3 and shift 2.
   */
  public static int packBits(int value, int low, int high) {
    return value | AnimatedActor.bitMask(1 + (high - low), -1850795555) << low;
  }

  public static int setBits(int value, int low, int high) {
    return value | AnimatedActor.bitMask(1 + (high - low), 433513350) << low;
  }

  public static int setBitRange(int value, int low, int high) {
    return value | AnimatedActor.bitMask(1 + (high - low), -251377448) << low;
  }

  /**
   * Same width and shift, but ANDs with the complement, so bits of the shifted mask are cleared
   * and all others kept.
   */
  public static int clearBits(int value, int low, int high) {
    int result;
    return result = value & ~(AnimatedActor.bitMask(high - low + 1, -234503414) << low);
  }


  /**
   * Appends the lowest nb bits of v to r bottom first, so the first bit read ends highest. Example
   * v = 0b0011, nb = 4: r goes 1, 0b11, 0b110, 0b1100, result 12; nb of 0 or less returns 0.
   */
  public static int reverseLowBits(int v, int nb) {
    int r = 0;

    for(; nb > 0; --nb) {
      r <<= 1;
      r |= v & 1;
      v >>>= 1;
    }

    return r;
  }

  public static int reverseBits(int v, int nb) {
    int r = 0;

    for(; nb > 0; --nb) {
      r <<= 1;
      r |= v & 1;
      v >>>= 1;
    }

    return r;
  }

  public static int reverseBitOrder(int v, int nb) {
    int r = 0;

    for(; nb > 0; --nb) {
      r <<= 1;
      r |= v & 1;
      v >>>= 1;
    }

    return r;
  }

  public static int mirrorBits(int v, int nb) {
    int r = 0;

    for(; nb > 0; --nb) {
      r <<= 1;
      r |= v & 1;
      v >>>= 1;
    }

    return r;
  }

  public static int floorLog2(int v) {
    int count = 0;
    if (v < 0 || v >= 65536) {
      v >>>= 16;
      count += 16;
    }

    if (v >= 256) {
      v >>>= 8;
      count += 8;
    }

    if (v >= 16) {
      v >>>= 4;
      count += 4;
    }

    if (v >= 4) {
      v >>>= 2;
      count += 2;
    }

    if (v >= 1) {
      v >>>= 1;
      ++count;
    }

    return count + v;
  }

  public static int bitLength(int v) {
    int count = 0;
    if (v < 0 || v >= 65536) {
      v >>>= 16;
      count += 16;
    }

    if (v >= 256) {
      v >>>= 8;
      count += 8;
    }

    if (v >= 16) {
      v >>>= 4;
      count += 4;
    }

    if (v >= 4) {
      v >>>= 2;
      count += 2;
    }

    if (v >= 1) {
      v >>>= 1;
      ++count;
    }

    return count + v;
  }

  public static int bitWidth(int v) {
    int count = 0;
    if (v < 0 || v >= 65536) {
      v >>>= 16;
      count += 16;
    }

    if (v >= 256) {
      v >>>= 8;
      count += 8;
    }

    if (v >= 16) {
      v >>>= 4;
      count += 4;
    }

    if (v >= 4) {
      v >>>= 2;
      count += 2;
    }

    if (v >= 1) {
      v >>>= 1;
      ++count;
    }

    return count + v;
  }

  BitUtil() throws Throwable {
    throw new Error();
  }

  /**
   * Computes 2^bits - 1 through Math.pow and a cast to long, so 8 gives 255; only widths over 63
   * are rejected, with a BitRangeException carrying the width.
   */
  public static long maxUnsignedValue(int bits) {
    if (bits > 63) {
      throw new BitRangeException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d",
          new Object[]{bits});
    }
    return (long) Math.pow(2.0, bits) - 1L;
  }

  public static long maxUnsignedValueLoose(int bits) {
    if (bits > 63) {
      throw new BitRangeException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d",
          new Object[]{bits});
    }
    return (long) Math.pow(2.0, bits) - 1L;
  }

  public static long maxValueForBits(int bits) {
    if (bits > 63) {
      throw new BitRangeException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d",
          new Object[]{bits});
    }
    return (long) Math.pow(2.0, bits) - 1L;
  }

}
