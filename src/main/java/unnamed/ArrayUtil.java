package unnamed;

/**
 * Plain int array helpers used by the audio mixers.
 */
public class ArrayUtil {

	/**
	 * Sets length entries from offset to zero.
	 */
	public static void fill(int[] array, int offset, int length) {
		// end is computed once. A zero or negative length writes nothing.
		for (int end = offset + length; offset < end; ++offset) {
			array[offset] = 0;
		}
	}

	/**
	 * Same as fill: zeroes length entries from offset.
	 */
	public static void clear(int[] array, int offset, int length) {
		fill(array, offset, length);
	}

	ArrayUtil() {
	}
}
