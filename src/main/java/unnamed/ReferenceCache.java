package unnamed;

/**
 * Holds up to capacity dual nodes by key, for the definition, sprite, font and model caches. The
 * nodes sit in a NodeHashTable through their BaseNode links and in a recency queue through their
 * dual links: a hit moves the node to the tail, and when the cache is full the head, the least
 * recently used node, is dropped to make room.
 */
public final class ReferenceCache {

	final int capacity;
	// Free places left; 0 means the next put evicts.
	int remaining;
	final NodeHashTable table;
	final NodeDeque queue = new NodeDeque();

	/**
	 * The bucket count is the largest power of two whose double is below capacity (at least 1).
	 */
	public ReferenceCache(int capacity) {
		this.capacity = capacity;
		this.remaining = capacity;

		int buckets;
		// Capacity 64 gives 32 buckets and capacity 128 gives 64, while a capacity of 1 or less
		// still gives 1.
		for (buckets = 1; buckets + buckets < capacity; buckets += buckets) {
		}

		this.table = new NodeHashTable(buckets);
	}

	/**
	 * Returns the node stored under key, or null; a hit becomes the most recently used node.
	 */
	public DbRowTypeBase get(long key) {
		DbRowTypeBase node = (DbRowTypeBase) this.table.findNode(key);
		if (node != null) {
			this.queue.addLast(node);
		}

		return node;
	}

	/**
	 * Stores node under key as the most recently used node. A node already stored under the same
	 * key is replaced; when the cache is full the least recently used node is dropped first.
	 */
	public void put(DbRowTypeBase node, long key) {
		// Removing first means a replaced key hands back its place before this put takes one, so
		// remaining stays right.
		this.remove(key);
		if (this.remaining == 0) {
			DbRowTypeBase eldest = this.queue.pollHead();
			// The evicted node leaves the table too, so get cannot find it any more.
			eldest.removeFromList();
		} else {
			--this.remaining;
		}

		this.table.insertNode(node, key);
		this.queue.addLast(node);
	}

	public void remove(long key) {
		DbRowTypeBase node = (DbRowTypeBase) this.table.findNode(key);
		if (node != null) {
			node.removeFromList();
			// unlinkDual takes the node off the recency queue. Removing an absent key changes
			// nothing, remaining included.
			node.unlinkDual();
			++this.remaining;
		}
	}

	/**
	 * Drops every node; every stored node is in the queue, so emptying the queue empties the table.
	 */
	public void clear() {
		for (DbRowTypeBase node = this.queue.pollHead(); node != null; node = this.queue.pollHead()) {
			node.removeFromList();
		}

		this.remaining = this.capacity;
	}
}
