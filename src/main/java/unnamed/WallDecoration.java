package unnamed;

/**
 * A decoration on a wall (a torch, a painting): one or two models, their orientation flags, the
 * offset from the tile centre, the height, the tag used for picking and the object flags.
 */
public final class WallDecoration
{
	int plane;
	int x;
	int y;
	int height;
	int orientation;
	/**
	 * orientation2 belongs with renderable2, the second model.
	 */
	int orientation2;
	int xOffset;
	int yOffset;
	Renderable renderable;
	Renderable renderable2;
	long tag;
	int flags;

	WallDecoration()
	{
	}
}
