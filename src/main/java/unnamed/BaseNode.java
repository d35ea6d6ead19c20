/*
 * A doubly linked list node with a long hash, exposed through the RSNode accessors. A node counts
 * as linked when previous is non-null, which every is-style check tests. The removal methods
 * splice the neighbours together and clear both links; removeFromList and unlink first run the
 * onUnlink hook, which does nothing here.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class BaseNode implements RSNode {

	public BaseNode next;
	public BaseNode previous;
	public long hash;

	public boolean isLinked() {
		if (null == this.previous) {
			return false;
		}

		return true;
	}

	public boolean isInList() {
		if (null == this.previous) {
			return false;
		}

		return true;
	}

	/**
	 * Requires next to be non-null whenever previous is; the hook runs even when the node is not
	 * linked.
	 */
	public void removeFromList() {
		this.rl$unlink();
		if (null == this.previous) {
			return;
		}

		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	public void removeSilently() {
		if (null == this.previous) {
			return;
		}

		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	public boolean isAttached() {
		if (this.previous == null) {
			return false;
		}

		return true;
	}

	public boolean isHooked() {
		if (this.previous == null) {
			return false;
		}

		return true;
	}

	public boolean isQueued() {
		if (this.previous == null) {
			return false;
		}

		return true;
	}

	public boolean isChained() {
		if (this.previous == null) {
			return false;
		}

		return true;
	}

	public void onUnlink() {
	}

	public void rl$unlink() {
		this.onUnlink();
	}

	public long getHash() {
		return this.hash;
	}

	@Override
	public RSNode getNext() {
		return this.next;
	}

	@Override
	public void setNext(RSNode node) {
		// Any RSNode that is not a BaseNode fails this cast; null is accepted.
		this.next = (BaseNode) node;
	}

	@Override
	public RSNode getPrevious() {
		return this.previous;
	}

	@Override
	public void setPrevious(RSNode node) {
		this.previous = (BaseNode) node;
	}

	@Override
	public void unlink() {
		this.removeFromList();
	}

}
