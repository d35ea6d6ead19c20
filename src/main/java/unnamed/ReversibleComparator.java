/*
 * Compares FriendNode objects through FriendNode.compareWith. With reversed false every compare
 * path returns second.compareWith(first), the opposite of compareWith's own order; with reversed
 * true it returns first.compareWith(second). Equality is plain object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator1;

public class ReversibleComparator implements Comparator, RSUserComparator1 {
	final boolean reversed;

   @Override
   public int compare(Object first, Object second) {
		try {
			// Both arguments must be FriendNode; otherwise the ClassCastException is rethrown
			// wrapped.
			return this.compareNodes((FriendNode)first, (FriendNode)second, 1696581137);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "rl.compare(" + ')');
		}
	}

   int compareFirst(FriendNode first, FriendNode second) {
		// Same result as compareNodes, but without the guard check or wrapping.
		return !this.reversed?second.compareWith(first, -2145911180):first.compareWith(second, -1753679756);
	}

   public boolean identityMatch(Object other) {
		return super.equals(other);
	}

   @Override
   public boolean equals(Object other) {
		try {
			// Identity comparison from Object, so two comparators with the same reversed flag are
			// still unequal; identityMatch, identityCheck and identityTest return the same result.
			return super.equals(other);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "rl.equals(" + ')');
		}
	}

   public int compareFourth(Object first, Object second) {
		return this.compareNodes((FriendNode)first, (FriendNode)second, 1696581137);
	}

   public int compareFifth(Object first, Object second) {
		return this.compareNodes((FriendNode)first, (FriendNode)second, 1696581137);
	}

    int compareNodes(FriendNode first, FriendNode second, int guard) {
		try {
			if(!this.reversed) {
				return second.compareWith(first, -1770160880);
			} else {
				// Only on the reversed branch must guard equal 1696581137, which each caller in
				// this class passes; any other value throws IllegalStateException.
				if(guard != 1696581137) {
					throw new IllegalStateException();
				}

				return first.compareWith(second, -1766729110);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "rl.h(" + ')');
		}
	}

   public ReversibleComparator(boolean reversed) {
      this.reversed = reversed;
	}

   public boolean identityCheck(Object other) {
		return super.equals(other);
	}

   public int compareSecond(Object first, Object second) {
		return this.compareNodes((FriendNode)first, (FriendNode)second, 1696581137);
	}

   public boolean identityTest(Object other) {
		return super.equals(other);
	}

    int compareThird(FriendNode first, FriendNode second) {
		return !this.reversed?second.compareWith(first, -1702948088):first.compareWith(second, -1828314713);
	}

   public int compareSixth(Object first, Object second) {
		return this.compareNodes((FriendNode)first, (FriendNode)second, 1696581137);
	}

    int compareSeventh(FriendNode first, FriendNode second) {
		return !this.reversed?second.compareWith(first, -1994200498):first.compareWith(second, -1370369637);
	}
}
