package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3D scene of the loaded map region: a grid of tiles per plane holding floors, walls, wall
 * and floor decorations, game objects and ground item piles, each with the tag the menu uses, plus
 * the actors added for the frame being drawn. The renderer (a host, stand-in Rasterizer3D) draws
 * it; which objects lie under the mouse is worked out here (pick) and written to
 * DigitFilter.events for the menu.
 */
public class MapRegion
{
	/** Whether the scene is drawn at all (off while an interface covers the viewport). */
	static boolean enabled = true;
	/** Viewport set by setViewport: zoom per height, depth range and size. */
	static int[] viewportZooms;
	static int viewportMinZ;
	static int viewportMaxZ;
	static int viewportWidth;
	static int viewportHeight;
	/** Occluders per level: type (1 x wall, 2 y wall, 4 floor) and bounds. */
	static final List<int[]>[] occluders = newOccluderLists();

	final int planes;
	final int xSize;
	final int ySize;
	final int[][][] heights;
	final MapTile[][][] tiles;
	/** Game objects added for one frame (actors), removed by clearTemporaryObjects. */
	final List<GameObject> temporaryObjects = new ArrayList<>();
	int minPlane;
	/** Light direction from applyLighting. */
	int lightX = -50;
	int lightY = -10;
	int lightZ = -50;

	MapRegion(int planes, int xSize, int ySize, int[][][] heights)
	{
		this.planes = planes;
		this.xSize = xSize;
		this.ySize = ySize;
		// The caller's array is kept, not copied, so later edits to it change picking.
		this.heights = heights;
		// Every tile starts null and is made on first use by tile.
		this.tiles = new MapTile[planes][xSize][ySize];
	}

	@SuppressWarnings("unchecked")
	private static List<int[]>[] newOccluderLists()
	{
		List<int[]>[] lists = new List[4];
		for (int i = 0; i < 4; ++i)
		{
			lists[i] = new ArrayList<>();
		}

		return lists;
	}

	static void setViewport(int[] zooms, int minZ, int maxZ, int width, int height)
	{
		viewportZooms = zooms;
		viewportMinZ = minZ;
		viewportMaxZ = maxZ;
		viewportWidth = width;
		viewportHeight = height;
	}

	static void addOccluder(int level, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ)
	{
		// level must be 0 to 3; the lists are static, so every region adds to the same four.
		occluders[level].add(new int[] {type, minX, maxX, minY, maxY, minZ, maxZ});
	}

	/** Empties every tile, the actors and the occluders. */
	void clear()
	{
		for (int plane = 0; plane < planes; ++plane)
		{
			for (int x = 0; x < xSize; ++x)
			{
				for (int y = 0; y < ySize; ++y)
				{
					tiles[plane][x][y] = null;
				}
			}

			// The occluder lists are static and shared, and only levels below planes are emptied
			// here.
			occluders[plane].clear();
		}

		temporaryObjects.clear();
		minPlane = 0;
	}

	private MapTile tile(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		if (tile == null)
		{
			tile = tiles[plane][x][y] = new MapTile(plane, x, y);
		}

		return tile;
	}

	void setTilePlane(int plane, int x, int y, int minPlane)
	{
		tile(plane, x, y).minPlane = minPlane;
	}

	/**
	 * Makes a bridge: the tiles of (x, y) move down one plane (the plane-0 tile goes under the
	 * new plane-0 tile) and keep being drawn on their old plane.
	 */
	void setLinkBelow(int x, int y)
	{
		// Saved before the shift, because the loop overwrites tiles[0].
		MapTile below = tiles[0][x][y];
		for (int plane = 0; plane < 3; ++plane)
		{
			// Plane p takes the tile of plane p + 1: the plane-1 tile becomes the plane-0 tile,
			// and its plane field, wall plane and object planes drop to 0.
			MapTile tile = tiles[plane][x][y] = tiles[plane + 1][x][y];
			if (tile != null)
			{
				--tile.plane;
				if (tile.wall != null)
				{
					tile.wall.wallPlane--;
				}

				for (int i = 0; i < tile.gameObjectCount; ++i)
				{
					tile.gameObjects[i].plane = tile.plane;
				}
			}
		}

		// Plane 1 may have had no tile, which would leave plane 0 empty; a fresh tile holds the
		// link then.
		if (tiles[0][x][y] == null)
		{
			tiles[0][x][y] = new MapTile(0, x, y);
		}

		tiles[0][x][y].linkedBelow = below;
		// The old plane-3 tile now lives at plane 2, so plane 3 is left empty.
		tiles[3][x][y] = null;
	}

