package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator the host uses over a NodeHashTable: bucket by bucket, each bucket in insertion order.
 * It keeps its own position, so it does not disturb the table's own walk (firstNode/nextNode).
 */
public class RuneLiteIterableNodeHashTable implements Iterator {

	final NodeHashTable table;
	// Bucket whose sentinel ends the current run; nextNode is the node to return next.
	int bucketIndex;
	BaseNode nextNode;
	BaseNode lastReturned;

	public RuneLiteIterableNodeHashTable(NodeHashTable table) {
		this.table = table;
		this.bucketIndex = 0;
		this.nextNode = table.buckets[0].next;
	}

	@Override
	public boolean hasNext() {
		// A bucket's sentinel is its own head, so reaching it ends that bucket. Empty buckets are
		// passed over here.
		while (this.nextNode == this.table.buckets[this.bucketIndex]) {
			if (this.bucketIndex + 1 >= this.table.bucketCount) {
				return false;
			}

			++this.bucketIndex;
			this.nextNode = this.table.buckets[this.bucketIndex].next;
		}

		return true;
	}

	@Override
	public Object next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		}

		BaseNode node = this.nextNode;
		// The successor is read before the node is handed out, so removing the returned node does
		// not break the walk.
		this.nextNode = node.next;
		this.lastReturned = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		}

		this.lastReturned.removeFromList();
		// Clearing lastReturned makes a second remove without next throw.
		this.lastReturned = null;
	}
}
