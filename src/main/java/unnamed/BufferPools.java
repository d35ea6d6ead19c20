package unnamed;

/**
 * Optional extra tiers of ByteArrayPool: pools[i] holds the stocked arrays of length
 * BufferSizes.sizes[i], filled up to BufferCounts.counts[i]. Null while no extra tiers are set up.
 */
public class BufferPools {

	public static byte[][][] pools;
}
