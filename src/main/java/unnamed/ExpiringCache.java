/*
 * Keeps key-to-value entries wrapped in SortableNode objects, each stamped with the time it was
 * last touched. Every public read and write synchronizes on the cache. When expiry is set, each
 * one first drops nodes whose stamp falls outside the window, then re-stamps the node it uses
 * through touch. The nodes sit in entries, in accessQueue (ordered by a NodeKeyComparator) and,
 * when a capacity is set, in evictionQueue; put removes the head of evictionQueue from all three
 * once the map is full. Two static helpers reset fields held in other classes.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class ExpiringCache {

    public static final String CACHE_INDEX_FILE = "main_file_cache.idx255";

    /**
     * Maps each key to its SortableNode. A node here is also in accessQueue and, when bounded, in
     * evictionQueue; touch and the expiry loops depend on that to remove it everywhere.
     */
    final Map entries;

    /**
     * Null when the cache is unbounded, so every use is guarded by isBounded; its head is the node
     * put discards when the map is full.
     */
    final BoundedQueue evictionQueue;

    /**
     * The expiry loops peek this queue and stop at the first node still inside the window, so they
     * rely on its head holding the oldest stamp.
     */
    final BoundedQueue accessQueue;

    /**
     * Stored scaled and read back by a second multiplication; a read-back value of -1 disables
     * expiry, and evictExpired and its copies then throw if called.
     */
    final long expiryMillis;
    final Comparator comparator = new NodeKeyComparator(this);
    /**
     * Selects how touch updates a node's priority; it must be non-null for a bounded cache.
     */
    final IntFlag policy;
    final int capacity;

    /**
     * Puts session, scene, widget and flag fields held in other classes back to fixed values; only
     * SessionManager.delayTicks depends on the argument.
     */
    public static void resetCacheState(int delayBase, int flag) {
        try {
            SessionManager.stage = -449522695;
            SceneState.pendingArchive = null;
            WidgetState.counter = 710897605;
            SessionManager.sizeHint = -1765421821;
            ValueStore.sharedCounter = 0;
            ConfigFlags.enabled = false;
            SessionManager.delayTicks = -298220067 * delayBase;
        } catch (RuntimeException ex) {
            // A runtime failure is rethrown through ExceptionWrapper.wrap with a short tag, so
            // callers get the wrapped exception instead of the original one.
            throw ExceptionWrapper.wrap(ex, "ni.m(" + ')');
        }
    }

    /**
     * Sets every MapData per-tile array to null; code that reads them afterward sees null until
     * they are assigned again.
     */
    static void clearStaticCaches(int flag) {
        try {
            MapData.underlayIds = null;
            MapData.overlayIds = null;
            MapData.overlayShapes = null;
            MapData.overlayRotations = null;
            MapData.occlusionFlags = null;
            MapData.shadows = null;
            MapData.shading = null;
            MapData.hueSums = null;
            MapData.saturationSums = null;
            MapData.lightnessSums = null;
            MapData.hueMultiplierSums = null;
            MapData.blendCounts = null;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ni.e(" + ')');
        }
    }

    /**
     * True when the read-back capacity is not -1. The bias only decides whether an
     * IllegalStateException is thrown, and every call in this class passes a value below the
     * threshold, so those calls return normally.
     */
    boolean isBounded(int bias) {
        try {
            boolean result;
            if (-1 != capacity * -97881531) {
                if (bias >= -1342629612) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ni.h(" + ')');
        }
    }

    /**
     * For a bounded cache the map and both queues are created with the capacity as their initial
     * size, and a null policy is rejected with IllegalArgumentException before any of them is
     * built.
     */
    ExpiringCache(long expiryMs, int capacity, IntFlag policy) {
        expiryMillis = expiryMs * 5980599577358023785L;
        this.capacity = 43765901 * capacity;
        this.policy = policy;

        // A capacity of -1 means unbounded: no eviction queue is kept.
        if (this.capacity * -97881531 == -1) {
            entries = new HashMap<>(64);
            accessQueue = new BoundedQueue(64, comparator);
            evictionQueue = null;
        } else {
            if (null == this.policy) {
                throw new IllegalArgumentException("");
            }
            entries = new HashMap<>(-97881531 * this.capacity);
            accessQueue = new BoundedQueue(-97881531 * this.capacity, comparator);
            evictionQueue = new BoundedQueue(-97881531 * this.capacity);
        }
    }

    /**
     * Delegates with -1L as the expiry argument.
     */
    public ExpiringCache(int capacity, IntFlag policy) {
        this(-1L, capacity, policy);
    }

    /**
     * Returns the previous value when the key exists, otherwise null. Example: with capacity 2
     * holding a and b, putting c removes the evictionQueue head from entries and accessQueue, then
     * inserts c.
     */
    public Object put(Object key, Object value, int flag) {
        try {
            synchronized (this) {
                // Expired nodes go first so a stale entry neither counts toward the full check nor
                // comes back as the previous value.
                if (expiryMillis * 8393668599906735065L != -1L) {
                    evictExpired(219225117);
                }

                SortableNode existing = (SortableNode) entries.get(key);

                if (null != existing) {
                    if (flag >= -1050992768) {
                        throw new IllegalStateException();
                    }
                    Object oldValue = existing.value;
                    existing.value = value;
                    touch(existing, false, 377209156);
                    return oldValue;
                }

                if (isBounded(-1917690613)) {
                    if (flag >= -1050992768) {
                        throw new IllegalStateException();
                    }
                    // put evicts one node before every insert into a full map, so the size never
                    // passes the capacity.
                    if (entries.size() == capacity * -97881531) {
                        if (flag >= -1050992768) {
                            throw new IllegalStateException();
                        }
                        SortableNode toEvict = (SortableNode) evictionQueue.remove();
                        entries.remove(toEvict.key);
                        accessQueue.remove(toEvict);
                    }
                }

                // touch with newEntry true skips the queue removals, since the new node is not in
                // either queue yet.
                SortableNode newNode = new SortableNode(value, key);
                entries.put(key, newNode);
                touch(newNode, true, -966694534);
                return null;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ni.v(" + ')');
        }
    }

    /**
     * Same test as isBounded, without the bias check.
     */
    boolean isSized() {
        return -1 != capacity * -97881531;
    }

    /**
     * A hit re-stamps the node, so each read extends its life; a miss and a stored null value both
     * return null.
     */
    public Object get(Object key) {
        synchronized (this) {
            if (expiryMillis * 8393668599906735065L != -1L) {
                evictExpired(219225117);
            }

            SortableNode node = (SortableNode) entries.get(key);
            if (null == node) {
                return null;
            }

            touch(node, false, -287644008);
            return node.value;
        }
    }

    /**
     * Same steps as get; the bias only decides whether an IllegalStateException is thrown.
     */
    public Object find(Object key, int bias) {
        try {
            synchronized (this) {
                if (expiryMillis * 8393668599906735065L != -1L) {
                    if (bias >= 526043379) {
                        throw new IllegalStateException();
                    }
                    evictExpired(219225117);
                }

                SortableNode node = (SortableNode) entries.get(key);
                if (null == node) {
                    if (bias >= 526043379) {
                        throw new IllegalStateException();
                    }
                    return null;
                }

                touch(node, false, -862970072);
                return node.value;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ni.e(" + ')');
        }
    }

    // Re-queues the node with a fresh access time and, when bounded, updates its eviction priority.
    void touch(SortableNode node, boolean newEntry, int flag) {
        try {
            // A node that is already queued leaves both queues before its stamp and priority
            // change and re-enters after. If a bounded cache cannot find it in evictionQueue, the
            // map and queues have drifted apart, so the method throws.
            if (!newEntry) {
                if (flag <= -1353154639) {
                    throw new IllegalStateException();
                }
                accessQueue.remove(node);
                if (isBounded(-1885756493)) {
                    if (flag <= -1353154639) {
                        return;
                    }
                    if (!evictionQueue.remove(node)) {
                        if (flag <= -1353154639) {
                            return;
                        }
                        throw new IllegalStateException("");
                    }
                }
            }

            // The current time becomes the stamp the expiry loops compare against.
            node.sortKey = System.currentTimeMillis() * 7113722640060721593L;

            if (isBounded(-1703756583)) {
                if (flag <= -1353154639) {
                    throw new IllegalStateException();
                }
                // Policy 0 makes the priority follow the new stamp, policy 1 raises it by a fixed
                // step on each touch, and any other value leaves it unchanged.
                switch (policy.value * -2121564167) {
                    case 0:
                        node.priority = node.sortKey * 1421716347251548059L;
                        break;
                    case 1:
                        node.priority += 6836529155984255491L;
                        break;
                    default:
                        break;
                }
                evictionQueue.add(node);
            }

            // Both new and existing nodes end up in accessQueue, which keeps every mapped node
            // reachable by the expiry loops.
            accessQueue.add(node);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ni.x(" + ')');
        }
    }

    /**
     * Empties all three structures under the lock, so no queue keeps a node whose key has left the
     * map.
     */
    public void clear(int bias) {
        try {
            synchronized (this) {
                entries.clear();
                accessQueue.clear();

                if (isBounded(-1534234812)) {
                    evictionQueue.clear();
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ni.q(" + ')');
        }
    }

    /**
     * Same loop as evictExpired without the guard. Example: with a 5000 ms window at time 100000
     * the threshold is 95000; a node stamped 94000 is removed, and one stamped 96000 ends the
     * loop.
     */
    void expireEntries() {
        if (8393668599906735065L * expiryMillis == -1L) {
            throw new IllegalStateException("");
        }

        long threshold = System.currentTimeMillis() - expiryMillis * 8393668599906735065L;

        while (!accessQueue.isEmpty()) {
            SortableNode oldest = (SortableNode) accessQueue.peek();

            if (oldest.sortKey * -6635718008833307511L >= threshold) {
                return;
            }

            entries.remove(oldest.key);
            accessQueue.remove(oldest);

            if (isBounded(-1581779406)) {
                evictionQueue.remove(oldest);
            }
        }
    }

    /**
     * Same steps as clear.
     */
    public void clearAll() {
        synchronized (this) {
            entries.clear();
            accessQueue.clear();

            if (isBounded(-1674707019)) {
                evictionQueue.clear();
            }
        }
    }

    /**
     * Same steps as clear.
     */
    public void clearCache() {
        synchronized (this) {
            entries.clear();
            accessQueue.clear();

            if (isBounded(-1533697204)) {
                evictionQueue.clear();
            }
        }
    }

    /**
     * Same loop as expireEntries.
     */
    void expireOld() {
        if (8393668599906735065L * expiryMillis == -1L) {
            throw new IllegalStateException("");
        }

        long threshold = System.currentTimeMillis() - expiryMillis * 8393668599906735065L;

        while (!accessQueue.isEmpty()) {
            SortableNode oldest = (SortableNode) accessQueue.peek();

            if (oldest.sortKey * -6635718008833307511L >= threshold) {
                return;
            }

            entries.remove(oldest.key);
            accessQueue.remove(oldest);

            if (isBounded(-2122573306)) {
                evictionQueue.remove(oldest);
            }
        }
    }

    /**
     * Same loop as expireEntries.
     */
    void expireStale() {
        if (8393668599906735065L * expiryMillis == -1L) {
            throw new IllegalStateException("");
        }

        long threshold = System.currentTimeMillis() - expiryMillis * 8393668599906735065L;

        while (!accessQueue.isEmpty()) {
            SortableNode oldest = (SortableNode) accessQueue.peek();

            if (oldest.sortKey * -6635718008833307511L >= threshold) {
                return;
            }

            entries.remove(oldest.key);
            accessQueue.remove(oldest);

            if (isBounded(-1606585381)) {
                evictionQueue.remove(oldest);
            }
        }
    }

    /**
     * Each call in this class passes 219225117 and comes only after checking that expiry is
     * enabled, so neither guard throw is reached from here.
     */
    void evictExpired(int guard) {
        try {
            if (8393668599906735065L * expiryMillis == -1L) {
                if (guard != 219225117) {
                    return;
                }
                throw new IllegalStateException("");
            }

            long threshold = System.currentTimeMillis() - expiryMillis * 8393668599906735065L;

            // The loop ends when the queue empties or when the head is newer than the threshold,
            // so it removes only a run of old nodes from the front.
            while (!accessQueue.isEmpty()) {
                if (guard != 219225117) {
                    throw new IllegalStateException();
                }
                SortableNode oldest = (SortableNode) accessQueue.peek();

                if (oldest.sortKey * -6635718008833307511L >= threshold) {
                    return;
                }
                if (guard != 219225117) {
                    throw new IllegalStateException();
                }

                entries.remove(oldest.key);
                accessQueue.remove(oldest);

                if (isBounded(-1608695622)) {
                    if (guard != 219225117) {
                        throw new IllegalStateException();
                    }
                    evictionQueue.remove(oldest);
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ni.m(" + ')');
        }
    }

    /**
     * Same steps as get.
     */
    public Object lookup(Object key) {
        synchronized (this) {
            if (expiryMillis * 8393668599906735065L != -1L) {
                evictExpired(219225117);
            }

            SortableNode node = (SortableNode) entries.get(key);
            if (null == node) {
                return null;
            }

            touch(node, false, -224794687);
            return node.value;
        }
    }

    /**
     * Same test as isBounded.
     */
    boolean isCapped() {
        return -1 != capacity * -97881531;
    }

    /**
     * Same test as isBounded.
     */
    boolean isLimited() {
        return -1 != capacity * -97881531;
    }

    /**
     * Same steps as touch, without the flag checks.
     */
    void touchNode(SortableNode node, boolean newEntry) {
        if (!newEntry) {

            accessQueue.remove(node);

            if (isBounded(-1469891456) && !evictionQueue.remove(node)) {
                throw new IllegalStateException("");
            }
        }

        node.sortKey = System.currentTimeMillis() * 7113722640060721593L;

        if (isBounded(-1531574757)) {
            switch (policy.value * -2121564167) {
                case 0:
                    node.priority = node.sortKey * 1421716347251548059L;
                    break;
                case 1:
                    node.priority += 6836529155984255491L;
                    break;
                default:
                    break;
            }
            evictionQueue.add(node);
        }

        accessQueue.add(node);
    }

    /**
     * Same steps as touch, without the flag checks.
     */
    void refreshNode(SortableNode l, boolean knot) {
        if (!knot) {
            accessQueue.remove(l);
            if (isBounded(-2034439670) && !evictionQueue.remove(l)) {
                throw new IllegalStateException("");
            }
        }

        l.sortKey = System.currentTimeMillis() * 7113722640060721593L;

        if (isBounded(-1548773368)) {
            switch (policy.value * -2121564167) {
                case 0:
                    l.priority = l.sortKey * 1421716347251548059L;
                    break;
                case 1:
                    l.priority += 6836529155984255491L;
                    break;
                default:
                    break;
            }
            evictionQueue.add(l);
        }

        accessQueue.add(l);
    }

    /**
     * Same steps as touch, without the flag checks.
     */
    void requeueNode(SortableNode node, boolean newEntry) {
        if (!newEntry) {

            accessQueue.remove(node);

            if (isBounded(-1981507267) && !evictionQueue.remove(node)) {
                throw new IllegalStateException("");
            }
        }

        node.sortKey = System.currentTimeMillis() * 7113722640060721593L;

        if (isBounded(-1795068335)) {
            switch (policy.value * -2121564167) {
                case 0:
                    node.priority = node.sortKey * 1421716347251548059L;
                    break;
                case 1:
                    node.priority += 6836529155984255491L;
                    break;
                default:
                    break;
            }
            evictionQueue.add(node);
        }

        accessQueue.add(node);
    }

    /**
     * Same steps as touch, without the flag checks.
     */
    void reinsertNode(SortableNode l, boolean knot) {
        if (!knot) {
            accessQueue.remove(l);
            if (isBounded(-1385632693) && !evictionQueue.remove(l)) {
                throw new IllegalStateException("");
            }
        }

        l.sortKey = System.currentTimeMillis() * 7113722640060721593L;

        if (isBounded(-2115994077)) {
            switch (policy.value * -2121564167) {
                case 0:
                    l.priority = l.sortKey * 1421716347251548059L;
                    break;
                case 1:
                    l.priority += 6836529155984255491L;
                    break;
                default:
                    break;
            }
            evictionQueue.add(l);
        }

        accessQueue.add(l);
    }
}
