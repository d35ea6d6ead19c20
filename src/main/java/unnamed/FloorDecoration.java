package unnamed;

/** A decoration lying on the floor of a tile: its model, position, height, tag and flags. */
public final class FloorDecoration
{
	int plane;
	int x;
	int y;
	int height;
	Renderable renderable;
	long tag;
	int flags;

	/**
	 * Every field starts at zero or null; the constructor sets none.
	 */
	FloorDecoration()
	{
	}
}
