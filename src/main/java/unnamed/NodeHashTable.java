/*
 * Keeps BaseNode entries in a fixed array of sentinel-headed circular doubly linked lists,
 * choosing a bucket by key & (bucketCount - 1). insertNode and addNode unlink a node if needed and
 * append it at the tail of its bucket; findNode, removeKey and extractKey search one bucket and
 * leave cursor just past the match. firstNode and restartNode reset the shared bucketIndex and
 * iterNode, and nextNode, advanceNode, iterateNode, peekNode and followNode each continue that
 * same walk. getNodes and getBuckets expose the buckets to the RuneLite interfaces without using
 * the walk state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Node;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeHashTable;

public final class NodeHashTable implements RSNodeHashTable {

    /**
     * Index of the next bucket to scan; it is at least 1 once a walk has entered a bucket.
     */
    int bucketIndex = 0;
    BaseNode[] buckets;
    BaseNode cursor;
    int bucketCount;
    /**
     * Next node to return from the current bucket; it equals that bucket's sentinel once the
     * bucket is used up.
     */
    BaseNode iterNode;

    /**
     * A node with a non-null previous is unlinked first; new nodes go before the sentinel, so
     * nodes sharing a key stay in insertion order and lookups return the oldest.
     */
    public void insertNode(BaseNode node, long key) {
        if (node.previous != null) {
            node.removeFromList();
        }

        BaseNode bucket = this.buckets[(int) (key & (long) (bucketCount - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = key;
    }

    public BaseNode nextNode() {
        // Example with 3 buckets where 0 and 2 hold one node each: firstNode returns bucket 0's
        // node; this call then sees iterNode back at sentinel 0, skips empty bucket 1 and returns
        // bucket 2's node; the call after that finds no bucket left and returns null.
        if (bucketIndex > 0 && iterNode != buckets[bucketIndex - 1]) {
            BaseNode node = iterNode;
            iterNode = node.next;
            return node;
        } else {
            while (this.bucketIndex < bucketCount) {
                BaseNode node = buckets[bucketIndex++].next;
                if (node != buckets[bucketIndex - 1]) {
                    iterNode = node.next;
                    return node;
                }
            }

            return null;
        }
    }

    /**
     * The mask reaches every bucket only when bucketCount is a power of two; each sentinel starts
     * linked to itself, which marks an empty bucket.
     */
    public NodeHashTable(int bucketCount) {
        this.bucketCount = bucketCount;
        buckets = new BaseNode[bucketCount];

        for (int i = 0; i < bucketCount; ++i) {
            BaseNode bucket = buckets[i] = new BaseNode();
            bucket.next = bucket;
            bucket.previous = bucket;
        }

    }

    public BaseNode firstNode() {
        bucketIndex = 0;
        return advanceNode();

    }

    public BaseNode advanceNode() {
        if (bucketIndex > 0 && iterNode != buckets[bucketIndex - 1]) {
            BaseNode node = iterNode;
            iterNode = node.next;
            return node;
        } else {
            while (bucketIndex < bucketCount) {
                BaseNode node = buckets[bucketIndex++].next;
                if (node != buckets[bucketIndex - 1]) {
                    iterNode = node.next;
                    return node;
                }
            }

            return null;
        }
    }

    /**
     * The bucket index is recomputed on each loop test, and a match is decided by the full stored
     * key.
     */
    public BaseNode findNode(long key) {
        for (cursor = buckets[(int) (key & (long) (bucketCount - 1))].next; cursor != buckets[(int) (key & (long) (bucketCount - 1))]; cursor = cursor.next) {
            if (cursor.hash == key) {
                BaseNode node = cursor;
                cursor = cursor.next;
                return node;
            }
        }

        cursor = null;
        return null;
    }

    /**
     * Only finds the node: it stays linked, and cursor moves past it exactly as in findNode.
     */
    public BaseNode removeKey(long key) {
        for (cursor = buckets[(int) (key & (long) (bucketCount - 1))].next; cursor != buckets[(int) (key & (long) (bucketCount - 1))]; cursor = cursor.next) {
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

    /**
     * Same search again; get returns this result, so get leaves the node in place.
     */
    public BaseNode extractKey(long key) {
        for (cursor = buckets[(int) (key & (long) (bucketCount - 1))].next; cursor != buckets[(int) (key & (long) (bucketCount - 1))]; cursor = cursor.next) {
            if (cursor.hash == key) {
                BaseNode node = cursor;
                cursor = cursor.next;
                return node;
            }
        }

        cursor = null;
        return null;
    }

    public BaseNode iterateNode() {
        if (bucketIndex > 0 && iterNode != buckets[bucketIndex - 1]) {
            BaseNode node = iterNode;
            iterNode = node.next;
            return node;
        } else {
            while (bucketIndex < bucketCount) {
                BaseNode node = buckets[bucketIndex++].next;
                if (node != buckets[bucketIndex - 1]) {
                    iterNode = node.next;
                    return node;
                }
            }

            return null;
        }
    }

    /**
     * Advances the shared walk exactly like nextNode, so each call consumes the node it returns.
     */
    public BaseNode peekNode() {
        if (bucketIndex > 0 && iterNode != buckets[bucketIndex - 1]) {
            BaseNode node = iterNode;
            iterNode = node.next;
            return node;
        } else {
            while (bucketIndex < bucketCount) {
                BaseNode node = buckets[bucketIndex++].next;
                if (node != buckets[bucketIndex - 1]) {
                    iterNode = node.next;
                    return node;
                }
            }

            return null;
        }
    }

    public BaseNode restartNode() {
        bucketIndex = 0;
        return advanceNode();
    }

    public BaseNode followNode() {
        if (bucketIndex > 0 && iterNode != buckets[bucketIndex - 1]) {
            BaseNode node = iterNode;
            iterNode = node.next;
            return node;
        } else {
            while (bucketIndex < bucketCount) {
                BaseNode node = buckets[bucketIndex++].next;
                if (node != buckets[bucketIndex - 1]) {
                    iterNode = node.next;
                    return node;
                }
            }

            return null;
        }
    }

    @Override
    public Iterator iterator() {
        return new RuneLiteIterableNodeHashTable(this);
    }

    /**
     * Builds a snapshot list by walking each bucket through the Node interface, from the
     * sentinel's next back to the sentinel, bucket by bucket and in insertion order within a
     * bucket. It leaves bucketIndex and iterNode alone, so it can run in the middle of a walk.
     */
    public Collection getNodes() {
        List nodes = new ArrayList();

        for (int i = 0; i < this.getBuckets().length; ++i) {
            Node bucket = getBuckets()[i];

            for (Node node = bucket.getNext(); node != bucket; node = node.getNext()) {
                nodes.add(node);
            }
        }

        return nodes;
    }

    /**
     * Returns the number of buckets, not the number of stored nodes.
     */
    public int getSize() {
        return this.bucketCount;
    }

    /**
     * Returns the live array itself, so changes made through it change this table.
     */
    @Override
    public RSNode[] getBuckets() {
        return buckets;
    }

    @Override
    public RSNode get(long key) {
        return extractKey(key);
    }
}
