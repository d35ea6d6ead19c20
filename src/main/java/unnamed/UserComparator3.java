/*
 * Orders Buddy entries so that two buddies who are both on the client's current world are compared
 * by username, with the reversed flag setting the direction. Any other pair is handed to the
 * inherited compareChecked. compare and the four Object wrappers cast their arguments to Buddy and
 * go through compareUsers, while the four world-named methods repeat the same logic without
 * exception wrapping. A static helper hands out SortableEntry pool entries in cursor order.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator9;

public class UserComparator3 extends ChainedComparator implements
		RSUserComparator9 {

	static final int DEFAULT_MODE = 0;
	/**
	 * When false, the second buddy's name is compared against the first's; when true, the first's
	 * against the second's, so the two settings give opposite orders.
	 */
	final boolean reversed;
	static final int DEFAULT_OFFSET = 0;

	public UserComparator3(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * An argument that is not a Buddy fails the cast with a ClassCastException.
	 */
	public int compareObjects(Object first, Object second) {
		return this.compareUsers((Buddy) first, (Buddy) second, 820651890);
	}

	public int compareBuddies(Object first, Object second) {
		return this.compareUsers((Buddy) first, (Buddy) second, -509358313);
	}

	public int compareEntries(Object first, Object second) {
		return this.compareUsers((Buddy) first, (Buddy) second, 2030094087);
	}

	public int compareValues(Object first, Object second) {
		return this.compareUsers((Buddy) first, (Buddy) second, 632121327);
	}

	int compareUsers(Buddy first, Buddy second, int check) {
		try {
			// Names decide only when both buddies are on the current world; if just one is, the
			// fallback decides.
			if (client.currentWorld * -1786376969 == first.world * 1767210019) {
				// A check at or below the threshold throws here.
				if (check <= -776302015) {
					throw new IllegalStateException();
				}
				if (second.world * 1767210019 == client.currentWorld * -1786376969) {
					return this.reversed ? first
							.getUsername(-1902661490)
							.compareWith(second.getUsername(-1902661490), (byte) 115)
							: second
									.getUsername(-1902661490)
									.compareWith(first.getUsername(-1902661490), (byte) 115);
				}
			}
			// Reached when either buddy is on a different world from the client.
			return this.compareChecked(first, second, -2019398170);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dy.h(" + ')');
		}
	}

	int compareByWorld(Buddy first, Buddy second) {
		if (-1786376969 * client.currentWorld == 1767210019 * first.world
				&& second.world * 1767210019 == client.currentWorld * -1786376969) {
			return this.reversed ? first.getUsername(-1902661490).compareWith(second.getUsername(-1902661490), (byte) 115)
					: second.getUsername(-1902661490).compareWith(first.getUsername(-1902661490), (byte) 115);
		}
		return this.compareChecked(first, second, -832520934);
	}

	int compareByWorldAlt(Buddy first, Buddy second) {
		if (-1786376969 * client.currentWorld == 1767210019 * first.world
				&& second.world * 1767210019 == client.currentWorld * -1786376969) {
			return this.reversed ? first.getUsername(-1902661490).compareWith(second.getUsername(-1902661490), (byte) 115)
					: second.getUsername(-1902661490).compareWith(first.getUsername(-1902661490), (byte) 115);
		}
		return this.compareChecked(first, second, 1426034390);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		try {
			// Unlike the four world-named variants, this entry point wraps any failure with a tag
			// naming compare.
			return this.compareUsers((Buddy) obj1, (Buddy) obj2, 1712293259);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dy.compare(" + ')');
		}
	}

	int compareSameWorld(Buddy first, Buddy second) {
		if (-1786376969 * client.currentWorld == 1767210019 * first.world
				&& second.world * 1767210019 == client.currentWorld * -1786376969) {
			return this.reversed ? first.getUsername(-1902661490).compareWith(second.getUsername(-1902661490), (byte) 115)
					: second.getUsername(-1902661490).compareWith(first.getUsername(-1902661490), (byte) 115);
		}
		return this.compareChecked(first, second, -2133499167);
	}

	int compareInWorld(Buddy first, Buddy second) {
		if (-1786376969 * client.currentWorld == 1767210019 * first.world
				&& second.world * 1767210019 == client.currentWorld * -1786376969) {
			return this.reversed ? first.getUsername(-1902661490).compareWith(second.getUsername(-1902661490), (byte) 115)
					: second.getUsername(-1902661490).compareWith(first.getUsername(-1902661490), (byte) 115);
		}
		return this.compareChecked(first, second, -56396044);
	}

	// Returns the next pooled entry, or null once the pool is exhausted.
	static SortableEntry nextEntry(int check) {
		try {
			// Returns null once the shared cursor reaches the world count; otherwise the cursor
			// advances before indexing.
			if (1216377021 * SortableEntry.poolCursor < SortableEntry.worldCount * -1789792685) {
				if (check <= 65280) {
					throw new IllegalStateException();
				}
				// One is subtracted after the advance, so the returned slot is the one the cursor
				// has just moved past.
				return SortableEntry.entries[(SortableEntry.poolCursor += 1260587669) * 1216377021 - 1];
			}
			return null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dy.u(" + ')');
		}
	}
}
