package unnamed;

/**
 * Location shape types the world map draws: the wall shapes (straight 0, L 2, square corner 3,
 * diagonal 9, the numbering the scene builder uses) and the scenery range (10 to 11) and the
 * ground decorations (22), whose map scenes are drawn. id is stored encoded (read id * -1868950557).
 */
public class TileFlagType
{
	/**
	 * Instances are compared by identity; the constants are the only ones made here.
	 */
	static final TileFlagType WALL_STRAIGHT = new TileFlagType(0);
	static final TileFlagType WALL_L = new TileFlagType(2);
	static final TileFlagType WALL_CORNER = new TileFlagType(3);
	static final TileFlagType WALL_DIAGONAL = new TileFlagType(9);
	static final TileFlagType SCENERY_FIRST = new TileFlagType(10);
	static final TileFlagType SCENERY_LAST = new TileFlagType(11);
	static final TileFlagType GROUND_DECOR = new TileFlagType(22);

	final int id;

	TileFlagType(int id)
	{
		// Stored multiplied by -1157117493; readers multiply by -1868950557.
		this.id = id * -1157117493;
	}

}
