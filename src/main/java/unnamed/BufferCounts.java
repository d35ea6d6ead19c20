package unnamed;

/**
 * Number of stocked arrays in each extra ByteArrayPool tier (see BufferPools).
 */
public class BufferCounts {

	/**
	 * counts[i] belongs to the tier of BufferSizes.sizes[i] and BufferPools.pools[i].
	 */
	public static int[] counts;
	/** The sort arrows of the world list header: 0, 1 plain; 2, 3 for the sorted column. */
	public static RawSprite[] arrows;
}
