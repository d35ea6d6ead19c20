package unnamed;

/**
 * A grid of ints (StateSyncHandler.gridCache holds a table of them); no file reads its cells yet.
 */
public class IntGrid
{
	/**
	 * No fields, so an instance carries no data.
	 */
	IntGrid()
	{
	}
}
