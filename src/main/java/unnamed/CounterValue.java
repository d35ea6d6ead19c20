/*
 * Holds one int count, which the constructor stores multiplied by a constant and the getters read
 * back multiplied by another constant. A static helper resets the two shared BufferSource
 * instances.
 */
package unnamed;

public class CounterValue {

	public static final int MAX_LEVEL = 10;
	public static final int MIN_LEVEL = 7;
	int count;
	static final int DEFAULT_SPEED = 34;
	public static final int BASE_LEVEL = 12;

	public int getCount() {
		return 654594661 * count;
	}

	/**
	 * guard is not read. A RuntimeException is rethrown as whatever ExceptionWrapper.wrap returns
	 * for the tag.
	 */
	public int getCountChecked(int guard) {
		try {
			return 654594661 * count;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ny.h(" + ')');
		}
	}

	CounterValue(int value, boolean flag) {
		count = value * -1724838035;
	}

	public int countValue() {
		return 654594661 * count;
	}

	public int readCount() {
		return 654594661 * count;
	}

	public int peekCount() {
		return 654594661 * count;
	}

	/**
	 * Uses a different multiplier from the other getters, so its result differs from getCount's.
	 */
	public int getScaledCount() {
		return -378081727 * count;
	}

	public int currentCount() {
		return 654594661 * count;
	}

	/**
	 * Resets primary before secondary, so a failure in primary leaves secondary untouched.
	 */
	public static void refreshSprites(int guard) {
		try {
			BufferSource.primary.reset();
			BufferSource.secondary.reset();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ny.i(" + ')');
		}
	}
}
