/*
 * Marker subtype of CacheEntry that declares no members of its own.
 */
package unnamed;

public interface Cacheable extends CacheEntry {
}
