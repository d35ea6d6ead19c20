package unnamed;

/**
 * Loads the map region named by the region packet (ClientUtils.shiftMapRegion sets the base, then
 * game state 25): the 104x104 tiles from the base are covered by map squares of 64x64 tiles, each
 * with a floor file and an object file named by the settings maps.floors and maps.objects
 * followed by "{x}_{y}" (x, y the square, world tile / 64) in the maps archive. When every file
 * and the models of the objects are there, the floors are decoded into MapData and the
 * collision maps, the objects are placed (EventBlock.loadMapTiles), the scene is built
 * (WorldMapIcon2.buildScene), the minimap redrawn, and the game goes back to state 30.
 *
 * <p>Floor file layout, for planes 0-3, x 0-63, y 0-63 in that order: a flag byte; bit 1: a
 * height byte follows (the tile's corner height is -8 times it), otherwise plane 0 is at 0 and
 * higher planes 240 above the plane below; bit 2: the underlay id follows; bit 4: the overlay id
 * follows, then a byte of overlay shape << 2 | rotation; bit 8: a byte of tile flags follows. Ids
 * are a byte before map revision 209 (client.revision) and a short from it on.
 */
public class RegionLoader
{
	static final int PLANE_HEIGHT = 240;
	/** The maps archive (index 5). */
	static Archive mapArchive;

	RegionLoader()
	{
	}

	/** World tile of the scene's base (read as in shiftMapRegion). */
	static int baseX()
	{
		return CameraState.lastKey * -854586489;
	}

	static int baseY()
	{
		return NodeListIterator.instanceCount * -1083525607;
	}

	/** The floor and object files of a map square, or null while the archive lacks them. */
	static byte[][] squareFiles(int squareX, int squareY)
	{
		if (mapArchive == null)
		{
			return null;
		}

		int floors = mapArchive.getGroupId(client.settings.getProperty("maps.floors", "") + squareX + "_" + squareY, (byte) 0);
		int objects = mapArchive.getGroupId(client.settings.getProperty("maps.objects", "") + squareX + "_" + squareY, (byte) 0);
		// A file the archive does not name becomes an empty array, which counts as present and is
		// skipped later. A null from getFile means it is not loaded yet.
		byte[] floorData = floors < 0 ? new byte[0] : mapArchive.getFile(floors, 0, (byte) 1);
		byte[] objectData = objects < 0 ? new byte[0] : mapArchive.getFile(objects, 0, (byte) 1);
		if (floorData == null || objectData == null)
		{
			return null;
		}

		return new byte[][] {floorData, objectData};
	}

	/**
	 * Whether the model files of every object in an object file are loaded for the shape it is
	 * placed as (DiskArchive.hasEntryType asks for those that are not); the layout is
	 * EventBlock.loadMapTiles's.
	 */
	static boolean objectModelsReady(byte[] objects)
	{
		Buffer buffer = new Buffer(objects);
		boolean ready = true;
		// Ids are sent as deltas, so a first delta of 1 gives id 0.
		int id = -1;
		for (int delta = buffer.readSmartDelta1(0); delta != 0; delta = buffer.readSmartDelta1(0))
		{
			id += delta;
			// A zero ends one object's placements. Each placement is followed by a byte of shape
			// << 2 | rotation.
			while (buffer.readShortSmart(0) != 0)
			{
				// Using &= instead of stopping keeps asking every object, so all missing models
				// are requested in the same pass.
				ready &= DiskArchive.hasEntryType(id, buffer.readUnsignedByte((byte) 0) >> 2, 1925135714);
			}
		}

		return ready;
	}

	/**
	 * One cycle of state 25: loads the region once all its files and the models of its objects
	 * are there. Returns whether it was loaded.
	 */
	static boolean cycle()
	{
		int baseX = baseX();
		int baseY = baseY();
		int firstX = baseX >> 6;
		int firstY = baseY >> 6;
		// A base of 3200 spans squares 50 to 51 (4 squares), but a base of 3232 spans 50 to 52 (9
		// squares).
		int lastX = baseX + 103 >> 6;
		int lastY = baseY + 103 >> 6;
		// Squares are stored x-major, and both later loops walk the same order, so count points at
		// the same square each time.
		byte[][][] files = new byte[(lastX - firstX + 1) * (lastY - firstY + 1)][][];
		int count = 0;
		for (int squareX = firstX; squareX <= lastX; ++squareX)
		{
			for (int squareY = firstY; squareY <= lastY; ++squareY)
			{
				byte[][] square = squareFiles(squareX, squareY);
				// An empty object file needs no models.
				if (square == null || square[1].length > 0 && !objectModelsReady(square[1]))
				{
					// Nothing is reset until every square is ready. The old scene stays and state
					// 25 tries again next cycle.
					return false;
				}

				files[count++] = square;
			}
		}

		GrandExchangeEvent.initMapArrays(0);
		MapData.tileFlags = new byte[4][104][104];
		// Heights are 105 wide because row and column 104 hold the far corners of the last tiles.
		// The array is shared with the new scene.
		MapData.tileHeights = new int[4][105][105];
		MapRegion scene = ReflectionData.scene = new MapRegion(4, 104, 104, MapData.tileHeights);
		for (int plane = 0; plane < 4; ++plane)
		{
			client.collisionMaps[plane].reset(744825171);
		}

		count = 0;
		for (int squareX = firstX; squareX <= lastX; ++squareX)
		{
			for (int squareY = firstY; squareY <= lastY; ++squareY)
			{
				// Offsets can be negative: square 50 with base 3232 starts at -32, and its first
				// 32 columns are dropped.
				decodeFloors(files[count++][0], (squareX << 6) - baseX, (squareY << 6) - baseY, client.collisionMaps);
			}
		}

		count = 0;
		for (int squareX = firstX; squareX <= lastX; ++squareX)
		{
			for (int squareY = firstY; squareY <= lastY; ++squareY)
			{
				byte[] objects = files[count++][1];
				if (objects.length > 0)
				{
					EventBlock.loadMapTiles(objects, (squareX << 6) - baseX, (squareY << 6) - baseY, scene, client.collisionMaps, (byte) 2);
				}
			}
		}

		WorldMapIcon2.buildScene(scene, client.collisionMaps, 1902495156);
		MinimapUtils.rebuildMinimap(0);
		client.sceneState = 0;
		LoginState.handleGameState(30, 1425199157);
		return true;
	}

