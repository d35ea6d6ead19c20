package unnamed;

/**
 * Circular doubly linked list of plain nodes through BaseNode's next and previous links, around the
 * sentinel head, so the first node is head.next and the last is head.previous. One cursor serves
 * the forward walk (startFirst/first, then stepCursorForward/next) and the backward walk
 * (startLast, then takeCursorBack). The cursor is moved past a node before the node is returned,
 * so the returned node may be unlinked during the walk.
 */
public class LinkedNodeDeque {

	// Sentinel; links to itself when the deque is empty.
	public BaseNode head = new BaseNode();
	BaseNode current;

	public LinkedNodeDeque() {
		// The empty state is the head linked to itself both ways, so adding a node never meets a
		// null neighbour.
		this.head.next = this.head;
		this.head.previous = this.head;
	}

	/**
	 * A node still linked elsewhere is unlinked first, so it is never in two lists at once.
	 */
	public void addLast(BaseNode node) {
		if (node.previous != null) {
			node.removeFromList();
		}

		node.previous = this.head.previous;
		node.next = this.head;
		// The node's own links are set first; these two writes go through them to splice it in
		// between its neighbours.
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Unlinks every node, first to last, leaving the deque empty (added by finisher-A for
	 * BaseUrlRequester.clearMessageSenders).
	 */
	public void clear() {
		// Ends only once the head links back to itself, so each pass must unlink the current first
		// node.
		while (this.head.next != this.head) {
			this.head.next.removeFromList();
		}
	}

	public void linkLast(BaseNode node) {
		this.addLast(node);
	}

	public void enqueue(BaseNode node) {
		this.addLast(node);
	}

	public void add(BaseNode node) {
		this.addLast(node);
	}

	/**
	 * push appends at the tail like addLast; nothing in this class adds at the front except
	 * addFirst and linkFirst.
	 */
	public void push(BaseNode node) {
		this.addLast(node);
	}

	public void addFirst(BaseNode node) {
		if (node.previous != null) {
			node.removeFromList();
		}

		node.previous = this.head;
		node.next = this.head.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void linkFirst(BaseNode node) {
		this.addFirst(node);
	}

	/**
	 * Links node just before the linked node before; with before being a deque's head, node
	 * becomes that deque's last node.
	 */
	public static void insertBefore(BaseNode node, BaseNode before) {
		if (node.previous != null) {
			node.removeFromList();
		}

		// before.previous is read after node was unlinked, so moving a node next to its own
		// neighbour still links correctly; an unlinked before throws NullPointerException.
		node.previous = before.previous;
		node.next = before;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns the first node, or null when empty, and points the cursor at the node after it.
	 */
	public BaseNode startFirst() {
		BaseNode node = this.head.next;
		if (node == this.head) {
			this.current = null;
			return null;
		}

		this.current = node.next;
		return node;
	}

	public BaseNode first() {
		return this.startFirst();
	}

	public BaseNode head() {
		return this.startFirst();
	}

	/**
	 * Returns the node at the cursor and moves the cursor forward; null once the walk is back at
	 * the head.
	 */
	public BaseNode stepCursorForward() {
		BaseNode node = this.current;
		// A null cursor means no walk was started or the last one ended; reaching the head means
		// the walk came full circle.
		if (node == null || node == this.head) {
			this.current = null;
			return null;
		}

		this.current = node.next;
		return node;
	}

	public BaseNode next() {
		return this.stepCursorForward();
	}

	public BaseNode startLast() {
		BaseNode node = this.head.previous;
		if (node == this.head) {
			this.current = null;
			return null;
		}

		this.current = node.previous;
		return node;
	}

	/**
	 * The cursor is shared with the forward walk, so calling this after startFirst turns that walk
	 * around.
	 */
	public BaseNode takeCursorBack() {
		BaseNode node = this.current;
		if (node == null || node == this.head) {
			this.current = null;
			return null;
		}

		this.current = node.previous;
		return node;
	}
}
