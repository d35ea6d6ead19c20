/*
 * Doubly linked list node exposed through RSLink. The methods removeNode and unlink splice the
 * node out the same way, and remove delegates to removeNode.
 */
package unnamed;

import net.runelite.rs.api.RSLink;

public class LinkNode implements RSLink {

    public LinkNode prev;
    public LinkNode next;

    public void removeNode() {
        // A null next marks the node as detached, so a second removal does nothing. While next is
        // set, prev must be set too, and both are cleared afterwards.
        if (next == null) {
            return;
        }

        next.prev = prev;
        prev.next = next;
        prev = null;
        next = null;
    }

    public void unlink() {
        if (next == null) {
            return;
        }

        next.prev = prev;
        prev.next = next;
        prev = null;
        next = null;
    }

    @Override
    public RSLink getPrevious() {
        return prev;
    }

    @Override
    public void setPrevious(RSLink prev) {
        // Throws ClassCastException for any RSLink that is not a LinkNode.
        this.prev = (LinkNode) prev;
    }

    @Override
    public void remove() {
        removeNode();
    }

    public RSLink next() {
        return next;
    }

    @Override
    public RSLink getNext() {
        return next;
    }

    @Override
    public void setNext(RSLink next) {
        this.next = (LinkNode) next;
    }

}
