package unnamed;

/**
 * A value object kept in a cache by id; Cacheable narrows it, CursorState (a param lookup) is one.
 * No member is called through this type.
 */
public interface CacheEntry
{
}
