/*
 * Describes a whole 64-by-64 chunk on a range of levels and moves coordinates between it and a
 * second chunk. Each containment test compares x>>6 and y>>6 with the stored chunk indices. The
 * translators add an offset built from the fields. getTileAt subtracts that same offset, so the
 * two round-trip. Readers fill six fields from a Buffer in a fixed order and then call reset. The
 * file also carries a static quicksort over SortableEntry.entries, ordered by
 * EntryComparator.compareDelta.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection1;

// Field values are stored scaled by fixed multipliers; every read undoes the scaling.
// The trailing "guard" arguments are opaque values whose checks never trip in normal calls.
public class WorldMapSection implements WorldMapSectionAccess, RSWorldMapSection1 {
	int worldX;
	int planeCount;
	int chunkX;
	int chunkY;
	int tileMaxY;
	/**
	 * The lowest level covered. Levels from plane up to, but not including, plane plus planeCount
	 * are accepted.
	 */
	int plane;
	static int bufferSize;
	@Override
	public boolean containsPointNarrow(int level, int x, int y) {
		if (level >= this.plane * 1811972457 && level < this.plane * 1811972457 + -707740511 * this.planeCount) {
			return this.chunkX * 103357569 == x >> 6 && y >> 6 == 136845125 * this.chunkY;
		} else {
			return false;
		}
	}

	// Quicksort over SortableEntry.entries between low and high, inclusive.
	static void sortEntries(int low, int high, int primaryKey, boolean primaryFlag, int secondaryKey, boolean secondaryFlag, int guard) {
		try {
			// A range of zero or one entry returns at once, which ends the recursion.
			if (low < high) {
				if (guard >= 1210876361) {
					throw new IllegalStateException();
				}

				// The pivot is taken from the middle and parked at high. For low 0 and high 4,
				// entry 2 becomes the pivot and swaps places with entry 4.
				int middle = (low + high) / 2;
				int storeIndex = low;
				SortableEntry pivot = SortableEntry.entries[middle];
				SortableEntry.entries[middle] = SortableEntry.entries[high];
				SortableEntry.entries[high] = pivot;

				// Entries that compare at or below the pivot are swapped into the prefix that ends
				// at storeIndex. Equal keys therefore land on the left, and the sort is not
				// stable.
				for (int index = low; index < high; ++index) {
					if (EntryComparator.compareDelta(SortableEntry.entries[index], pivot, primaryKey, primaryFlag, secondaryKey, secondaryFlag,
							2109338644) <= 0) {
						if (guard >= 1210876361) {
							return;
						}

						SortableEntry swap = SortableEntry.entries[index];
						SortableEntry.entries[index] = SortableEntry.entries[storeIndex];
						SortableEntry.entries[storeIndex++] = swap;
					}
				}

				// Moves the pivot into storeIndex. Everything before it compares at or below the
				// pivot, and everything after it compares above.
				SortableEntry.entries[high] = SortableEntry.entries[storeIndex];
				SortableEntry.entries[storeIndex] = pivot;
				// Recurses on both sides and leaves the pivot out. On a poorly split range, the
				// depth can grow to the length of the range.
				sortEntries(low, storeIndex - 1, primaryKey, primaryFlag, secondaryKey, secondaryFlag, -961210708);
				sortEntries(storeIndex + 1, high, primaryKey, primaryFlag, secondaryKey, secondaryFlag, -1412324514);
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ig.m(" + ')');
		}
	}

	@Override
	public boolean isInside(int level, int x, int y, int guard) {
		try {
			if (level >= this.plane * 1811972457) {
				if (guard <= 66100948) {
					throw new IllegalStateException();
				}

				if (level < this.plane * 1811972457 + -707740511 * this.planeCount) {
					boolean inside;
					if (this.chunkX * 103357569 == x >> 6 && y >> 6 == 136845125 * this.chunkY) {
						if (guard <= 66100948) {
							throw new IllegalStateException();
						}

						inside = true;
					} else {
						inside = false;
					}

					return inside;
				}

				if (guard <= 66100948) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ig.e(" + ')');
		}
	}

	@Override
	public boolean isRegionInRange(int x, int y, short guard) {
		try {
			if (x >> 6 == this.worldX * -2099845231) {
				if (guard == 128) {
					throw new IllegalStateException();
				}

				if (1628788577 * this.tileMaxY == y >> 6) {
					if (guard == 128) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ig.v(" + ')');
		}
	}

	@Override
	public int[] toLocalCoordsChecked(int level, int x, int y, byte guard) {
		try {
			if (!this.isInside(level, x, y, 591277175)) {
				if (guard >= 16) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				int[] coords = new int[2];
				// The x offset adds a worldX term and subtracts a chunkX term, and y pairs
				// tileMaxY with chunkY. getTileAt uses the negation of both offsets.
				coords[0] = x + (this.worldX * -1246108608 - -1975050176 * this.chunkX);
				coords[1] = 1163253824 * this.tileMaxY - this.chunkY * 168153408 + y;
				return coords;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ig.x(" + ')');
		}
	}

	@Override
	public boolean isInBounds(int x, int y) {
		return x >> 6 == this.worldX * -2099845231 && 1628788577 * this.tileMaxY == y >> 6;
	}

	@Override
	public void readSection(Buffer buffer, int guard) {
		try {
			this.plane = buffer.readUnsignedByte((byte) -94) * 1277697753;
			this.planeCount = buffer.readUnsignedByte((byte) -107) * -1817434271;
			this.chunkX = buffer.readUnsignedShort((byte) 15) * 14885761;
			this.chunkY = buffer.readUnsignedShort((byte) -34) * -734665843;
			this.worldX = buffer.readUnsignedShort((byte) 33) * 655145329;
			this.tileMaxY = buffer.readUnsignedShort((byte) -10) * -391410527;
			// Runs after all six fields are set. Its body does nothing.
			this.reset(1963900296);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ig.q(" + ')');
		}
	}

	@Override
	public boolean containsPoint(int level, int x, int y) {
		if (level >= this.plane * 1706484849 && level < this.plane * -331696595 + -707740511 * this.planeCount) {
			return this.chunkX * 103357569 == x >> 6 && y >> 6 == 209171799 * this.chunkY;
		} else {
			return false;
		}
	}

	@Override
	public void clampBounds(MapEntity bounds) {
		if (bounds.minX * 693076639 > this.worldX * -2099845231) {
			bounds.minX = this.worldX * -416278577;
		}

		if (-1108302035 * bounds.maxX < -2099845231 * this.worldX) {
			bounds.maxX = 198475893 * this.worldX;
		}

		if (1503701713 * bounds.minY > 1628788577 * this.tileMaxY) {
			bounds.minY = 743630737 * this.tileMaxY;
		}

		if (-693504869 * bounds.maxY < 1628788577 * this.tileMaxY) {
			bounds.maxY = this.tileMaxY * 1238982067;
		}

	}

	void onLoad() {
	}

	@Override
	public boolean containsPointWide(int level, int x, int y) {
		if (level >= this.plane * 1811972457 && level < this.plane * 1811972457 + -707740511 * this.planeCount) {
			return this.chunkX * 103357569 == x >> 6 && y >> 6 == 136845125 * this.chunkY;
		} else {
			return false;
		}
	}

	@Override
	public TileCoordinate getTileAt(int x, int y, int guard) {
		try {
			if (!this.isRegionInRange(x, y, (short) 22038)) {
				if (guard == -125899312) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				// Adds the negation of the offset that toLocalCoordsChecked adds, so the two maps
				// cancel.
				int tileX = this.chunkX * -1975050176 - -1246108608 * this.worldX + x;
				int tileY = y + (168153408 * this.chunkY - this.tileMaxY * 1163253824);
				return new TileCoordinate(this.plane * 1811972457, tileX, tileY);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ig.m(" + ')');
		}
	}

	@Override
	public boolean containsPointMid(int level, int x, int y) {
		// Same structure as containsPoint.
		if (level >= this.plane * 1811972457 && level < this.plane * 571895631 + -707740511 * this.planeCount) {
			return this.chunkX * 103357569 == x >> 6 && y >> 6 == -544218241 * this.chunkY;
		} else {
			return false;
		}
	}

	@Override
	public void readSectionV2(Buffer buffer) {
		this.plane = buffer.readUnsignedByte((byte) -121) * -992627087;
		this.planeCount = buffer.readUnsignedByte((byte) -68) * -235003002;
		this.chunkX = buffer.readUnsignedShort((byte) 26) * 14885761;
		this.chunkY = buffer.readUnsignedShort((byte) 117) * 1016443542;
		this.worldX = buffer.readUnsignedShort((byte) 23) * -206765561;
		this.tileMaxY = buffer.readUnsignedShort((byte) 65) * 1312585272;
		this.reset(-1950301034);
	}

	/**
	 * Called last by every section reader. The body is empty.
	 */
	void reset(int guard) {
		try {
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ig.f(" + ')');
		}
	}

	@Override
	public boolean isInBoundsClamped(int x, int y) {
		// Same structure as isInBounds: a chunk-index match on both axes.
		return x >> 6 == this.worldX * -1041628787 && 1628788577 * this.tileMaxY == y >> 6;
	}

	@Override
	public int[] toLocalCoords(int level, int x, int y) {
		if (!this.isInside(level, x, y, 1054805162)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = x + (this.worldX * -1790613523 - -1039218999 * this.chunkX);
			coords[1] = -1694413888 * this.tileMaxY - this.chunkY * -103386475 + y;
			return coords;
		}
	}

	@Override
	public int[] toLocalCoordsAlt(int level, int x, int y) {
		if (!this.isInside(level, x, y, 321898961)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = x + (this.worldX * -1246108608 - -1975050176 * this.chunkX);
			coords[1] = 1163253824 * this.tileMaxY - this.chunkY * 168153408 + y;
			return coords;
		}
	}

	@Override
	public int[] toLocalCoordsScaled(int level, int x, int y) {
		// Same gate and translation as toLocalCoordsChecked.
		if (!this.isInside(level, x, y, 588625029)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = x + (this.worldX * -1246108608 - -1975050176 * this.chunkX);
			coords[1] = 1163253824 * this.tileMaxY - this.chunkY * 168153408 + y;
			return coords;
		}
	}

	@Override
	public int[] toLocalCoordsOffset(int level, int x, int y) {
		// Gated by isInside. It returns x and y each plus an offset built from the fields.
		if (!this.isInside(level, x, y, 1187844240)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = x + (this.worldX * 451061506 - 271698512 * this.chunkX);
			coords[1] = -1160338174 * this.tileMaxY - this.chunkY * 168153408 + y;
			return coords;
		}
	}

	@Override
	public TileCoordinate getTileAtDefault(int x, int y) {
		// Returns null unless isRegionInRange holds. Otherwise it returns a tile on level plane
		// with x and y shifted.
		if (!this.isRegionInRange(x, y, (short) 21550)) {
			return null;
		} else {
			int tileX = this.chunkX * 792889919 - -1246108608 * this.worldX + x;
			int tileY = y + (168153408 * this.chunkY - this.tileMaxY * 14263779);
			return new TileCoordinate(this.plane * 1811972457, tileX, tileY);
		}
	}

	@Override
	public void readSectionLegacy(Buffer buffer) {
		this.plane = buffer.readUnsignedByte((byte) -41) * 1277697753;
		this.planeCount = buffer.readUnsignedByte((byte) -68) * -1817434271;
		this.chunkX = buffer.readUnsignedShort((byte) -45) * 14885761;
		this.chunkY = buffer.readUnsignedShort((byte) 43) * -734665843;
		this.worldX = buffer.readUnsignedShort((byte) 14) * 655145329;
		this.tileMaxY = buffer.readUnsignedShort((byte) -2) * -391410527;
		this.reset(-1433448004);
	}

	/**
	 * Empty hook, as onUnload below is too.
	 */
	void onClose() {
	}

	void onUnload() {
	}

	@Override
	public void clampBoundsChecked(MapEntity bounds, byte guard) {
		try {
			if (bounds.minX * 693076639 > this.worldX * -2099845231) {
				if (guard <= 6) {
					throw new IllegalStateException();
				}

				bounds.minX = this.worldX * -416278577;
			}

			if (-1108302035 * bounds.maxX < -2099845231 * this.worldX) {
				if (guard <= 6) {
					throw new IllegalStateException();
				}

				bounds.maxX = 198475893 * this.worldX;
			}

			if (1503701713 * bounds.minY > 1628788577 * this.tileMaxY) {
				if (guard <= 6) {
					throw new IllegalStateException();
				}

				bounds.minY = 743630737 * this.tileMaxY;
			}

			if (-693504869 * bounds.maxY < 1628788577 * this.tileMaxY) {
				if (guard <= 6) {
					throw new IllegalStateException();
				}

				bounds.maxY = this.tileMaxY * 1238982067;
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ig.h(" + ')');
		}
	}

	@Override
	public boolean isInBoundsLoose(int x, int y) {
		return x >> 6 == this.worldX * 472691872 && -1340820562 * this.tileMaxY == y >> 6;
	}

	WorldMapSection() {
	}
}
