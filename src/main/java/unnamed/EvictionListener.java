package unnamed;

/**
 * Told of each value a DemotingCache evicts to make room; the value is null when the entry was
 * soft and already reclaimed.
 */
public interface EvictionListener {

	/**
	 * The value may be null; implementations must accept that.
	 */
	void onEvict(Object value);
}
