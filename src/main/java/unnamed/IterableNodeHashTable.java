/*
 * Stores BaseNode entries in a chained hash table whose buckets are sentinel nodes heading
 * circular doubly linked lists, chosen by key & (bucketCount - 1). The insert methods unlink a
 * node from any list it is in and then append it before its bucket's sentinel. Lookups walk one
 * bucket and leave cursor on the node after the match. bucketIndex and iterNode form one traversal
 * state shared by every walking method, so restart or firstNode must come before advanceNode,
 * nextNode or iterateNode, and two interleaved walks disturb each other.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Node;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

public final class IterableNodeHashTable implements Iterable, RSIterableNodeHashTable {
	int bucketIndex = 0;
	BaseNode[] buckets;
	BaseNode cursor;
	BaseNode iterNode;
	int bucketCount;

	public Iterator nodeIterator() {
		return new NodeIterator(this);
	}

	/**
	 * Resets the scan to bucket 0 and returns the first node found, or null when every bucket is
	 * empty.
	 */
	public BaseNode restart() {
		bucketIndex = 0;
		return this.advanceNode();
	}

	public BaseNode iterateNode() {
		// Inside a bucket already entered, iterNode is the next node to hand out; once it equals
		// that bucket's sentinel, the bucket is finished.
		if (bucketIndex > 0 && iterNode != buckets[bucketIndex - 1]) {
			BaseNode node = iterNode;
			iterNode = node.next;
			return node;
		}
		while (bucketIndex < bucketCount) {
			// Skips empty buckets, whose sentinel's next is itself; the returned node's successor
			// is saved so the following call continues from it.
			BaseNode node = buckets[bucketIndex++].next;
			if (node != buckets[bucketIndex - 1]) {
				iterNode = node.next;
				return node;
			}
		}
		return null;
	}

	public void clear() {
		for (int i = 0; i < bucketCount; ++i) {
			BaseNode bucket = buckets[i];
			// each bucket is a sentinel; unlink until it points back to itself
			while (bucket.next != bucket) {
				bucket.next.removeFromList();
			}
		}
		// bucketIndex is left unchanged, so a later walk needs restart or firstNode first.
		cursor = null;
		iterNode = null;
	}

	public BaseNode firstNode() {
		bucketIndex = 0;
		return this.advanceNode();
	}

	public void clearBuckets() {
		for (int i = 0; i < bucketCount; ++i) {
			BaseNode bucket = buckets[i];
			while (bucket.next != bucket) {
				bucket.next.removeFromList();
			}
		}
		cursor = null;
		iterNode = null;
	}

	@Override
	public Iterator iterator() {
		return new NodeIterator(this);
	}

	public Iterator createIterator() {
		return new NodeIterator(this);
	}

	public Iterator newIterator() {
		return new NodeIterator(this);
	}

	public Iterator openIterator() {
		return new NodeIterator(this);
	}

	/**
	 * A non-null previous marks a node that is already linked, so it is unlinked first; this lets
	 * a node move between buckets or tables.
	 */
	public void storeNode(BaseNode node, long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		// With bucketCount 16 the mask is 15, so key 37 goes to bucket 37 & 15 = 5; with a count
		// that is not a power of two some buckets are never chosen (6 gives mask 5, reaching only
		// 0, 1, 4 and 5).
		BaseNode bucket = this.buckets[(int) (key & (long) (bucketCount - 1))];
		// Linking before the sentinel appends at the tail; duplicate keys are not checked, so a
		// lookup finds the earliest one inserted.
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	/**
	 * Compares the full stored key, not just the bucket, so different keys sharing a bucket are
	 * told apart.
	 */
	public BaseNode findNode(long key) {
		BaseNode bucket = buckets[(int) (key & (long) (bucketCount - 1))];
		for (cursor = bucket.next; cursor != bucket; cursor = cursor.next) {
			if (cursor.hash == key) {
				BaseNode node = cursor;
				// cursor is left on the node after the match, or set to null after a miss.
				cursor = cursor.next;
				return node;
			}
		}

		cursor = null;
		return null;
	}

	public BaseNode lookupNode(long key) {
		BaseNode bucket = buckets[(int) (key & (long) (bucketCount - 1))];
		for (cursor = bucket.next; cursor != bucket; cursor = cursor.next) {
			if (cursor.hash == key) {
				BaseNode node = cursor;
				cursor = cursor.next;
				return node;
			}
		}

		cursor = null;
		return null;
	}

	public void addNode(BaseNode node, long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		BaseNode bucket = buckets[(int) (key & (long) (bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public void pushNode(BaseNode node, long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		BaseNode bucket = buckets[(int) (key & (long) (bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public void insertNode(BaseNode node, long key) {
		if (node.previous != null) {
			node.removeFromList();
		}

		BaseNode bucket = buckets[(int) (key & (long) (bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public void clearAll() {
		for (int i = 0; i < bucketCount; ++i) {
			BaseNode bucket = buckets[i];
			while (bucket.next != bucket) {
				bucket.next.removeFromList();
			}
		}
		cursor = null;
		iterNode = null;
	}

	public BaseNode getNode(long key) {
		BaseNode bucket = buckets[(int) (key & (long) (bucketCount - 1))];
		for (cursor = bucket.next; cursor != bucket; cursor = cursor.next) {
			if (cursor.hash == key) {
				BaseNode node = cursor;
				cursor = cursor.next;
				return node;
			}
		}

		cursor = null;
		return null;
	}

	public BaseNode nextNode() {
		if (bucketIndex > 0 && iterNode != buckets[bucketIndex - 1]) {
			BaseNode node = iterNode;
			iterNode = node.next;
			return node;
		}
		while (bucketIndex < bucketCount) {
			BaseNode node = buckets[bucketIndex++].next;
			if (node != buckets[bucketIndex - 1]) {
				iterNode = node.next;
				return node;
			}
		}
		return null;
	}

	public BaseNode advanceNode() {
		if (bucketIndex > 0 && iterNode != buckets[bucketIndex - 1]) {
			BaseNode node = iterNode;
			iterNode = node.next;
			return node;
		}
		while (bucketIndex < bucketCount) {
			BaseNode node = buckets[bucketIndex++].next;
			if (node != buckets[bucketIndex - 1]) {
				iterNode = node.next;
				return node;
			}
		}
		return null;
	}

	/**
	 * Each bucket starts as a sentinel linked to itself, which the walking and clearing loops
	 * treat as an empty bucket.
	 */
	public IterableNodeHashTable(int bucketCount) {
		this.bucketCount = bucketCount;
		buckets = new BaseNode[bucketCount];

		for (int i = 0; i < bucketCount; ++i) {
			BaseNode bucket = buckets[i] = new BaseNode();
			bucket.next = bucket;
			bucket.previous = bucket;
		}
	}

	/**
	 * Both interface methods delegate, to getNode and insertNode.
	 */
	public RSNode get(long key) {
		return getNode(key);
	}

	@Override
	public void put(Node node, long key) {
		insertNode((BaseNode) node, key);
	}
}
