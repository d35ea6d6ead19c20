package unnamed;

/**
 * The ignore list: names whose public and private chat is hidden, capped like the friends list.
 * Each entry keeps the order it was added in.
 */
public class IgnoreList extends FriendTableBase {

	static final int MAX_IGNORED = 400;
	final NameContext nameContext;
	/**
	 * Counts the entries ever added; each new entry takes the next value as its sort key.
	 */
	int added = 0;

	public IgnoreList(NameContext nameContext) {
		// The base table is sized to the cap of 400 entries.
		super(MAX_IGNORED);
		this.nameContext = nameContext;
	}

	@Override
	FriendNode createNodeSized(byte mode) {
		ModelCatalog entry = new ModelCatalog();
		// Pre-increment: the first entry's key is 1 * 523292681, and each later entry's key
		// follows from the next count.
		entry.sortKey = ++this.added * 523292681;
		return entry;
	}

	@Override
	FriendNode[] newNodeArrayE(int size, int extra) {
		return new ModelCatalog[size];
	}
}
