/*
 * Walks every node of an IterableNodeHashTable bucket by bucket, where each bucket is a sentinel
 * node whose list leads back to itself. nextNode is the next candidate and bucketIndex is one past
 * its bucket; reaching that bucket's sentinel means the bucket is used up and the scan moves to
 * later buckets. lastReturned holds the node last handed out so a removal method can unlink it
 * once. Several methods share each behaviour: rewinding, testing for more, fetching and removing.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeHashTableIterator;

public class NodeIterator implements Iterator, RSIterableNodeHashTableIterator {

	IterableNodeHashTable owner;
	/**
	 * Next node to return, or the current bucket's sentinel once that bucket is used up.
	 */
	BaseNode nextNode;
	/**
	 * One more than the index of the bucket nextNode belongs to; starts at 1 for bucket 0.
	 */
	int bucketIndex;
	/**
	 * Cleared after each removal, so a second removal without an intervening fetch throws.
	 */
	BaseNode lastReturned = null;

	/**
	 * Points at bucket 0's first node, which is bucket 0's own sentinel when it is empty; rewind,
	 * restart and start do the same.
	 */
	void reset() {
		this.nextNode = this.owner.buckets[0].next;
		this.bucketIndex = 1;
		this.lastReturned = null;
	}

	/**
	 * Unlinks through removeFromList, so the node's onUnlink hook runs; nextNode already points
	 * past it, so the walk continues. Throws IllegalStateException if nothing was fetched or it
	 * was already removed.
	 */
	public void removeCurrent() {
		if (null == this.lastReturned)
			throw new IllegalStateException();
		this.lastReturned.removeFromList();
		this.lastReturned = null;
	}

	public void removeLastReturned() {
		if (null == this.lastReturned)
			throw new IllegalStateException();
		this.lastReturned.removeFromList();
		this.lastReturned = null;
	}

	@Override
	public boolean hasNext() {
		// Otherwise scans later buckets for the first non-empty one, advancing the cursor.
		// Example: with three buckets and only bucket 2 filled, a fresh iterator sees bucket 0's
		// sentinel, skips bucket 1, sets nextNode to bucket 2's first node and returns true with
		// bucketIndex 3.
		if (this.nextNode != this.owner.buckets[-1 + this.bucketIndex])
			return true;
		// Empty buckets leave nextNode on their sentinel, so after false it rests on the last
		// bucket's sentinel and later calls return false at once.
		while (bucketIndex < owner.bucketCount) {
			if (owner.buckets[bucketIndex++].next != owner.buckets[-1 + bucketIndex]) {
				nextNode = owner.buckets[bucketIndex - 1].next;
				return true;
			}
			nextNode = owner.buckets[-1 + bucketIndex];
		}

		return false;
	}

	@Override
	public void remove() {
		if (null == this.lastReturned)
			throw new IllegalStateException();
		this.lastReturned.removeFromList();
		this.lastReturned = null;
	}

	/**
	 * Reads the successor before handing a node out, so unlinking the returned node does not break
	 * the walk. At a sentinel it takes the first node of the next non-empty bucket, and returns
	 * null instead of throwing when none remain; next, nextEntry, nextElement, nextItem and
	 * following share this logic.
	 */
	public Object nextNodeItem() {
		if (nextNode != owner.buckets[bucketIndex - 1]) {
			BaseNode node = nextNode;
			nextNode = node.next;
			lastReturned = node;
			return node;
		}
		while (bucketIndex < owner.bucketCount) {
			BaseNode node = owner.buckets[bucketIndex++].next;
			if (node != owner.buckets[bucketIndex - 1]) {
				nextNode = node.next;
				lastReturned = node;
				return node;
			}
		}

		return null;
	}

	public boolean hasMoreNodes() {
		if (this.nextNode != this.owner.buckets[-1 + this.bucketIndex]) {
			return true;
		}

		while (bucketIndex < owner.bucketCount) {
			if (owner.buckets[bucketIndex++].next != owner.buckets[-1 + bucketIndex]) {
				nextNode = owner.buckets[bucketIndex - 1].next;
				return true;
			}
			nextNode = owner.buckets[-1 + bucketIndex];
		}

		return false;
	}

	public Object nextEntry() {
		if (this.nextNode != this.owner.buckets[-1 + this.bucketIndex]) {
			BaseNode node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		}

		while (bucketIndex < owner.bucketCount) {
			BaseNode node = owner.buckets[bucketIndex++].next;
			if (node != owner.buckets[bucketIndex - 1]) {
				nextNode = node.next;
				lastReturned = node;
				return node;
			}
		}

		return null;
	}

	public Object nextElement() {
		if (nextNode != owner.buckets[bucketIndex - 1]) {
			BaseNode node = nextNode;
			nextNode = node.next;
			lastReturned = node;
			return node;
		}

		while (bucketIndex < owner.bucketCount) {
			BaseNode node = owner.buckets[bucketIndex++].next;
			if (node != owner.buckets[bucketIndex - 1]) {
				nextNode = node.next;
				lastReturned = node;
				return node;
			}
		}

		return null;
	}

	/**
	 * owner must already hold its buckets, since rewind reads bucket 0 at once.
	 */
	NodeIterator(IterableNodeHashTable owner) {
		this.owner = owner;
		this.rewind();
	}

	public boolean hasMoreEntries() {
		if (this.nextNode != this.owner.buckets[-1 + this.bucketIndex]) {
			return true;
		}

		while (bucketIndex < owner.bucketCount) {
			if (owner.buckets[bucketIndex++].next != owner.buckets[-1 + bucketIndex]) {
				nextNode = owner.buckets[bucketIndex - 1].next;
				return true;
			}
			nextNode = owner.buckets[-1 + bucketIndex];
		}

		return false;
	}

	public void discardCurrent() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}

		this.lastReturned.removeFromList();
		this.lastReturned = null;
	}

	public Object nextItem() {
		if (this.nextNode != this.owner.buckets[-1 + this.bucketIndex]) {
			BaseNode node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		}

		while (bucketIndex < owner.bucketCount) {
			BaseNode node = owner.buckets[bucketIndex++].next;
			if (node != owner.buckets[bucketIndex - 1]) {
				nextNode = node.next;
				lastReturned = node;
				return node;
			}
		}

		return null;
	}

	public Object following() {
		if (this.nextNode != this.owner.buckets[-1 + this.bucketIndex]) {
			BaseNode node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		}

		while (bucketIndex < owner.bucketCount) {
			BaseNode node = owner.buckets[bucketIndex++].next;
			if (node != owner.buckets[bucketIndex - 1]) {
				nextNode = node.next;
				lastReturned = node;
				return node;
			}
		}

		return null;
	}

	void rewind() {
		this.nextNode = this.owner.buckets[0].next;
		this.bucketIndex = 1;
		this.lastReturned = null;
	}

	public void unlinkCurrent() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}

		this.lastReturned.removeFromList();
		this.lastReturned = null;
	}

	@Override
	public Object next() {
		if (this.nextNode != this.owner.buckets[-1 + this.bucketIndex]) {
			BaseNode node = this.nextNode;
			this.nextNode = node.next;
			this.lastReturned = node;
			return node;
		}

		while (bucketIndex < owner.bucketCount) {
			BaseNode node = owner.buckets[bucketIndex++].next;
			if (node != owner.buckets[bucketIndex - 1]) {
				nextNode = node.next;
				lastReturned = node;
				return node;
			}
		}

		return null;
	}

	void restart() {
		this.nextNode = this.owner.buckets[0].next;
		this.bucketIndex = 1;
		this.lastReturned = null;
	}

	void start() {
		this.nextNode = this.owner.buckets[0].next;
		this.bucketIndex = 1;
		this.lastReturned = null;
	}

	public void deleteCurrent() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}

		this.lastReturned.removeFromList();
		this.lastReturned = null;
	}

}
