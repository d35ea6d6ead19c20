package unnamed;

/**
 * A name on one of the social lists (friends, ignore, friends-chat members): the current name,
 * the name it had before a rename, and its slot in the list's array.
 */
public abstract class FriendNode implements Comparable {

	public PlayerName username;
	public PlayerName previousName;
	/**
	 * Slot in the owning list's array.
	 */
	int index;

	FriendNode() {
	}

	/**
	 * The list's own order between two entries; by name unless the kind of entry orders otherwise.
	 */
	public int compareWith(FriendNode other, int guard) {
		// Both entries need a current name, or this throws.
		return this.username.compareWith(other.username, (byte) 115);
	}

	public PlayerName getUsername(int guard) {
		return this.username;
	}

	public String getName() {
		// Null before setNames has been called.
		return this.username == null ? null : this.username.getDisplayName(-1788894577);
	}

	/**
	 * Sets both names at once; the previous name may be null.
	 */
	void setNames(PlayerName username, PlayerName previousName, int guard) {
		// Throws before any assignment, so a failed call keeps both old names.
		if (username == null) {
			throw new NullPointerException();
		}

		this.username = username;
		this.previousName = previousName;
	}

	@Override
	public int compareTo(Object other) {
		// Arrays.sort uses this in flushPending; a non-FriendNode argument throws
		// ClassCastException.
		return this.compareWith((FriendNode) other, 0);
	}
}
