package unnamed;

import net.runelite.api.Deque;

/**
 * Circular doubly linked list of LinkNodes around a sentinel, walked with one cursor
 * (first, then next). The cursor is moved past a node before the node is returned, so the
 * returned node may unlink itself during the walk.
 */
public class NodeLinkedList implements Deque {

	// Sentinel; links to itself when the list is empty.
	LinkNode sentinel = new LinkNode();
	LinkNode current;

	public NodeLinkedList() {
		this.sentinel.prev = this.sentinel;
		this.sentinel.next = this.sentinel;
	}

	/**
	 * Appends node at the tail; a node still linked elsewhere is unlinked first.
	 */
	public void add(LinkNode node) {
		// A non-null next marks a node still in some list.
		if (node.next != null) {
			node.removeNode();
		}

		// Goes between the old tail and the sentinel; in an empty list both neighbours are the
		// sentinel.
		node.prev = this.sentinel.prev;
		node.next = this.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public LinkNode first() {
		this.current = this.sentinel.next;
		return this.next();
	}

	/**
	 * Returns the node at the cursor and moves the cursor on; null once back at the sentinel.
	 */
	public LinkNode next() {
		LinkNode node = this.current;
		// A null cursor means no walk has started or one has finished; next keeps returning null
		// until first.
		if (node == null || node == this.sentinel) {
			this.current = null;
			return null;
		}

		this.current = node.next;
		return node;
	}
}
