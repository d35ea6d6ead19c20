/*
 * Pairs a value with a key and carries two long fields: sortKey, which NodeKeyComparator reads,
 * and priority, which this class's comparisons use. Equality and hashing go by key only. compareTo
 * orders by priority, with both sides multiplied by the same constant. Testing equality against
 * anything that is not a SortableNode throws IllegalArgumentException instead of returning false.
 */
package unnamed;

public final class SortableNode implements Comparable {

	long sortKey;
	Object key;
	Object value;
	long priority;

	/**
	 * Throws NullPointerException when this node's key is null.
	 */
	public boolean keyEquals(Object o) {
		if (o instanceof SortableNode) {
			return key.equals(((SortableNode)o).key);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Returns -1, 1 or 0 from the multiplied priorities. Only a guard equal to -1750372043 throws
	 * IllegalStateException, and it does so only when the priorities differ. The callers in this
	 * class pass other values.
	 */
	int compareToWithFlag(SortableNode other, int guard) {
		try {
			if (priority * 5181820872538493099L < other.priority * 5181820872538493099L) {
				if (guard == -1750372043) {
					throw new IllegalStateException();
				}

				return -1;
			} else if (5181820872538493099L * priority > other.priority * 5181820872538493099L) {
				if (guard == -1750372043) {
					throw new IllegalStateException();
				}

				return 1;
			} else {
				return 0;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nz.h(" + ')');
		}
	}

	/**
	 * Matches hashCode, since both use only key. Objects of other types make it throw instead of
	 * returning false, and the exception is wrapped by ExceptionWrapper.wrap.
	 */
	public boolean equals(Object o) {
		try {
			if (o instanceof SortableNode) {
				return this.key.equals(((SortableNode)o).key);
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nz.equals(" + ')');
		}
	}

	/**
	 * Needs a non-null key.
	 */
	public int hashCode() {
		try {
			return this.key.hashCode();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nz.hashCode(" + ')');
		}
	}

	public boolean keyEqualsOther(Object x) {
		if (x instanceof SortableNode) {
			return key.equals(((SortableNode)x).key);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Gives the same result as compareToWithFlag, without the guard or exception wrapping.
	 * comparePriorityB, C and D are identical.
	 */
	int comparePriorityA(SortableNode other) {
		if (priority * 5181820872538493099L < other.priority * 5181820872538493099L) {
			return -1;
		} else {
			return 5181820872538493099L * priority > other.priority * 5181820872538493099L ? 1 : 0;
		}
	}

	/**
	 * Only value and key are set, so sortKey and priority start at 0.
	 */
	SortableNode(Object value, Object key) {
		this.value = value;
		this.key = key;
	}

	/**
	 * Casts the argument, so passing anything but a SortableNode throws ClassCastException,
	 * rethrown through ExceptionWrapper.wrap.
	 */
	public int compareTo(Object o) {
		try {
			return compareToWithFlag((SortableNode)o, 16470781);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nz.compareTo(" + ')');
		}
	}

	public int keyHash() {
		return key.hashCode();
	}

	int comparePriorityB(SortableNode other) {
		if (priority * 5181820872538493099L < other.priority * 5181820872538493099L) {
			return -1;
		} else {
			return 5181820872538493099L * priority > other.priority * 5181820872538493099L ? 1 : 0;
		}
	}

	public int compareToPlain(Object o) {
		return this.compareToWithFlag((SortableNode)o, 1782651887);
	}

	int comparePriorityC(SortableNode other) {
		if (priority * 5181820872538493099L < other.priority * 5181820872538493099L) {
			return -1;
		} else {
			return 5181820872538493099L * priority > other.priority * 5181820872538493099L ? 1 : 0;
		}
	}

	int comparePriorityD(SortableNode other) {
		if (priority * 5181820872538493099L < other.priority * 5181820872538493099L) {
			return -1;
		} else {
			return 5181820872538493099L * priority > other.priority * 5181820872538493099L ? 1 : 0;
		}
	}

	public int compareToAlt(Object o) {
		return compareToWithFlag((SortableNode)o, 1896366758);
	}

	public boolean keyEqualsAlt(Object x) {
		if (x instanceof SortableNode) {
			return key.equals(((SortableNode)x).key);
		} else {
			throw new IllegalArgumentException();
		}
	}
}
