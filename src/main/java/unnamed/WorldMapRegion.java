/*
 * Describes two 8-by-8 tile blocks, each of whose corners is built from a 64-tile chunk index plus
 * an 8-tile sub-index, and translates coordinates between them. The first block is tested together
 * with a level range that runs from plane up to planeCount levels higher. The second block is
 * tested with no level. A reader fills all ten fields from a Buffer in one fixed order. After
 * that, the containment tests gate each translation: toLocalCoords goes from the first block to
 * the second, and getTileAt goes back to a tile on level plane. clampBounds widens a MapEntity so
 * that it takes in this region's worldX and tileMaxY.
 */
package unnamed;

// Field values are stored scaled by fixed multipliers; every read undoes the scaling.
// The trailing "guard" arguments are opaque values whose checks never trip in normal calls.
public class WorldMapRegion implements WorldMapSectionAccess {
	int chunkY;
	int planeCount;
	int chunkX;
	int tileMinY;
	int tileMaxY;
	int tileMaxX;
	/**
	 * The lowest level covered. Valid levels run from plane up to, but not including, plane plus
	 * planeCount.
	 */
	int plane;
	int tileMinX;
	int worldX;
	int worldY;
	static byte[][] tileFlags;
	public static final int SIZE_LIMIT = 1012;
	@Override
	public boolean containsPointNarrow(int level, int x, int y) {
		if (level >= this.plane * 1969178469 && level < 1969178469 * this.plane + -464785990 * this.planeCount) {
			return x >= (this.chunkX * -853915891 << 6) + (this.tileMinX * 910146715 << 3) && x <= (this.chunkX * -853915891 << 6) + (this.tileMinX * 910146715 << 3) + 7 ? (y >= (this.chunkY * -43926615 << 6) + (this.tileMinY * 2086561209 << 3) && y <= 7 + ((this.tileMinY * 2086561209 << 3) + (this.chunkY * 1963596807 << 6)) ? true : false) : false;
		} else {
			return false;
		}
	}

	@Override
	public void clampBoundsChecked(MapEntity bounds, byte guard) {
		try {
			if (693076639 * bounds.minX > this.worldX * 226314255) {
				if (guard <= 6) {
					throw new IllegalStateException();
				}

				bounds.minX = this.worldX * -476826479;
			}

			if (-1108302035 * bounds.maxX < 226314255 * this.worldX) {
				if (guard <= 6) {
					throw new IllegalStateException();
				}

				bounds.maxX = -1418317397 * this.worldX;
			}

			if (bounds.minY * 1503701713 > -207940669 * this.tileMaxY) {
				if (guard <= 6) {
					throw new IllegalStateException();
				}

				bounds.minY = this.tileMaxY * 514921043;
			}

			if (bounds.maxY * -693504869 < -207940669 * this.tileMaxY) {
				bounds.maxY = this.tileMaxY * 590646265;
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "id.h(" + ')');
		}
	}