	/** Sets the floor of a tile: its shape, rotation, texture, corner heights and colours. */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw,
			int underlaySw, int underlaySe, int underlayNe, int underlayNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw,
			int underlayRgb, int overlayRgb)
	{
		for (int p = plane; p >= 0; --p)
		{
			tile(p, x, y);
		}

		MapTile tile = tiles[plane][x][y];
		tile.hasFloor = true;
		tile.floorShape = shape;
		tile.floorRotation = rotation;
		tile.floorTexture = texture;
		tile.cornerHeights = new int[] {heightSw, heightSe, heightNe, heightNw};
		tile.underlayColors = new int[] {underlaySw, underlaySe, underlayNe, underlayNw};
		tile.overlayColors = new int[] {overlaySw, overlaySe, overlayNe, overlayNw};
		tile.underlayRgb = underlayRgb;
		tile.overlayRgb = overlayRgb;
	}

	void addFloorDecoration(int plane, int x, int y, int height, Renderable renderable, long tag, int flags)
	{
		if (renderable == null)
		{
			return;
		}

		FloorDecoration decoration = new FloorDecoration();
		decoration.plane = plane;
		// Tile centre in world units at 128 per tile: tile 3 gives 448.
		decoration.x = (x << 7) + 64;
		decoration.y = (y << 7) + 64;
		decoration.height = height;
		decoration.renderable = renderable;
		decoration.tag = tag;
		decoration.flags = flags;
		tile(plane, x, y).floorDecoration = decoration;
	}

	/** Shows up to three ground items on a tile; the pile stands on the highest floor object. */
	void addGroundItemPile(int plane, int x, int y, int height, GroundItem first, long tag, GroundItem second, GroundItem third)
	{
		GroundItemPile pile = new GroundItemPile();
		pile.plane = plane;
		pile.x = (x << 7) + 64;
		pile.y = (y << 7) + 64;
		pile.height = height;
		pile.first = first;
		pile.second = second;
		pile.third = third;
		pile.tag = tag;
		int top = 0;
		MapTile tile = tile(plane, x, y);
		// Only objects flagged 256 whose renderable is a Model raise the pile; with none the pile
		// height stays 0.
		for (int i = 0; i < tile.gameObjectCount; ++i)
		{
			GameObject object = tile.gameObjects[i];
			if ((object.flags & 256) == 256 && object.renderable instanceof Model)
			{
				Model model = (Model) object.renderable;
				model.calculateBounds();
				if (model.height > top)
				{
					top = model.height;
				}
			}
		}

		pile.pileHeight = top;
		tile.groundItemPile = pile;
	}

	void removeGroundItemPile(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		if (tile != null)
		{
			tile.groundItemPile = null;
		}
	}

	/** Adds a wall: two models (the second for the other side of a corner) and their rotation flags. */
	void addWall(int plane, int x, int y, int height, Renderable first, Renderable second, int orientation, int orientation2, long tag, int flags)
	{
		// A wall needs at least one model; either side alone is enough.
		if (first == null && second == null)
		{
			return;
		}

		SceneBoundaryObject wall = new SceneBoundaryObject();
		wall.hash = tag * 6730152717025341791L;
		wall.config = flags * 1263527413;
		wall.tileX = ((x << 7) + 64) * -1120876963;
		wall.tileY = ((y << 7) + 64) * -953899629;
		wall.tileZ = height * 668701283;
		wall.renderableA = first;
		wall.renderableB = second;
		wall.orientationA = orientation * 275551713;
		wall.orientationB = orientation2 * 1084302899;
		wall.wallPlane = plane;
		for (int p = plane; p >= 0; --p)
		{
			tile(p, x, y);
		}

		tiles[plane][x][y].wall = wall;
	}

	void addWallDecoration(int plane, int x, int y, int height, Renderable first, Renderable second, int orientation, int orientation2,
			int xOffset, int yOffset, long tag, int flags)
	{
		// A decoration with only a second model is dropped, unlike a wall.
		if (first == null)
		{
			return;
		}

		WallDecoration decoration = new WallDecoration();
		decoration.plane = plane;
		decoration.x = (x << 7) + 64;
		decoration.y = (y << 7) + 64;
		decoration.height = height;
		decoration.renderable = first;
		decoration.renderable2 = second;
		decoration.orientation = orientation;
		decoration.orientation2 = orientation2;
		decoration.xOffset = xOffset;
		decoration.yOffset = yOffset;
		decoration.tag = tag;
		decoration.flags = flags;
		for (int p = plane; p >= 0; --p)
		{
			tile(p, x, y);
		}

		tiles[plane][x][y].wallDecoration = decoration;
	}

	/** Adds an object over sizeX by sizeY tiles from (x, y); false when a tile is full. */
	boolean addGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, Renderable renderable, int orientation, long tag, int flags)
	{
		if (renderable == null)
		{
			// Nothing is placed, yet it reports success: a missing model does not count as a full
			// tile.
			return true;
		}

		// Centre of the whole area: a 2x2 object at tile 10 has its centre at 1408, on a tile
		// line.
		int centerX = x * 128 + sizeX * 64;
		int centerY = y * 128 + sizeY * 64;
		return addObject(plane, x, y, sizeX, sizeY, centerX, centerY, height, renderable, orientation, false, tag, flags);
	}

	/** Adds an actor for this frame on the tiles its radius covers around (x, y). */
	boolean addEntity(int plane, int x, int y, int height, int radius, Renderable renderable, int orientation, long tag, boolean flag)
	{
		if (renderable == null)
		{
			return true;
		}

		// x, y and radius are world units here; they are shifted by 7 below to get tile bounds.
		int minX = x - radius;
		int minY = y - radius;
		int maxX = x + radius;
		int maxY = y + radius;
		// Widens the area by one tile on the side the orientation faces.
		if (flag)
		{
			if (orientation > 640 && orientation < 1408)
			{
				maxY += 128;
			}

			if (orientation > 1152 && orientation < 1920)
			{
				maxX += 128;
			}

			if (orientation > 1664 || orientation < 384)
			{
				minY -= 128;
			}

			if (orientation > 128 && orientation < 896)
			{
				minX -= 128;
			}
		}

		// An arithmetic shift rounds down, so an edge at -10 becomes tile -1 and addObject refuses
		// it.
		minX >>= 7;
		minY >>= 7;
		maxX >>= 7;
		maxY >>= 7;
		return addObject(plane, minX, minY, maxX - minX + 1, maxY - minY + 1, x, y, height, renderable, orientation, true, tag, 0);
	}

	/** Adds an actor for this frame over the given tile area. */
	boolean addLargeEntity(int plane, int x, int y, int height, int radius, Renderable renderable, int orientation, long tag,
			int minX, int minY, int maxX, int maxY)
	{
		if (renderable == null)
		{
			return true;
		}

		return addObject(plane, minX, minY, maxX - minX + 1, maxY - minY + 1, x, y, height, renderable, orientation, true, tag, 0);
	}

	private boolean addObject(int plane, int x, int y, int sizeX, int sizeY, int centerX, int centerY, int height, Renderable renderable,
			int orientation, boolean temporary, long tag, int flags)
	{
		for (int tx = x; tx < x + sizeX; ++tx)
		{
			for (int ty = y; ty < y + sizeY; ++ty)
			{
				// Every tile is checked before any changes, so a refused object leaves no partial
				// entries.
				if (tx < 0 || ty < 0 || tx >= xSize || ty >= ySize)
				{
					return false;
				}

				MapTile tile = tiles[plane][tx][ty];
				// At most five objects per tile; a sixth refuses the whole object.
				if (tile != null && tile.gameObjectCount >= 5)
				{
					return false;
				}
			}
		}

		GameObject object = new GameObject();
		object.plane = plane;
		object.height = height;
		object.centerX = centerX;
		object.centerY = centerY;
		object.renderable = renderable;
		object.orientation = orientation;
		object.startX = x;
		object.startY = y;
		object.endX = x + sizeX - 1;
		object.endY = y + sizeY - 1;
		object.tag = tag;
		object.flags = flags;
		object.temporary = temporary;
		for (int tx = x; tx < x + sizeX; ++tx)
		{
			for (int ty = y; ty < y + sizeY; ++ty)
			{
				// Bits mark the sides that continue into the same object: 1 lower x, 4 higher x, 8
				// lower y, 2 higher y. A 2x1 object at x 5 gives tile 5 bit 4 and tile 6 bit 1.
				int edges = 0;
				if (tx > x)
				{
					edges |= 1;
				}

				if (tx < x + sizeX - 1)
				{
					edges |= 4;
				}

				if (ty > y)
				{
					edges |= 8;
				}

				if (ty < y + sizeY - 1)
				{
					edges |= 2;
				}

				for (int p = plane; p >= 0; --p)
				{
					tile(p, tx, ty);
				}

				MapTile tile = tiles[plane][tx][ty];
				tile.gameObjects[tile.gameObjectCount++] = object;
				tile.gameObjectEdges |= edges;
			}
		}

		if (temporary)
		{
			// Only actors are tracked for removal; placed objects stay until they are removed by
			// position.
			temporaryObjects.add(object);
		}

		return true;
	}

	/** Removes the actors added for the last frame. */
	void clearTemporaryObjects()
	{
		for (GameObject object : temporaryObjects)
		{
			removeObject(object);
		}

		// Cleared after the loop, because the for-each walks this same list.
		temporaryObjects.clear();
	}

	private void removeObject(GameObject object)
	{
		for (int tx = object.startX; tx <= object.endX; ++tx)
		{
			for (int ty = object.startY; ty <= object.endY; ++ty)
			{
				MapTile tile = tiles[object.plane][tx][ty];
				if (tile == null)
				{
					continue;
				}

				for (int i = 0; i < tile.gameObjectCount; ++i)
				{
					if (tile.gameObjects[i] == object)
					{
						--tile.gameObjectCount;
						for (int j = i; j < tile.gameObjectCount; ++j)
						{
							tile.gameObjects[j] = tile.gameObjects[j + 1];
						}

						tile.gameObjects[tile.gameObjectCount] = null;
						break;
					}
				}

				// Rebuilt from the objects left, because other objects may have set the same bits.
				tile.gameObjectEdges = 0;
				for (int i = 0; i < tile.gameObjectCount; ++i)
				{
					GameObject other = tile.gameObjects[i];
					tile.gameObjectEdges |= (tx > other.startX ? 1 : 0) | (tx < other.endX ? 4 : 0) | (ty > other.startY ? 8 : 0) | (ty < other.endY ? 2 : 0);
				}
			}
		}
	}

	void removeWall(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		if (tile != null)
		{
			tile.wall = null;
		}
	}

	void removeWallDecoration(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		if (tile != null)
		{
			tile.wallDecoration = null;
		}
	}

	/** Removes the placed (not temporary) game object that covers the tile. */
	void removeGameObject(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		if (tile == null)
		{
			return;
		}

		for (int i = 0; i < tile.gameObjectCount; ++i)
		{
			GameObject object = tile.gameObjects[i];
			// Only a tag with 2 in bits 14 and 15, found on the object's own start tile, matches;
			// a tile the object merely covers does not.
			if (!object.temporary && (object.tag >>> 14 & 3L) == 2L && object.startX == x && object.startY == y)
			{
				removeObject(object);
				return;
			}
		}
	}

	void removeFloorDecoration(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		if (tile != null)
		{
			tile.floorDecoration = null;
		}
	}

	long getWallTag(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		// 0 is returned both when there is no tile and when there is no wall.
		return tile == null || tile.wall == null ? 0L : tile.wall.getHash();
	}

	long getWallDecorationTag(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		return tile == null || tile.wallDecoration == null ? 0L : tile.wallDecoration.tag;
	}

	/** The tag of the placed object whose area starts at the tile, or 0. */
	long getGameObjectTag(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		if (tile == null)
		{
			return 0L;
		}

		for (int i = 0; i < tile.gameObjectCount; ++i)
		{
			GameObject object = tile.gameObjects[i];
			if ((object.tag >>> 14 & 3L) == 2L && object.startX == x && object.startY == y)
			{
				return object.tag;
			}
		}

		return 0L;
	}

	long getFloorDecorationTag(int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		return tile == null || tile.floorDecoration == null ? 0L : tile.floorDecoration.tag;
	}

	/** The flags of the object on the tile that has this tag, or -1 when there is none. */
	int getObjectConfig(int plane, int x, int y, long tag)
	{
		MapTile tile = tiles[plane][x][y];
		if (tile == null)
		{
			return -1;
		}

		// Checked in the order wall, wall decoration, floor decoration, objects; the first tag
		// that matches wins.
		if (tile.wall != null && tile.wall.getHash() == tag)
		{
			// Only the low 8 bits of the flags are returned.
			return tile.wall.getConfig() & 255;
		}

		if (tile.wallDecoration != null && tile.wallDecoration.tag == tag)
		{
			return tile.wallDecoration.flags & 255;
		}

		if (tile.floorDecoration != null && tile.floorDecoration.tag == tag)
		{
			return tile.floorDecoration.flags & 255;
		}

		for (int i = 0; i < tile.gameObjectCount; ++i)
		{
			if (tile.gameObjects[i].tag == tag)
			{
				return tile.gameObjects[i].flags & 255;
			}
		}

		return -1;
	}

	/** Keeps the light direction the models of the scene are lit from. */
	void applyLighting(int x, int y, int z)
	{
		lightX = x;
		lightY = y;
		lightZ = z;
	}

	/**
	 * Draws a tile's floor into the minimap, a 4x4 block at pixels[offset] (rows width apart): the
	 * overlay colour over the part its shape covers, the underlay colour elsewhere. Black (0)
	 * leaves the pixel unchanged.
	 */
	void drawTileMinimap(int[] pixels, int offset, int width, int plane, int x, int y)
	{
		MapTile tile = tiles[plane][x][y];
		if (tile == null || !tile.hasFloor)
		{
			return;
		}

		int shape = tile.floorShape;
		int rotation = tile.floorRotation;
		for (int row = 0; row < 4; ++row)
		{
			for (int col = 0; col < 4; ++col)
			{
				int u = col;
				// v counts from the bottom, so the first row of pixels is the tile's top edge, v
				// 3.
				int v = 3 - row;
				// Each quarter turn maps (u, v) to (3 - v, u): (0, 0) goes to (3, 0).
				for (int r = 0; r < rotation; ++r)
				{
					int t = u;
					u = 3 - v;
					v = t;
				}

				// Shape 0 never shows the overlay and shape 1 covers the whole tile; an overlay
				// colour of 0 falls back to the underlay.
				boolean overlay = tile.overlayRgb != 0 && (shape == 0 ? false : shape == 1 || covers(shape, u, v));
				int color = overlay ? tile.overlayRgb : tile.underlayRgb;
				if (color != 0)
				{
					pixels[offset + row * width + col] = color;
				}
			}
		}
	}

	/** Whether an overlay shape (2 and up: the diagonal halves and corners) covers a minimap cell. */
	private static boolean covers(int shape, int u, int v)
	{
		switch (shape)
		{
			case 2:
				// u + v runs from 0 to 6, so threshold 3 splits the block on a diagonal and covers
				// 10 of the 16 cells.
				return u + v >= 3;
			case 3:
				return u + v >= 5;
			case 4:
				return u + v >= 1;
			case 5:
				return u >= 2;
			case 6:
				return v >= 2;
			case 7:
				return u >= 2 || v >= 2;
			default:
				// Unknown shapes use the half-tile test of shape 2.
				return u + v >= 3;
		}
	}

	/**
	 * Draws the scene up to a plane: every model on the tiles is handed to the renderer (a host),
	 * then what lies under the mouse is picked (pick) for the menu, and the actors added for this
	 * frame are taken out again.
	 */
	void draw(int plane, int mouseX, int mouseY)
	{
		SineTable.resetRaster();
		DigitFilter.resetQueue();
		if (enabled)
		{
			// p < planes stops a plane argument above the top plane from indexing past the array.
			for (int p = 0; p <= plane && p < planes; ++p)
			{
				for (int x = 0; x < xSize; ++x)
				{
					for (int y = 0; y < ySize; ++y)
					{
						drawTile(tiles[p][x][y]);
					}
				}
			}

			pick(plane, mouseX, mouseY);
		}

		// Runs even when drawing is off, so this frame's actors are never left for the next frame.
		clearTemporaryObjects();
	}

	private static void drawTile(MapTile tile)
	{
		if (tile == null)
		{
			return;
		}

		if (tile.wall != null)
		{
			drawRenderable(tile.wall.renderableA);
			drawRenderable(tile.wall.renderableB);
		}

		if (tile.wallDecoration != null)
		{
			drawRenderable(tile.wallDecoration.renderable);
			drawRenderable(tile.wallDecoration.renderable2);
		}

		if (tile.floorDecoration != null)
		{
			drawRenderable(tile.floorDecoration.renderable);
		}

		if (tile.groundItemPile != null)
		{
			drawRenderable(tile.groundItemPile.first);
			drawRenderable(tile.groundItemPile.second);
			drawRenderable(tile.groundItemPile.third);
		}

		for (int i = 0; i < tile.gameObjectCount; ++i)
		{
			GameObject object = tile.gameObjects[i];
			// A multi-tile object sits on every tile it covers; drawing it only from its start
			// tile draws it once.
			if (object.startX == tile.x && object.startY == tile.y)
			{
				drawRenderable(object.renderable);
			}
		}
	}

	private static void drawRenderable(Renderable renderable)
	{
		if (renderable != null)
		{
			Model model = renderable.createChild(0);
			if (model != null)
			{
				SineTable.drawModel(model, 0, 0, 0, 0, 0, 0, 0, 0);
			}
		}
	}

	/**
	 * The tile of a plane that lies under a viewport point, the nearest to the camera when
	 * several do; null when none does.
	 */
	int[] tileAt(int plane, int screenX, int screenY)
	{
		int[] nearest = null;
		// A tile wins only when its centre projects closer than the best so far; a centre that
		// does not project never wins.
		int nearestDepth = Integer.MAX_VALUE;
		for (int x = 0; x < xSize; ++x)
		{
			for (int y = 0; y < ySize; ++y)
			{
				if (!WorldProjection.tileContains(x, y, heights[plane], screenX, screenY))
				{
					continue;
				}

				int[] centre = WorldProjection.project((x << 7) + 64, (y << 7) + 64, heights[plane][x][y]);
				if (centre != null && centre[2] < nearestDepth)
				{
					nearestDepth = centre[2];
					nearest = new int[] {x, y};
				}
			}
		}

		return nearest;
	}

	/**
	 * Writes the tags of what lies under the viewport mouse on a plane, nearest tile first, to
	 * DigitFilter.events: every object of the tiles whose projected area contains the mouse, and
	 * the actors standing there.
	 */
	void pick(int plane, int mouseX, int mouseY)
	{
		if (!enabled)
		{
			return;
		}

		List<int[]> hits = new ArrayList<>();
		for (int x = 0; x < xSize; ++x)
		{
			for (int y = 0; y < ySize; ++y)
			{
				MapTile tile = tiles[plane][x][y];
				if (tile == null || !WorldProjection.tileContains(x, y, heights[plane], mouseX, mouseY))
				{
					continue;
				}

				int[] centre = WorldProjection.project((x << 7) + 64, (y << 7) + 64, heights[plane][x][y]);
				// A tile whose centre does not project is still listed, sorted last.
				hits.add(new int[] {x, y, centre == null ? Integer.MAX_VALUE : centre[2]});
			}
		}

		// List.sort is stable, so tiles at equal depth keep their x-then-y scan order.
		hits.sort((a, b) -> Integer.compare(a[2], b[2]));
		for (int[] hit : hits)
		{
			MapTile tile = tiles[plane][hit[0]][hit[1]];
			// For each tile the order is wall, wall decoration, objects, floor decoration, then
			// the ground items.
			if (tile.wall != null)
			{
				DigitFilter.appendEvent(tile.wall.getHash());
			}

			if (tile.wallDecoration != null)
			{
				DigitFilter.appendEvent(tile.wallDecoration.tag);
			}

			for (int i = 0; i < tile.gameObjectCount; ++i)
			{
				// A multi-tile object is listed once for every hit tile it covers.
				DigitFilter.appendEvent(tile.gameObjects[i].tag);
			}

			if (tile.floorDecoration != null)
			{
				DigitFilter.appendEvent(tile.floorDecoration.tag);
			}

			if (tile.groundItemPile != null)
			{
				DigitFilter.appendEvent(tile.groundItemPile.tag);
			}
		}
	}
}
