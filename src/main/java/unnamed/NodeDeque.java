package unnamed;

import net.runelite.rs.api.RSDualNodeDeque;

/**
 * Doubly linked through each node's previousDual and nextDual around one sentinel, so the head is
 * sentinel.nextDual and the tail is sentinel.previousDual.
 */
public final class NodeDeque implements RSDualNodeDeque {
	// Circular list head; links to itself when the deque is empty.
	DbRowTypeBase sentinel
		= new DbRowTypeBase();

	/**
	 * Returns null rather than the sentinel when empty; headNode, peekFirst, peekHead and head
	 * behave identically.
	 */
	public DbRowTypeBase firstNode() {
		DbRowTypeBase sentinel = this.sentinel.nextDual;
		return sentinel == this.sentinel ? null : sentinel;
	}

	public void addLast(DbRowTypeBase node) {
		// A node with previousDual set is still linked, so it is detached before its links are
		// overwritten.
		if (null != node.previousDual) {
			node.unlinkPrevious();
		}

		// The node's own links are set before its neighbours are repointed; on an empty deque both
		// neighbours are the sentinel.
		node.previousDual = this.sentinel.previousDual;
		node.nextDual = this.sentinel;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public void addFirst(DbRowTypeBase node) {
		if (node.previousDual != null) {
			node.unlinkPrevious();
		}

		// Linking right after the sentinel makes the node the new head.
		node.previousDual = this.sentinel;
		node.nextDual = this.sentinel.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public DbRowTypeBase headNode() {
		DbRowTypeBase nextDual = this.sentinel.nextDual;
		return nextDual == this.sentinel ? null : nextDual;
	}

	/**
	 * Same steps as addLast; enqueueTail and offerLast are identical too.
	 */
	public void pushBack(DbRowTypeBase node) {
		if (node.previousDual != null) {
			node.unlinkPrevious();
		}

		node.previousDual = this.sentinel.previousDual;
		node.nextDual = this.sentinel;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public void enqueueTail(DbRowTypeBase node) {
		if (node.previousDual != null) {
			node.unlinkPrevious();
		}

		node.previousDual = this.sentinel.previousDual;
		node.nextDual = this.sentinel;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public void offerLast(DbRowTypeBase node) {
		if (node.previousDual != null) {
			node.unlinkPrevious();
		}

		node.previousDual = this.sentinel.previousDual;
		node.nextDual = this.sentinel;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	/**
	 * Same steps as addFirst, as is enqueueHead.
	 */
	public void pushFront(DbRowTypeBase node) {
		if (node.previousDual != null) {
			node.unlinkPrevious();
		}

		node.previousDual = this.sentinel;
		node.nextDual = this.sentinel.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	/**
	 * The self-links let inserts and peeks on an empty deque run without null checks.
	 */
	public NodeDeque() {
		this.sentinel.nextDual = this.sentinel;
		this.sentinel.previousDual = this.sentinel;
	}

	public DbRowTypeBase peekFirst() {
		DbRowTypeBase nextDual = this.sentinel.nextDual;
		return nextDual == this.sentinel ? null : nextDual;
	}

	public void enqueueHead(DbRowTypeBase node) {
		if (node.previousDual != null) {
			node.unlinkPrevious();
		}

		node.previousDual = this.sentinel;
		node.nextDual = this.sentinel.nextDual;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}

	public DbRowTypeBase peekHead() {
		DbRowTypeBase nextDual = this.sentinel.nextDual;
		return nextDual == this.sentinel ? null : nextDual;
	}

	public DbRowTypeBase head() {
		DbRowTypeBase nextDual = this.sentinel.nextDual;
		return nextDual == this.sentinel ? null : nextDual;
	}

	// Next node the cursor walk returns; the sentinel (or null before a walk) ends it.
	DbRowTypeBase cursor;

	/**
	 * Unlinks and returns the head, the oldest entry when nodes are added at the tail; null when
	 * empty.
	 */
	public DbRowTypeBase pollHead() {
		DbRowTypeBase node = this.sentinel.nextDual;
		if (node == this.sentinel) {
			return null;
		}

		node.unlinkPrevious();
		return node;
	}

	/**
	 * Unlinks every node, leaving the sentinel linked to itself.
	 */
	public void clear() {
		while (this.sentinel.nextDual != this.sentinel) {
			this.sentinel.nextDual.unlinkPrevious();
		}

		this.cursor = null;
	}

	/**
	 * Starts a walk from head to tail and returns the head. The cursor is moved past the returned
	 * node first, so that node may be unlinked or replaced during the walk.
	 */
	public DbRowTypeBase startCursor() {
		DbRowTypeBase node = this.sentinel.nextDual;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}

		this.cursor = node.nextDual;
		return node;
	}

	public DbRowTypeBase takeCursor() {
		DbRowTypeBase node = this.cursor;
		if (node == null || node == this.sentinel) {
			this.cursor = null;
			return null;
		}

		this.cursor = node.nextDual;
		return node;
	}

	/**
	 * Links node just before the linked node before, taking its place in the order.
	 */
	public static void insertBefore(DbRowTypeBase node, DbRowTypeBase before) {
		if (node.previousDual != null) {
			node.unlinkPrevious();
		}

		node.previousDual = before.previousDual;
		node.nextDual = before;
		node.previousDual.nextDual = node;
		node.nextDual.previousDual = node;
	}
}
