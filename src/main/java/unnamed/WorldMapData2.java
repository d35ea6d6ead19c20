/*
 * Holds the decoded tile data of one world map area: per-layer heights, overlays, shapes,
 * rotations and location lists. A load method fetches a file from an Archive using the scaled
 * archiveId and fileId, passes it to the subclass decode, then marks the data loaded and ready;
 * once both flags are set, later loads do nothing. The reset methods null every array and clear
 * both flags so the next load decodes again. Tile readers walk a per-tile flag byte and read
 * overlay, height and location values in stream order.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.rs.api.RSAbstractWorldMapData;

public abstract class WorldMapData2 implements RSAbstractWorldMapData
{

	/**
	 * archiveId and fileId are stored times a constant and multiplied by another before use as
	 * archive group and file.
	 */
	int archiveId;
	int fileId;
	int sizeX;
	int regionSizeY;
	int sizeY;
	int planeCount;
	int planeHint;
	int sizeZ;
	/**
	 * Indexed [layer][x][y], with locations adding a per-tile entry array; the tile readers write
	 * into these but this class never allocates them, so decode must size them before reading
	 * tiles.
	 */
	short[][][] heights;
	short[][][] overlays;
	byte[][][] shapes;
	byte[][][] rotations;
	TileObject[][][][] locations;
	/**
	 * Shared by all instances: true reads heights and overlay ids as unsigned shorts, false as
	 * unsigned bytes, so it must match the data being decoded.
	 */
	public static boolean isNewFormat = true;
	/**
	 * isDecoded and isReady report true only when both flags are set; the load methods set both
	 * and the reset methods clear both.
	 */
	boolean loaded;
	boolean ready;
	static CacheNode cachedResource;

	abstract void decode(Buffer buffer, int guard);

	public static RawSprite[] load(Archive archive, int group, int file, byte guard) {
		try {
			byte[] data = archive.getFile(group, file, (byte) 1);

			boolean verified;
			// A missing file leads to a null result, except that guard 1 throws instead.
			if (null == data) {

				if (guard == 1) {
					throw new IllegalStateException();
				}

				verified = false;
			} else {
				SpriteLoader.parseFrameArchive(data);
				verified = true;
			}

			if (!verified) {

				if (guard == 1) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				return SpriteLoader.buildRawSprites();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.h(" + ')');
		}
	}

	void readTileAlt(int x, int y, Buffer buffer, int flags) {
		boolean hasOverlay;
		// Flag bit value 2 marks an overlay id, which precedes the height in the stream; with
		// isNewFormat, flags 3 reads four bytes and flags 1 reads two.
		hasOverlay = (flags & 2) != 0;
		if (hasOverlay) {
			this.overlays[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) 11) : (short) buffer.readUnsignedByte((byte) -107);
		}

		this.heights[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) -54) : (short) buffer.readUnsignedByte((byte) -120);


	}

	boolean isDecoded(int guard) {
		try {
			if (this.loaded) {

				// Callers in this class pass 1745849446, 2072944671 or 1854966786, all above
				// 1711049602, so these checks do not throw for them.
				if (guard <= 1711049602) {
					throw new IllegalStateException();
				}

				if (this.ready) {

					if (guard <= 1711049602) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.w(" + ')');
		}
	}

	abstract void readTileLocs(Buffer buffer);

	abstract void decodeLocs(Buffer buffer);

	void loadFromArchive(Archive archive) {
		// Skips the fetch once decoded; a null file leaves both flags false so a later call tries
		// again.
		if (!this.isDecoded(1745849446)) {
			byte[] data = archive.getFile(-1564355211 * this.archiveId, this.fileId * -728019783, (byte) 1);
			if (data != null) {
				// The flags are set only after decode returns, so an exception from decode leaves
				// the data marked not loaded.
				this.decode(new Buffer(data), 1284477940);
				this.loaded = true;
				this.ready = true;
			}
		}

	}

	void loadFromArchiveChecked(Archive archive, int guard) {
		try {
			if (!this.isDecoded(2072944671)) {
				byte[] data = archive.getFile(this.archiveId * -1564355211, -728019783 * this.fileId, (byte) 1);
				if (data != null) {

					// Guard -52629135 throws before decoding, and the failure is rethrown wrapped.
					if (guard == -52629135) {
						throw new IllegalStateException();
					}

					this.decode(new Buffer(data), 1703912011);
					this.loaded = true;
					this.ready = true;
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.as(" + ')');
		}
	}

	void readTile(int x, int y, Buffer buffer, int guard) {
		try {
			// A flags byte of 0 is an empty tile and nothing more is read; for that case the guard
			// must be below -1456008428.
			int flags = buffer.readUnsignedByte((byte) -83);
			if (0 == flags) {

				if (guard >= -1456008428) {
					throw new IllegalStateException();
				}

			} else {
				// bit 0 selects the single-layer encoding
				if (0 != (flags & 1)) {
					// The guards passed, 463825576 and 103, avoid the early returns and throws
					// inside both readers.
					this.readTileOverlay(x, y, buffer, flags, 463825576);
				} else {
					this.readTileLayers(x, y, buffer, flags, (byte) 103);
				}

			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.ao(" + ')');
		}
	}

	void readTileOverlay(int x, int y, Buffer buffer, int flags, int guard) {
		try {
			boolean overlayFlag;
			if ((flags & 2) != 0) {

				// Only guard 389204015 returns early here, leaving the tile unread and the buffer
				// short of the next tile.
				if (guard == 389204015) {
					return;
				}

				overlayFlag = true;
			} else {
				overlayFlag = false;
			}

			boolean hasOverlay = overlayFlag;
			if (hasOverlay) {

				if (guard == 389204015) {
					return;
				}

				this.overlays[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) 37) : (short) buffer.readUnsignedByte((byte) -111);
			}

			if (isNewFormat && guard == 389204015) {
				return;
			}

			this.heights[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) 8) : (short) buffer.readUnsignedByte((byte) -115);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.am(" + ')');
		}
	}

	void readTileLayers(int x, int y, Buffer buffer, int flags, byte guard) {
		try {
			// bits 3-4 hold the number of location layers minus one
			int layerCount = 1 + ((flags & 24) >> 3);
			boolean overlayFlag;
			// With flags 30 (binary 11110) layerCount is 4 and both the overlay bit 2 and location
			// bit 4 are set; guards of 45 or below return or throw at the first set bit.
			if ((flags & 2) != 0) {

				if (guard <= 45) {
					return;
				}

				overlayFlag = true;
			} else {
				overlayFlag = false;
			}

			boolean hasOverlays = overlayFlag;
			boolean locationFlag;
			if (0 != (flags & 4)) {

				if (guard <= 45) {
					throw new IllegalStateException();
				}

				locationFlag = true;
			} else {
				locationFlag = false;
			}

			boolean hasLocations = locationFlag;
			if (isNewFormat && guard <= 45) {
				throw new IllegalStateException();
			}

			// Height precedes overlay data here, the reverse of the single-layer form.
			this.heights[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) -13) : (short) buffer.readUnsignedByte((byte) -113);
			if (hasOverlays) {

				if (guard <= 45) {
					throw new IllegalStateException();
				}

				// The overlay count comes from the stream rather than from layerCount, so the
				// overlay, shape and rotation arrays need at least that many layers.
				int overlayCount = buffer.readUnsignedByte((byte) -13);
				for (int layer = 0; layer < overlayCount; ++layer) {
					int overlay = isNewFormat ? buffer.readUnsignedShort((byte) 18) : buffer.readUnsignedByte((byte) -56);
					// An overlay id of 0 reads no shape byte and leaves that layer's slots as they
					// were.
					if (overlay != 0) {

						if (guard <= 45) {
							throw new IllegalStateException();
						}
						this.overlays[layer][x][y] = (short) overlay;
						// The upper six bits give the shape and the low two the rotation, so 27
						// gives shape 6 and rotation 3.
						int shapeInfo = buffer.readUnsignedByte((byte) -39);
						this.shapes[layer][x][y] = (byte) (shapeInfo >> 2);
						this.rotations[layer][x][y] = (byte) (shapeInfo & 3);
					}
				}
			}

			if (hasLocations) {
				for (int layer = 0; layer < layerCount; ++layer) {
					int locationCount = buffer.readUnsignedByte((byte) -58);
					// A zero count leaves the existing location entry for that layer untouched.
					if (0 == locationCount) {

						if (guard <= 45) {
							throw new IllegalStateException();
						}
					} else {
						// Stores a new array for this layer and tile, replacing any earlier one,
						// then fills it with an int id and a shape byte per object.
						TileObject[] tileObjects = this.locations[layer][x][y] = new TileObject[locationCount];
						for (int index = 0; index < locationCount; ++index) {

							if (guard <= 45) {
								throw new IllegalStateException();
							}
							int objectId = buffer.readInt(-1843892719);
							int shapeInfo = buffer.readUnsignedByte((byte) -7);
							// Each object's shape byte splits like the overlay's: shape in the
							// upper bits, rotation in the low two.
							tileObjects[index] = new TileObject(objectId, shapeInfo >> 2, shapeInfo & 3);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.av(" + ')');
		}
	}

	abstract void decodeTerrain(Buffer buffer);

	abstract void decodeSprites(Buffer buffer);

	abstract void decodeLabels(Buffer buffer);

	abstract void decodeIcons(Buffer buffer);

	boolean isReady() {
		// Same test as isDecoded, without the guard.
		return this.loaded && this.ready;
	}

	void reloadFromArchive(Archive archive) {
		if (!this.isDecoded(1854966786)) {
			// Same fetch-and-decode sequence as loadFromArchive.
			byte[] data = archive.getFile(this.archiveId * -1564355211, this.fileId * -728019783, (byte) 1);
			if (data != null) {
				this.decode(new Buffer(data), -1354751242);
				this.loaded = true;
				this.ready = true;
			}
		}
	}

	void readTileBasic(int x, int y, Buffer buffer, int flags) {
		boolean hasOverlay = (flags & 2) != 0;
		if (hasOverlay) {
			this.overlays[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) 64) : (short) buffer.readUnsignedByte((byte) -96);
		}
		this.heights[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) 104) : (short) buffer.readUnsignedByte((byte) -78);
	}

	void readTileSimple(int x, int y, Buffer buffer, int flags) {
		boolean hasOverlay = (flags & 2) != 0;
		if (hasOverlay) {
			this.overlays[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) 53) : (short) buffer.readUnsignedByte((byte) -20);
		}
		this.heights[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) 40) : (short) buffer.readUnsignedByte((byte) -122);
	}

	int getPlaneCount(int guard) {
		try {
			// planeCount is stored times a constant; the getter multiplies by another to return
			// the count.
			return 183398775 * this.planeCount;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.au(" + ')');
		}
	}

	void resetArrays(int guard) {
		try {
			// Dropping the arrays and both flags makes isDecoded false, so the next load call
			// fetches and decodes the file again; the four resets below do the same.
			this.heights = (short[][][]) null;
			this.overlays = (short[][][]) null;
			this.shapes = (byte[][][]) null;
			this.rotations = (byte[][][]) null;
			this.locations = (TileObject[][][][]) null;
			this.loaded = false;
			this.ready = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.ad(" + ')');
		}
	}

	void reset() {
		this.heights = (short[][][]) null;
		this.overlays = (short[][][]) null;
		this.shapes = (byte[][][]) null;
		this.rotations = (byte[][][]) null;
		this.locations = (TileObject[][][][]) null;
		this.loaded = false;
		this.ready = false;
	}

	int getRegionSizeY(int guard) {
		try {
			// regionSizeY is read through a multiplier, as in getRegionSizeYValue below.
			return -232473513 * this.regionSizeY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.ar(" + ')');
		}
	}

	void resetData() {
		this.heights = (short[][][]) null;
		this.overlays = (short[][][]) null;
		this.shapes = (byte[][][]) null;
		this.rotations = (byte[][][]) null;
		this.locations = (TileObject[][][][]) null;
		this.loaded = false;
		this.ready = false;
	}

	void resetCache() {
		this.heights = (short[][][]) null;
		this.overlays = (short[][][]) null;
		this.shapes = (byte[][][]) null;
		this.rotations = (byte[][][]) null;
		this.locations = (TileObject[][][][]) null;
		this.loaded = false;
		this.ready = false;
	}

	void resetTiles() {
		this.heights = (short[][][]) null;
		this.overlays = (short[][][]) null;
		this.shapes = (byte[][][]) null;
		this.rotations = (byte[][][]) null;
		this.locations = (TileObject[][][][]) null;
		this.loaded = false;
		this.ready = false;
	}

	WorldMapData2() {
		// The starting ids are given in the same scaled form that the load methods read back.
		this.archiveId = -1937150685;
		this.fileId = -1264908681;
		new LinkedList();
		this.loaded = false;
		this.ready = false;
	}

	void readTileFull(int x, int y, Buffer buffer, int flags) {
		// Reads the same layout as readTileLayers without the guard checks; the two copies below
		// repeat it.
		int layerCount = 1 + ((flags & 24) >> 3);
		boolean hasOverlays = (flags & 2) != 0;
		boolean hasLocations = 0 != (flags & 4);
		this.heights[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) 17) : (short) buffer.readUnsignedByte((byte) -3);
		if (hasOverlays) {
			int overlayCount = buffer.readUnsignedByte((byte) -9);
			for (int layer = 0; layer < overlayCount; ++layer) {
				int overlay = isNewFormat ? buffer.readUnsignedShort((byte) -5) : buffer.readUnsignedByte((byte) -59);
				if (overlay != 0) {
					this.overlays[layer][x][y] = (short) overlay;
					int shapeInfo = buffer.readUnsignedByte((byte) -73);
					this.shapes[layer][x][y] = (byte) (shapeInfo >> 2);
					this.rotations[layer][x][y] = (byte) (shapeInfo & 3);
				}
			}
		}

		if (hasLocations) {
			for (int layer = 0; layer < layerCount; ++layer) {
				int locationCount = buffer.readUnsignedByte((byte) -46);
				if (0 != locationCount) {
					TileObject[] tileObjects = this.locations[layer][x][y] = new TileObject[locationCount];
					for (int index = 0; index < locationCount; ++index) {
						int objectId = buffer.readInt(-711832930);
						int shapeInfo = buffer.readUnsignedByte((byte) -56);
						tileObjects[index] = new TileObject(objectId, shapeInfo >> 2, shapeInfo & 3);
					}
				}
			}
		}
	}

	void readTileFull2(int x, int y, Buffer buffer, int flags) {
		int layerCount = 1 + ((flags & 24) >> 3);
		boolean hasOverlays = (flags & 2) != 0;
		boolean hasLocations = 0 != (flags & 4);
		this.heights[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) -10) : (short) buffer.readUnsignedByte((byte) -30);
		if (hasOverlays) {
			int overlayCount = buffer.readUnsignedByte((byte) -94);
			for (int layer = 0; layer < overlayCount; ++layer) {
				int overlay = isNewFormat ? buffer.readUnsignedShort((byte) 0) : buffer.readUnsignedByte((byte) -28);
				if (overlay != 0) {
					this.overlays[layer][x][y] = (short) overlay;
					int shapeInfo = buffer.readUnsignedByte((byte) -2);
					this.shapes[layer][x][y] = (byte) (shapeInfo >> 2);
					this.rotations[layer][x][y] = (byte) (shapeInfo & 3);
				}
			}
		}

		if (hasLocations) {
			for (int layer = 0; layer < layerCount; ++layer) {
				int locationCount = buffer.readUnsignedByte((byte) -102);
				if (0 != locationCount) {
					TileObject[] tileObjects = this.locations[layer][x][y] = new TileObject[locationCount];
					for (int index = 0; index < locationCount; ++index) {
						int objectId = buffer.readInt(-269435459);
						int shapeInfo = buffer.readUnsignedByte((byte) -24);
						tileObjects[index] = new TileObject(objectId, shapeInfo >> 2, shapeInfo & 3);
					}
				}
			}
		}


	}

	void readTileFull3(int x, int y, Buffer buffer, int flags) {
		int layerCount = 1 + ((flags & 24) >> 3);
		boolean hasOverlays = (flags & 2) != 0;
		boolean hasLocations = 0 != (flags & 4);
		this.heights[0][x][y] = isNewFormat ? (short) buffer.readUnsignedShort((byte) 18) : (short) buffer.readUnsignedByte((byte) -93);
		if (hasOverlays) {
			int overlayCount = buffer.readUnsignedByte((byte) -80);
			for (int layer = 0; layer < overlayCount; ++layer) {
				int overlay = isNewFormat ? buffer.readUnsignedShort((byte) -17) : buffer.readUnsignedByte((byte) -44);
				if (overlay != 0) {
					this.overlays[layer][x][y] = (short) overlay;
					int shapeInfo = buffer.readUnsignedByte((byte) -65);
					this.shapes[layer][x][y] = (byte) (shapeInfo >> 2);
					this.rotations[layer][x][y] = (byte) (shapeInfo & 3);
				}
			}
		}

		if (hasLocations) {
			for (int layer = 0; layer < layerCount; ++layer) {
				int locationCount = buffer.readUnsignedByte((byte) -9);
				if (0 != locationCount) {
					TileObject[] tileObjects = this.locations[layer][x][y] = new TileObject[locationCount];
					for (int index = 0; index < locationCount; ++index) {
						int objectId = buffer.readInt(-763515600);
						int shapeInfo = buffer.readUnsignedByte((byte) -124);
						tileObjects[index] = new TileObject(objectId, shapeInfo >> 2, shapeInfo & 3);
					}
				}
			}
		}


	}

	int getRegionSizeYValue() {
		return -232473513 * this.regionSizeY;
	}

	static final void updateAll(short guard) {
		try {
			// Flushes every ConfigEntry in the primary cache, then closes the cached session if
			// one is set; each element must be a ConfigEntry or the cast fails.
			Iterator iterator = ConfigRegistry.primaryCache.iterator();
			while (iterator.hasNext()) {

				// Guard 6223 throws once the cache has at least one entry; with an empty cache it
				// passes.
				if (guard == 6223) {
					throw new IllegalStateException();
				}

				ConfigEntry entry = (ConfigEntry) iterator.next();
				entry.flush((byte) -59);
			}

			// The session close runs only after all entries are flushed.
			if (ClientUtils.cachedSession != null) {
				ClientUtils.cachedSession.close((byte) -87);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "in.mk(" + ')');
		}
	}
}
