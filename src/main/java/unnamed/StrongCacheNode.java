/*
 * Holds a cache entry by a plain field. Every value accessor returns that same object, and both
 * status checks always answer false.
 */
package unnamed;

import net.runelite.rs.api.RSDirectWrapper;

public class StrongCacheNode extends CacheNode implements RSDirectWrapper {
    Object value;

    @Override
    Object getValue() {
        return this.value;
    }

    @Override
    boolean isReady() {
        return false;
    }

    @Override
    boolean isEmpty() {
        return false;
    }

    @Override
    Object getCachedValue() {
        return this.value;
    }

    @Override
    Object getRawValue() {
        return this.value;
    }

    @Override
    Object getStoredValue() {
        return this.value;
    }

    /**
     * The size goes to the CacheNode constructor, and the object is kept as given.
     */
    StrongCacheNode(Object value, int size) {
        super(size);
        this.value = value;
    }
}
