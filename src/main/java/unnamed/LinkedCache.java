package unnamed;

import java.util.HashMap;

/**
 * A list of entries loaded on demand by position: cache keeps the entries already loaded, keyed
 * by position, and a subclass says how many entries there are and loads a missing one (and may
 * keep it in cache). NodeIterator2 walks it.
 */
public abstract class LinkedCache {

	final HashMap cache = new HashMap();

	abstract int size(byte guard);

	abstract Object loadEntry(int index, int guard);

	/**
	 * Returns a new array with the same bytes.
	 */
	public static byte[] cloneArray(byte[] src, int guard) {
		// A null src throws NullPointerException; an empty src gives a new empty array, and later
		// writes to either array never reach the other.
		int length = src.length;
		byte[] copy = new byte[length];
		System.arraycopy(src, 0, copy, 0, length);
		return copy;
	}
}