	/**
	 * Decodes a floor file (see the class comment) for the square whose south-west tile is at
	 * (offsetX, offsetY) in the scene; tiles outside the scene are read and dropped. Every tile
	 * inside gets a floor in its collision map.
	 */
	static void decodeFloors(byte[] data, int offsetX, int offsetY, CollisionMap[] collisionMaps)
	{
		// An empty floor file leaves its tiles at the zeros of the fresh arrays.
		if (data.length == 0)
		{
			return;
		}

		Buffer buffer = new Buffer(data);
		// The revision is checked once per file, and it sets the id width for every tile.
		boolean wideIds = client.revision * -880846561 >= 209;
		for (int plane = 0; plane < 4; ++plane)
		{
			for (int x = 0; x < 64; ++x)
			{
				for (int y = 0; y < 64; ++y)
				{
					int flags = buffer.readUnsignedByte((byte) 0);
					// MIN_VALUE marks a tile with no height byte. Read heights run from 0 to
					// -2040, so they never equal it.
					int height = (flags & 1) != 0 ? -8 * buffer.readUnsignedByte((byte) 0) : Integer.MIN_VALUE;
					int underlay = (flags & 2) != 0 ? (wideIds ? buffer.readUnsignedShort(0) : buffer.readUnsignedByte((byte) 0)) : 0;
					int overlay = 0;
					int shape = 0;
					if ((flags & 4) != 0)
					{
						overlay = wideIds ? buffer.readUnsignedShort(0) : buffer.readUnsignedByte((byte) 0);
						// The shape byte is kept whole here and split into shape and rotation when
						// stored.
						shape = buffer.readUnsignedByte((byte) 0);
					}

					int tileFlags = (flags & 8) != 0 ? buffer.readUnsignedByte((byte) 0) : 0;
					int sceneX = x + offsetX;
					int sceneY = y + offsetY;
					// Out-of-scene tiles are skipped only after their bytes are read, so the
					// buffer stays aligned with the next tile.
					if (sceneX < 0 || sceneY < 0 || sceneX >= 104 || sceneY >= 104)
					{
						continue;
					}

					if (height == Integer.MIN_VALUE)
					{
						// Smaller heights are higher, so a plane below at -80 puts this tile at
						// -320.
						height = plane == 0 ? 0 : MapData.tileHeights[plane - 1][sceneX][sceneY] - PLANE_HEIGHT;
					}

					MapData.tileHeights[plane][sceneX][sceneY] = height;
					MapData.underlayIds[plane][sceneX][sceneY] = (short) underlay;
					MapData.overlayIds[plane][sceneX][sceneY] = (short) overlay;
					MapData.overlayShapes[plane][sceneX][sceneY] = (byte) (shape >> 2);
					MapData.overlayRotations[plane][sceneX][sceneY] = (byte) (shape & 3);
					MapData.tileFlags[plane][sceneX][sceneY] = (byte) tileFlags;
					if (sceneX > 0 && sceneY > 0 && sceneX < 99 && sceneY < 99)
					{
						collisionMaps[plane].clearFlag(sceneX, sceneY, 16777216, 0);
					}
				}
			}
		}

		// The outer corner row and column take the heights of their neighbours.
		for (int plane = 0; plane < 4; ++plane)
		{
			for (int i = 0; i < 104; ++i)
			{
				MapData.tileHeights[plane][104][i] = MapData.tileHeights[plane][103][i];
				MapData.tileHeights[plane][i][104] = MapData.tileHeights[plane][i][103];
			}

			MapData.tileHeights[plane][104][104] = MapData.tileHeights[plane][103][103];
		}
	}
}
