package unnamed;

/**
 * The social lists of the logged-in player: friends and ignored names, read with one name
 * context.
 */
public class ActorChecks {

	final NameContext nameContext;
	public final FriendsList friendsList;
	public final IgnoreList ignoreList;

	ActorChecks(NameContext nameContext) {
		this.nameContext = nameContext;
		// Both lists get the same name context, so names compare the same way in each.
		this.friendsList = new FriendsList(nameContext);
		this.ignoreList = new IgnoreList(nameContext);
	}

	/**
	 * True when the name is on the ignore list (by current or previous name).
	 */
	final boolean isIgnored(PlayerName name, byte guard) {
		// A null name counts as not ignored, and the ignore list is not consulted.
		return name != null && this.ignoreList.contains(name, guard);
	}

	/**
	 * Empties both lists (at logout).
	 */
	final void clear() {
		this.friendsList.clear();
		this.ignoreList.clear();
	}
}
