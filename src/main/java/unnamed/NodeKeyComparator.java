/*
 * Orders SortableNode objects by sortKey for use as a java.util.Comparator, and keeps a reference
 * to the owning ExpiringCache. Every compare-style method casts both arguments and defers to
 * compareByKey with guard 0. Every equality method falls back to Object.equals, which is identity.
 */
package unnamed;

import java.util.Comparator;

class NodeKeyComparator implements Comparator {

	static final int SORT_ASCENDING_TAG = 3;
	static final int SORT_DESCENDING_TAG = 1;
	public static final int DEFAULT_LIMIT = 64;
	final ExpiringCache owner;
	public static final String ACCEPT = "Accept";
	static int lastValue;

	NodeKeyComparator(ExpiringCache cache) {
		owner = cache;
	}

	public boolean identityEquals(Object o) {
		return super.equals(o);
	}

	/**
	 * Multiplies both keys by the same long and compares the products in 64-bit wrapping
	 * arithmetic, not the raw keys, returning 1, -1 or 0. A non-zero guard throws
	 * IllegalStateException only when the keys differ.
	 */
	int compareByKey(SortableNode left, SortableNode right, byte guard) {
		try {
			if (-6635718008833307511L * left.sortKey > right.sortKey * -6635718008833307511L) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				return 1;
			} else if (left.sortKey * -6635718008833307511L < -6635718008833307511L * right.sortKey) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				return -1;
			} else {
				return 0;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nt.h(" + ')');
		}
	}

	/**
	 * Identity equality. Two distinct comparators are never equal, even when they share the same
	 * owner.
	 */
	public boolean equals(Object o) {
		try {
			return super.equals(o);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nt.equals(" + ')');
		}
	}

	public int compareReversed(Object first, Object second) {
		return compareByKey((SortableNode)first, (SortableNode)second, (byte)0);
	}

	public int compareLegacy(Object first, Object second) {
		return compareByKey((SortableNode)first, (SortableNode)second, (byte)0);
	}

	/**
	 * Arguments that are not SortableNode fail the cast. That ClassCastException, like any
	 * RuntimeException here, is rethrown through ExceptionWrapper.wrap.
	 */
	public int compare(Object first, Object second) {
		try {
			return compareByKey((SortableNode)first, (SortableNode)second, (byte)0);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nt.compare(" + ')');
		}
	}

	public int compareAlt(Object first, Object second) {
		return compareByKey((SortableNode)first, (SortableNode)second, (byte)0);
	}

	public int compareFallback(Object first, Object second) {
		return compareByKey((SortableNode)first, (SortableNode)second, (byte)0);
	}

	public boolean identityEqualsAlt(Object o) {
		return super.equals(o);
	}

	public boolean identityEqualsOther(Object x) {
		return super.equals(x);
	}

	/**
	 * Gives the same ordering as compareByKey, without the guard check or exception wrapping.
	 */
	int compareByKeyDirect(SortableNode left, SortableNode right) {
		if (-6635718008833307511L * left.sortKey > right.sortKey * -6635718008833307511L) {
			return 1;
		} else {
			return left.sortKey * -6635718008833307511L < -6635718008833307511L * right.sortKey ? -1 : 0;
		}
	}
}
