package unnamed;

/**
 * Entry of a DemotingCache: linked into the cache's hash table through the BaseNode links and into
 * its recency queue through the dual links. size is the cost the entry counts against the cache's
 * capacity; age counts trim passes since the entry was last used. Subclasses hold the value either
 * strongly (StrongCacheNode) or softly (SoftCacheNode), and every read goes through getValue.
 */
public abstract class CacheNode extends DbRowTypeBase {

	int size;
	/**
	 * Starts at 0, so a new entry counts as freshly used.
	 */
	long age;

	CacheNode(int size) {
		this.size = size;
	}

	/**
	 * The held value, or null once a soft value has been reclaimed.
	 */
	abstract Object getValue();

	/**
	 * Each accessor below returns getValue unchanged. A reclaimed soft value therefore reads as
	 * null from all of them.
	 */
	Object readValue() {
		return this.getValue();
	}

	Object getCached() {
		return this.getValue();
	}

	Object peekValue() {
		return this.getValue();
	}

	Object getCachedValue() {
		return this.getValue();
	}

	Object getRawValue() {
		return this.getValue();
	}

	Object getStoredValue() {
		return this.getValue();
	}

	/**
	 * True for a soft node, which the cache never ages further and may promote back to strong.
	 */
	boolean isEvictable() {
		// False here and in the three checks below; a subclass has to override them to change
		// this.
		return false;
	}

	boolean isSoft() {
		return false;
	}

	boolean isReady() {
		return false;
	}

	boolean isEmpty() {
		return false;
	}
}