	@Override
	public boolean isInside(int level, int x, int y, int guard) {
		try {
			if (level >= this.plane * 1969178469) {
				if (guard <= 66100948) {
					throw new IllegalStateException();
				}

				if (level < 1969178469 * this.plane + 615846431 * this.planeCount) {
					if (x >= (this.chunkX * -853915891 << 6) + (this.tileMinX * 910146715 << 3)) {
						if (guard <= 66100948) {
							throw new IllegalStateException();
						}

						if (x <= (this.chunkX * -853915891 << 6) + (this.tileMinX * 910146715 << 3) + 7) {
							if (guard <= 66100948) {
								throw new IllegalStateException();
							}

							if (y >= (this.chunkY * -43926615 << 6) + (this.tileMinY * 2086561209 << 3) && y <= 7 + ((this.tileMinY * 2086561209 << 3) + (this.chunkY * -43926615 << 6))) {
								if (guard <= 66100948) {
									throw new IllegalStateException();
								}

								return true;
							}
						}
					}

					// Reached when the level is in range but x or y misses the block.
					return false;
				}

				if (guard <= 66100948) {
					throw new IllegalStateException();
				}
			}

			// Reached when the level is below plane, or at or above plane plus planeCount.
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "id.e(" + ')');
		}
	}

	@Override
	public boolean isRegionInRange(int x, int y, short guard) {
		try {
			if (x >= (this.worldX * 226314255 << 6) + (this.tileMaxX * 1092240015 << 3)) {
				if (guard == 128) {
					throw new IllegalStateException();
				}

				if (x <= 7 + ((226314255 * this.worldX << 6) + (this.tileMaxX * 1092240015 << 3))) {
					if (guard == 128) {
						throw new IllegalStateException();
					}

					if (y >= (this.worldY * -1048164915 << 3) + (this.tileMaxY * -207940669 << 6)) {
						if (guard == 128) {
							throw new IllegalStateException();
						}

						if (y <= (this.worldY * -1048164915 << 3) + (this.tileMaxY * -207940669 << 6) + 7) {
							if (guard == 128) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "id.v(" + ')');
		}
	}

	WorldMapRegion() {
	}

	@Override
	public TileCoordinate getTileAtDefault(int x, int y) {
		if (!this.isRegionInRange(x, y, (short) 21309)) {
			return null;
		} else {
			int tileX = this.chunkX * 1183957824 - this.worldX * 1599210432 + x + (this.tileMinX * 1757893162 - -2103263449 * this.tileMaxX);
			int tileY = this.tileMinY * -487379512 - this.worldY * 204615272 + (y + (-1131758050 * this.chunkY - 723713684 * this.tileMaxY));
			return new TileCoordinate(this.plane * 1969178469, tileX, tileY);
		}
	}

	@Override
	public int[] toLocalCoordsChecked(int level, int x, int y, byte guard) {
		try {
			if (!this.isInside(level, x, y, 824720057)) {
				if (guard >= 16) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				int[] coords = new int[2];
				// The x offset adds the worldX and tileMaxX terms and subtracts the chunkX and
				// tileMinX terms. getTileAt adds exactly the negation of this offset, on y as
				// well, so mapping a point out and back gives the input.
				coords[0] = this.tileMaxX * 147985528 - -1308760872 * this.tileMinX
						+ (this.worldX * 1599210432 - 1183957824 * this.chunkX + x);
				coords[1] = y + (this.tileMaxY * -423300928 - 1483663936 * this.chunkY)
						+ (this.worldY * 204615272 - this.tileMinY * -487379512);
				return coords;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "id.x(" + ')');
		}
	}

	/**
	 * Each section reader calls this last. The try body is empty, so the reads alone set the
	 * state.
	 */
	void reset(int guard) {
		try {
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "id.f(" + ')');
		}
	}

	@Override
	public void clampBounds(MapEntity bounds) {
		if (693076639 * bounds.minX > this.worldX * 226314255) {
			bounds.minX = this.worldX * -476826479;
		}

		if (-1108302035 * bounds.maxX < 226314255 * this.worldX) {
			bounds.maxX = -1418317397 * this.worldX;
		}

		if (bounds.minY * 1503701713 > -207940669 * this.tileMaxY) {
			bounds.minY = this.tileMaxY * 514921043;
		}

		if (bounds.maxY * -693504869 < -207940669 * this.tileMaxY) {
			bounds.maxY = this.tileMaxY * 590646265;
		}

	}

	@Override
	public boolean containsPoint(int level, int x, int y) {
		if (level >= this.plane * 1969178469 && level < 1969178469 * this.plane + 615846431 * this.planeCount) {
			return x >= (this.chunkX * -853915891 << 6) + (this.tileMinX * 910146715 << 3) && x <= (this.chunkX * -853915891 << 6) + (this.tileMinX * 910146715 << 3) + 7 ? (y >= (this.chunkY * -43926615 << 6) + (this.tileMinY * 2086561209 << 3) && y <= 7 + ((this.tileMinY * 2086561209 << 3) + (this.chunkY * -43926615 << 6)) ? true : false) : false;
		} else {
			return false;
		}
	}

	@Override
	public boolean containsPointWide(int level, int x, int y) {
		if (level >= this.plane * -1932548583 && level < 1969178469 * this.plane + 615846431 * this.planeCount) {
			return x >= (this.chunkX * 439960601 << 6) + (this.tileMinX * 910146715 << 3) && x <= (this.chunkX * -1754805089 << 6) + (this.tileMinX * -1882470245 << 3) + 7 ? y >= (this.chunkY * -1689596972 << 6) + (this.tileMinY * -455476882 << 3) && y <= 7 + ((this.tileMinY * 2086561209 << 3) + (this.chunkY * -43926615 << 6)) : false;
		} else {
			return false;
		}
	}

	void onLoad() {
	}

	@Override
	public boolean isInBoundsClamped(int x, int y) {
		return x >= (this.worldX * 226314255 << 6) + (this.tileMaxX * 1092240015 << 3) && x <= 7 + ((this.worldX * -944839740 << 6) + (this.tileMaxX * -83417359 << 3)) && y >= (this.worldY * -1048164915 << 3) + (this.tileMaxY * -207940669 << 6) && y <= (this.worldY * 866217013 << 3) + (this.tileMaxY * -1164572094 << 6) + 7;
	}

	@Override
	public boolean isInBounds(int x, int y) {
		// isInBounds and isInBoundsLoose evaluate identical expressions, the second-block test of
		// isRegionInRange with no guard.
		return x >= (this.worldX * 226314255 << 6) + (this.tileMaxX * 1092240015 << 3) && x <= 7 + ((226314255 * this.worldX << 6) + (this.tileMaxX * 1092240015 << 3)) && y >= (this.worldY * -1048164915 << 3) + (this.tileMaxY * -207940669 << 6) && y <= (this.worldY * -1048164915 << 3) + (this.tileMaxY * -207940669 << 6) + 7;
	}

	@Override
	public boolean isInBoundsLoose(int x, int y) {
		return x >= (this.worldX * 226314255 << 6) + (this.tileMaxX * 1092240015 << 3) && x <= 7 + ((226314255 * this.worldX << 6) + (this.tileMaxX * 1092240015 << 3)) && y >= (this.worldY * -1048164915 << 3) + (this.tileMaxY * -207940669 << 6) && y <= (this.worldY * -1048164915 << 3) + (this.tileMaxY * -207940669 << 6) + 7;
	}

	@Override
	public void readSection(Buffer buffer, int guard) {
		try {
			this.plane = buffer.readUnsignedByte((byte) -19) * 787190381;
			this.planeCount = buffer.readUnsignedByte((byte) -49) * -1806046753;
			this.chunkX = buffer.readUnsignedShort((byte) -42) * 1236262853;
			this.tileMinX = buffer.readUnsignedByte((byte) -11) * 293849491;
			this.chunkY = buffer.readUnsignedShort((byte) -15) * 1986467993;
			this.tileMinY = buffer.readUnsignedByte((byte) -48) * 1948258441;
			this.worldX = buffer.readUnsignedShort((byte) -22) * 1336977135;
			this.tileMaxX = buffer.readUnsignedByte((byte) -13) * -116220817;
			this.tileMaxY = buffer.readUnsignedShort((byte) -86) * 621147371;
			this.worldY = buffer.readUnsignedByte((byte) -24) * 1204825861;
			// Runs only after all ten fields are set.
			this.reset(556947124);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "id.q(" + ')');
		}
	}

	@Override
	public boolean containsPointMid(int level, int x, int y) {
		if (level >= this.plane * 1969178469 && level < -433763579 * this.plane + -1061192770 * this.planeCount) {
			return x >= (this.chunkX * -853915891 << 6) + (this.tileMinX * -1496283193 << 3) && x <= (this.chunkX * -853915891 << 6) + (this.tileMinX * 910146715 << 3) + 7 ? (y >= (this.chunkY * -2086543743 << 6) + (this.tileMinY * 2074062161 << 3) && y <= 7 + ((this.tileMinY * 2086561209 << 3) + (this.chunkY * -1376553727 << 6)) ? true : false) : false;
		} else {
			return false;
		}
	}

	@Override
	public int[] toLocalCoordsAlt(int level, int x, int y) {
		if (!this.isInside(level, x, y, 178024171)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = this.tileMaxX * 147985528 - -1308760872 * this.tileMinX
					+ (this.worldX * 1599210432 - 1183957824 * this.chunkX + x);
			coords[1] = y + (this.tileMaxY * -423300928 - 1483663936 * this.chunkY)
					+ (this.worldY * 204615272 - this.tileMinY * -487379512);
			return coords;
		}
	}

	@Override
	public int[] toLocalCoordsScaled(int level, int x, int y) {
		if (!this.isInside(level, x, y, 2131747276)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = this.tileMaxX * 147985528 - -1308760872 * this.tileMinX
					+ (this.worldX * 1599210432 - 1183957824 * this.chunkX + x);
			coords[1] = y + (this.tileMaxY * -423300928 - 1483663936 * this.chunkY)
					+ (this.worldY * 204615272 - this.tileMinY * -487379512);
			return coords;
		}
	}

	@Override
	public int[] toLocalCoordsOffset(int level, int x, int y) {
		if (!this.isInside(level, x, y, 1335069379)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = this.tileMaxX * 147985528 - -1308760872 * this.tileMinX
					+ (this.worldX * 1599210432 - 1183957824 * this.chunkX + x);
			coords[1] = y + (this.tileMaxY * -423300928 - 1483663936 * this.chunkY)
					+ (this.worldY * 204615272 - this.tileMinY * -487379512);
			return coords;
		}
	}

	@Override
	public void readSectionLegacy(Buffer buffer) {
		this.plane = buffer.readUnsignedByte((byte) -109) * 787190381;
		this.planeCount = buffer.readUnsignedByte((byte) -107) * -1806046753;
		this.chunkX = buffer.readUnsignedShort((byte) -5) * 783575288;
		this.tileMinX = buffer.readUnsignedByte((byte) -27) * 1637890899;
		this.chunkY = buffer.readUnsignedShort((byte) 24) * 961265574;
		this.tileMinY = buffer.readUnsignedByte((byte) -83) * -199687725;
		this.worldX = buffer.readUnsignedShort((byte) 3) * 1336977135;
		this.tileMaxX = buffer.readUnsignedByte((byte) -78) * -116220817;
		this.tileMaxY = buffer.readUnsignedShort((byte) 32) * 621147371;
		this.worldY = buffer.readUnsignedByte((byte) -112) * 1204825861;
		this.reset(556947124);
	}

	@Override
	public TileCoordinate getTileAt(int x, int y, int guard) {
		try {
			if (!this.isRegionInRange(x, y, (short) -26668)) {
				if (guard == -125899312) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				// Adds the negation of the offset that toLocalCoords adds, so the two translations
				// cancel on both axes.
				int tileX = this.chunkX * 1183957824 - this.worldX * 1599210432 + x
						+ (this.tileMinX * -1308760872 - 147985528 * this.tileMaxX);
				int tileY = this.tileMinY * -487379512 - this.worldY * 204615272 + (y
						+ (1483663936 * this.chunkY - -423300928 * this.tileMaxY));
				return new TileCoordinate(this.plane * 1969178469, tileX, tileY);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "id.m(" + ')');
		}
	}

	@Override
	public void readSectionV2(Buffer buffer) {
		this.plane = buffer.readUnsignedByte((byte) -127) * 787190381;
		this.planeCount = buffer.readUnsignedByte((byte) -107) * -1806046753;
		this.chunkX = buffer.readUnsignedShort((byte) 36) * 1236262853;
		this.tileMinX = buffer.readUnsignedByte((byte) -85) * 560723438;
		this.chunkY = buffer.readUnsignedShort((byte) 60) * 1986467993;
		this.tileMinY = buffer.readUnsignedByte((byte) -79) * -582408133;
		this.worldX = buffer.readUnsignedShort((byte) 28) * 1336977135;
		this.tileMaxX = buffer.readUnsignedByte((byte) -72) * -116220817;
		this.tileMaxY = buffer.readUnsignedShort((byte) -16) * 2022936704;
		this.worldY = buffer.readUnsignedByte((byte) -99) * 2025679124;
		this.reset(556947124);
	}

	@Override
	public int[] toLocalCoords(int level, int x, int y) {
		if (!this.isInside(level, x, y, 1131889252)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = this.tileMaxX * 147985528 - -1308760872 * this.tileMinX
					+ (this.worldX * 1599210432 - 1183957824 * this.chunkX + x);
			coords[1] = y + (this.tileMaxY * -423300928 - 1483663936 * this.chunkY)
					+ (this.worldY * 204615272 - this.tileMinY * -487379512);
			return coords;
		}
	}

	/**
	 * Asks the client's world map to flush, when one is loaded.
	 */
	public static void flushWorldMap(byte guard) {
		try {
			// With no world map loaded, there is nothing to flush and the method returns without
			// effect.
			if (null != client.worldMap) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				client.worldMap.flush(1042822776);
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "id.x(" + ')');
		}
	}
}
