/*
 * Immutable pair of two object references used as a composite value with null-safe equality.
 * Equality compares first with first and second with second, and two nulls count as equal.
 * hashCode mixes the two hashes so that equal pairs always hash alike while swapped pairs usually
 * do not. The extra methods repeat the equality, hash and text logic without the exception wrapper
 * used by the overrides.
 */
package unnamed;

public class KeyPair {

	static final int DEFAULT_CAPACITY = 32;
	public final Object first;
	public final Object second;

	public String pairToString() {
		return this.first + ", " + this.second;
	}

	@Override
	public int hashCode() {
		try {
			// Null fields add nothing, and the second hash is weighted by 31 so order matters:
			// hashes 1 and 2 give 1 + 62 = 63, the swapped pair gives 2 + 31 = 33; large sums wrap
			// as int arithmetic.
			int hash = 0;
			if (this.first != null) {
				hash += this.first.hashCode();
			}

			if (this.second != null) {
				hash += 31 * this.second.hashCode();
			}

			return hash;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pg.hashCode(").append(')').toString());
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			// The instanceof test is already false for null, so both null and non-pair arguments
			// return false.
			if(null != other && other instanceof KeyPair) {
				KeyPair pair = (KeyPair) other;
				// Both fields must match; a null field matches only a null field, and a non-null
				// field decides through its own equals.
				if (null == this.first) {
					if (null != pair.first) {
						return false;
					}
				} else if (!this.first.equals(pair.first)) {
					return false;
				}

				if (null == this.second) {
					if (null != pair.second) {
						return false;
					}
				} else if (!this.second.equals(pair.second)) {
					return false;
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pg.equals(").append(')').toString());
		}
	}

	@Override
	public String toString() {
		try {
			// A null field prints as "null", so a pair of "a" and null gives "a, null".
			return this.first + ", " + this.second;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pg.toString(").append(')').toString());
		}
	}

	/**
	 * Uses the same comparison as equals but without the wrapper, so an exception from a field's
	 * equals propagates unchanged.
	 */
	public boolean equalsPair(Object other) {
		if (null != other && other instanceof KeyPair) {
			KeyPair pair = (KeyPair) other;
			if (null == this.first) {
				if (null != pair.first) {
					return false;
				}
			} else if (!this.first.equals(pair.first)) {
				return false;
			}

			if (null == this.second) {
				if (null != pair.second) {
					return false;
				}
			} else if (!this.second.equals(pair.second)) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	public boolean equalsKey(Object other) {
		if(null != other && other instanceof KeyPair) {
			KeyPair pair = (KeyPair) other;
			if (null == this.first) {
				if (null != pair.first) {
					return false;
				}
			} else if (!this.first.equals(pair.first)) {
				return false;
			}

			if (null == this.second) {
				if (null != pair.second) {
					return false;
				}
			} else if (!this.second.equals(pair.second)) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	public boolean sameFields(Object other) {
		if (null != other && other instanceof KeyPair) {
			KeyPair pair = (KeyPair) other;
			if (null == this.first) {
				if (null != pair.first) {
					return false;
				}
			} else if (!this.first.equals(pair.first)) {
				return false;
			}

			if (null == this.second) {
				if (null != pair.second) {
					return false;
				}
			} else if (!this.second.equals(pair.second)) {
				return false;
			}

			return true;
		} else {
			return false;
		}
	}

	public int computeHash() {
		int hash = 0;
		if(this.first != null) {
			hash += this.first.hashCode();
		}

		if(this.second != null) {
			// Uses a different weight from hashCode, so its values cannot be mixed with hashCode
			// results, though equal pairs still get equal values here.
			hash += -555922563 * this.second.hashCode();
		}

		return hash;
	}

	public String toDisplayString() {
		return this.first + ", " + this.second;
	}

	public KeyPair(Object first, Object second) {
		super();
		this.first = first;
		this.second = second;
	}
}
