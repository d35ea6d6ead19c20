/*
 * Builds a singly linked chain of comparators: each instance holds one delegate, and appending
 * walks down through delegates that are themselves ChainedComparator until it finds an empty slot.
 * Comparisons of FriendNode pairs go only to the immediate delegate and give 0 when none is set.
 * All four equality methods defer to Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSAbstractUserComparator;

public abstract class ChainedComparator implements Comparator, RSAbstractUserComparator {

	Comparator delegate;
	static final int CHAIN_DEPTH = 3;

	protected final int compareDelegate(FriendNode first, FriendNode second) {
		return null == this.delegate ? 0 : this.delegate.compare(first, second);
	}

	/**
	 * When the delegate is a plain Comparator rather than a ChainedComparator, the new comparator
	 * is dropped and nothing changes; insertComparator behaves the same way.
	 */
	final void chainComparator(Comparator comparator) {
		if (null == this.delegate) {
			this.delegate = comparator;
		} else if (this.delegate instanceof ChainedComparator) {
			((ChainedComparator) this.delegate).appendComparator(comparator, -1109028265);
		}

	}

	protected ChainedComparator() {
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "os.equals(" + ')');
		}
	}

	public boolean identityEquals(Object other) {
		return super.equals(other);
	}

	public boolean sameReference(Object other) {
		return super.equals(other);
	}

	public boolean isSameObject(Object other) {
		return super.equals(other);
	}

	/**
	 * With guard 1138760347 the call returns without storing when the slot is empty, and throws
	 * when it would recurse. Recursive calls pass a different guard, so the check applies only at
	 * the first level.
	 */
	final void appendComparator(Comparator comparator, int guard) {
		try {
			if (null == this.delegate) {
				if (guard == 1138760347) {
					return;
				}

				this.delegate = comparator;
			} else if (this.delegate instanceof ChainedComparator) {
				if (guard == 1138760347) {
					throw new IllegalStateException();
				}

				((ChainedComparator) this.delegate).appendComparator(comparator, -199619834);
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "os.b(" + ')');
		}
	}

	final void insertComparator(Comparator comparator) {
		if (null == this.delegate) {
			this.delegate = comparator;
		} else if (this.delegate instanceof ChainedComparator) {
			((ChainedComparator) this.delegate).appendComparator(comparator, -1831865133);
		}

	}

	protected final int compareElements(FriendNode first, FriendNode second) {
		return null == this.delegate ? 0 : this.delegate.compare(first, second);
	}

	/**
	 * Throws a wrapped IllegalStateException when no delegate is set and guard is 70213803;
	 * otherwise it gives the same result as compareElements.
	 */
	protected final int compareChecked(FriendNode first, FriendNode second, int guard) {
		try {
			if (null == this.delegate) {
				if (guard == 70213803) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				return this.delegate.compare(first, second);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "os.j(" + ')');
		}
	}
}
