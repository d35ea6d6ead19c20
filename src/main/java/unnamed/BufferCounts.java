package unnamed;

/**
 * Number of stocked arrays in each extra ByteArrayPool tier (see BufferPools).
 */
public class BufferCounts {

	public static int[] counts;
}
