package unnamed;

/**
 * Array length of each extra ByteArrayPool tier, in the order the tiers are tried.
 */
public class BufferSizes {

	/**
	 * sizes[i] pairs with BufferCounts.counts[i] and BufferPools.pools[i] by index.
	 */
	public static int[] sizes;
}
