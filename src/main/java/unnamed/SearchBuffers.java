package unnamed;

/**
 * Scratch grids of the route searches (PathFinder.findPath, ReplyMode.findPath): for each tile of
 * the 128x128 window around the start, the direction it was reached from (0 = not visited, 99 =
 * the start) and its distance in steps; the ring queue of tiles still to expand; and the tile where
 * the last search stopped (stored encoded: the true x is endX * -1532404537, y is
 * endY * 328320861).
 */
public class SearchBuffers
{
	static final int SIZE = 128;
	/**
	 * Fixed ring length for the queueX and queueY arrays below.
	 */
	static final int QUEUE_SIZE = 4096;
	static int[][] directions = new int[SIZE][SIZE];
	static int[][] distances = new int[SIZE][SIZE];
	static int[] queueX = new int[QUEUE_SIZE];
	static int[] queueY = new int[QUEUE_SIZE];
	static int endX;
	static int endY;

	SearchBuffers()
	{
	}

	/** Marks every tile of the window unvisited, as a search expects before it starts. */
	static void clear()
	{
		// Covers all 128 x 128 = 16384 tiles, so no direction or distance from the last search
		// remains.
		for (int x = 0; x < SIZE; ++x)
		{
			for (int y = 0; y < SIZE; ++y)
			{
				directions[x][y] = 0;
				// Larger than any step count a search can reach, so every real distance compares
				// smaller.
				distances[x][y] = 99999999;
			}
		}
	}
}
