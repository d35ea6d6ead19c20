package unnamed;

/**
 * The ground items shown on a tile: the most valuable one (first), and up to two more of other
 * kinds; with the height of the pile's floor and its tag.
 */
public final class GroundItemPile
{
	int plane;
	int x;
	int y;
	int height;
	/**
	 * first is the most valuable item; second and third stay null unless set.
	 */
	GroundItem first;
	GroundItem second;
	GroundItem third;
	long tag;
	/** Height of the tallest item, where the items above stand. */
	int pileHeight;

	GroundItemPile()
	{
	}
}
