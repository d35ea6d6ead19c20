package unnamed;

/**
 * One tile of the scene: its plane (and the plane it is drawn on), the floor (shape, rotation,
 * texture, corner heights and colours), and what stands on it: a wall, a wall decoration, a floor
 * decoration, a ground item pile and up to five game objects (with the or of their flags). A tile
 * under a bridge is linked below the bridge's tile.
 */
public final class MapTile
{
	int plane;
	final int x;
	final int y;
	/** The plane the tile is drawn with (bridges move tiles up). */
	int renderPlane;
	/** Lowest plane that may hide this tile. */
	int minPlane;
	MapTile linkedBelow;

	/** Floor: 0 = plain paint, else the overlay shape + 1; -1 texture means none. */
	boolean hasFloor;
	int floorShape;
	int floorRotation;
	/**
	 * -1 means no texture, so a new tile starts with none.
	 */
	int floorTexture = -1;
	int[] cornerHeights = new int[4];
	int[] underlayColors = new int[4];
	int[] overlayColors = new int[4];
	/** Colours shown on the minimap. */
	int underlayRgb;
	int overlayRgb;

	SceneBoundaryObject wall;
	WallDecoration wallDecoration;
	FloorDecoration floorDecoration;
	GroundItemPile groundItemPile;
	/**
	 * Fixed at five slots; gameObjectCount says how many are in use.
	 */
	final GameObject[] gameObjects = new GameObject[5];
	int gameObjectCount;
	/** The flags of the game objects (bit per edge blocked by one), or'ed. */
	int gameObjectEdges;

	MapTile(int plane, int x, int y)
	{
		this.plane = plane;
		// A new tile is drawn on its own plane until a bridge moves it.
		this.renderPlane = plane;
		this.x = x;
		this.y = y;
	}
}
