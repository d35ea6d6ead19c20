/*
 * Holds one world map section read from a Buffer and answers bounds tests and coordinate
 * conversions for it. Each read variant fills the same fourteen fields in the same order, and
 * until one runs every field is zero. baseX, width, baseY, minY, spanY, depth, offsetZ and spanZ
 * bound the (x, y, plane) points tested by isInside and the containsPoint family. chunkX, offsetX,
 * spanX, chunkY, offsetY and heightY bound the (x, y) points tested by isRegionInRange and the
 * isInBounds family. The toLocalCoords variants gate on isInside and shift (y, plane) by fixed
 * sums of the fields, and getTileAt gates on isRegionInRange and subtracts the same sums.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection0;

public class WorldMapRegion2 implements WorldMapSectionAccess, RSWorldMapSection0
{

	// Stored values are scrambled by integer multipliers; every read multiplies them back.
	int offsetX;

	/**
	 * Exclusive extent added to baseX: isInside accepts x up to baseX + width - 1, unscaled,
	 * unlike every other bound.
	 */
	int width;

	/**
	 * Times 64, the base of the y range in isRegionInRange; clampBounds also widens a MapEntity's
	 * Y bounds to it.
	 */
	int chunkY;

	/**
	 * Times 64, the base of the range for the third argument of isInside, to which offsetZ and
	 * spanZ add steps of 8.
	 */
	int depth;
	/**
	 * Times 64, the base of the x range in isRegionInRange and the value clampBounds widens X
	 * bounds to.
	 */
	int chunkX;
	/**
	 * Lowest accepted y is chunkY*64 + offsetY*8.
	 */
	int offsetY;
	/**
	 * Lowest accepted y in isInside is baseY*64 + minY*8.
	 */
	int minY;
	/**
	 * Lowest accepted x in isInside, and the first value of every TileCoordinate that getTileAt
	 * builds.
	 */
	int baseX;
	/**
	 * Highest accepted y in isInside is baseY*64 + spanY*8 + 7.
	 */
	int spanY;
	/**
	 * Highest accepted third argument in isInside is depth*64 + spanZ*8 + 7.
	 */
	int spanZ;
	/**
	 * Lowest accepted third argument in isInside is depth*64 + offsetZ*8.
	 */
	int offsetZ;
	int baseY;
	/**
	 * Highest accepted x is chunkX*64 + spanX*8 + 7.
	 */
	int spanX;

	/**
	 * Highest accepted y is chunkY*64 + heightY*8 + 7.
	 */
	int heightY;

	static DiskArchive sectorCache;

	@Override
	public boolean isInBounds(int x, int y)
	{
		// Both ends of both ranges are inclusive. With chunkX 40, offsetX 1 and spanX 3, x 2568
		// through 2591 passes.
		return x >= chunkX * -579844915 * 64 + offsetX * 676896973 * 8 && x <= 7 + (spanX * 1590440195 * 8 + chunkX * -579844915 * 64) && (y >= chunkY * 1584822871 * 64 + offsetY * 233278855 * 8 && y <= heightY * -305259083 * 8 + chunkY * 1584822871 * 64 + 7);
	}

	WorldMapRegion2()
	{
	}

	@Override
	public boolean isInside(int x, int y, int plane, int dummy)
	{
		// Whenever x ≥ baseX, the call throws IllegalStateException unless dummy exceeds 66100948.
		// Each call in this class passes a larger value.
		try {
			if(x >= baseX * -775946595) {
				if(dummy <= 66100948) {
					throw new IllegalStateException();
				}
				if(x < width * -2093535297 + baseX * -775946595) {
					// With baseY 50, minY 2 and spanY 5, y 3216 through 3247 passes.
					if(y >= baseY * -800807313 * 64 + minY * 606340351 * 8) {
						if(dummy <= 66100948) {
							throw new IllegalStateException();
						}
						if(y <= baseY * -800807313 * 64 + spanY * -1894538493 * 8 + 7) {
							if(dummy <= 66100948) {
								throw new IllegalStateException();
							}
							if(plane >= offsetZ * 590623623 * 8 + depth * -1297788611 * 64) {
								if(dummy <= 66100948) {
									throw new IllegalStateException();
								}
								if(plane <= depth * -1297788611 * 64 + spanZ * -1241213671 * 8 + 7) {
									if(dummy <= 66100948) {
										throw new IllegalStateException();
									}
									return true;
								}
							}
						}
					}
					return false;
				}
				// Reached when x is at or past baseX + width; after the dummy check it returns
				// false.
				if(dummy <= 66100948) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ia.e(").append(')').toString());
		}
	}

	@Override
	public void readSectionLegacy(Buffer buffer)
	{
		// Wire order is ten unsigned bytes and four unsigned shorts. readSection and readSectionV2
		// repeat the same sequence, so reordering one changes which field gets which value.
		this.baseX = buffer.readUnsignedByte((byte) -25) * -610371659;
		this.width = buffer.readUnsignedByte((byte) -11) * 358924351;
		this.baseY = buffer.readUnsignedShort((byte) -49) * 2014148751;
		this.minY = buffer.readUnsignedByte((byte) -81) * -154993921;
		this.spanY = buffer.readUnsignedByte((byte) -14) * 1791778731;
		this.depth = buffer.readUnsignedShort((byte) -11) * 1475022357;
		this.offsetZ = buffer.readUnsignedByte((byte) -26) * -1245240777;
		this.spanZ = buffer.readUnsignedByte((byte) -51) * -724437207;
		this.chunkX = buffer.readUnsignedShort((byte) 28) * 1732855813;
		this.offsetX = buffer.readUnsignedByte((byte) -50) * -525841403;
		this.spanX = buffer.readUnsignedByte((byte) -58) * -1405566549;
		this.chunkY = buffer.readUnsignedShort((byte) 53) * 2052264295;
		this.offsetY = buffer.readUnsignedByte((byte) -80) * 379627575;
		this.heightY = buffer.readUnsignedByte((byte) -31) * -397039459;
		this.afterDecode((byte) 11);
	}

	@Override
	public int[] toLocalCoordsChecked(int x, int y, int plane, byte dummy)
	{
		try {
			// dummy matters only for a point outside the section, where 16 or more throws instead
			// of returning null.
			if (!isInside(x, y, plane, 1984733223)) {
				if (dummy >= 16) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				int[] coords = new int[2];
				// x only gates the call, and the result is [y + K, plane + L], where K and L are
				// the constant field sums shown. getTileAt subtracts the same K and L, which maps
				// the result back to (y, plane).
				coords[0] = this.offsetX * 1120208488 - this.minY * 555755512 + (y + (this.chunkX * 1544631104 - this.baseY * 287939520));
				coords[1] = this.offsetY * 1866230840 - this.offsetZ * 430021688 + (this.chunkY * -1650551360 - this.depth * -1454092480 + plane);
				return coords;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ia.x(").append(')').toString());
		}
	}

	@Override
	public TileCoordinate getTileAt(int x, int y, int plane) {
		try {
			// plane never enters the result; it is compared with -125899312 only on the
			// out-of-range path.
			if (!this.isRegionInRange(x, y, (short) -17787)) {
				if (plane == -125899312) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				// Exact negation of the toLocalCoords sums. If K works out to 100, x 3316 gives
				// 3216, and toLocalCoords maps y 3216 back to 3316.
				int perTileX = this.minY * 555755512 - this.offsetX * 1120208488 + (x + (this.baseY * 287939520 - this.chunkX * 1544631104));
				int perTileY = this.offsetZ * 430021688 - this.offsetY * 1866230840 + (y + (this.depth * -1454092480 - this.chunkY * -1650551360));
				// The first coordinate is always baseX, whatever x was.
				return new TileCoordinate(this.baseX * -775946595, perTileX, perTileY);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ia.m(").append(')').toString());
		}
	}

	@Override
	public void readSection(Buffer buffer, int version) {
		// Same field order as readSectionLegacy, but any RuntimeException is rethrown through
		// ExceptionWrapper.wrap.
		try {
			this.baseX = buffer.readUnsignedByte((byte) -19) * -610371659;
			this.width = buffer.readUnsignedByte((byte) -74) * 358924351;
			this.baseY = buffer.readUnsignedShort((byte) -43) * 2014148751;
			this.minY = buffer.readUnsignedByte((byte) -88) * -154993921;
			this.spanY = buffer.readUnsignedByte((byte) -47) * 1791778731;
			this.depth = buffer.readUnsignedShort((byte) 36) * 1475022357;
			this.offsetZ = buffer.readUnsignedByte((byte) -115) * -1245240777;
			this.spanZ = buffer.readUnsignedByte((byte) -104) * -724437207;
			this.chunkX = buffer.readUnsignedShort((byte) 42) * 1732855813;
			this.offsetX = buffer.readUnsignedByte((byte) -90) * -525841403;
			this.spanX = buffer.readUnsignedByte((byte) -33) * -1405566549;
			this.chunkY = buffer.readUnsignedShort((byte) 22) * 2052264295;
			this.offsetY = buffer.readUnsignedByte((byte) -64) * 379627575;
			this.heightY = buffer.readUnsignedByte((byte) -15) * -397039459;
			this.afterDecode((byte) 49);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ia.q(").append(')').toString());
		}
	}

	@Override
	public int[] toLocalCoordsAlt(int x, int y, int plane) {
		// Same gate and formula as toLocalCoords, without a dummy check on the out-of-range path.
		if (!this.isInside(x, y, plane, 1798434293)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = this.offsetX * 1120208488 - this.minY * 555755512 + (y + (this.chunkX * 1544631104 - this.baseY * 287939520));
			coords[1] = this.offsetY * 1866230840 - this.offsetZ * 430021688 + (this.chunkY * -1650551360 - this.depth * -1454092480 + plane);
			return coords;
		}
	}

	@Override
	public void clampBounds(MapEntity entity)
	{
		// A bound is overwritten only when chunkX or chunkY lies beyond it. Calls over several
		// sections therefore widen the entity's box toward each chunk value and never pull a bound
		// inward.
		if(entity.minX * 693076639 > this.chunkX * -579844915) {
			entity.minX = this.chunkX * 1869122835;
		}

		if(entity.maxX * -1108302035 < this.chunkX * -579844915) {
			entity.maxX = this.chunkX * 1338546209;
		}

		if(entity.minY * 1503701713 > this.chunkY * 1584822871) {
			entity.minY = this.chunkY * -14594905;
		}

		if(entity.maxY * -693504869 < this.chunkY * 1584822871) {
			entity.maxY = this.chunkY * -1592310027;
		}

	}

	@Override
	public boolean containsPoint(int x, int y, int plane)
	{
		// Same test as isInside without the dummy checks: x is half-open, and y and plane are
		// closed ranges. containsPointMid, containsPointNarrow and containsPointWide compute the
		// same result.
		if (x >= baseX * -775946595 && x < baseX * -775946595 + width * -2093535297) {
			return y < minY * 606340351 * 8 + baseY * -800807313 * 64 || y > 7 + baseY * -800807313 * 64 + spanY * -1894538493 * 8 ? false : plane >= depth * -1297788611 * 64 + offsetZ * 590623623 * 8 && plane <= 7 + depth * -1297788611 * 64 + spanZ * -1241213671 * 8;
		} else {
			return false;
		}
	}

	@Override
	public void clampBoundsChecked(MapEntity entity, byte dummy) {
		try {
			// Same widening as clampBounds, but dummy ≤ 6 throws whenever a bound would change.
			if(entity.minX * 693076639 > this.chunkX * -579844915) {
				if(dummy <= 6) {
					throw new IllegalStateException();
				}
				entity.minX = this.chunkX * 1869122835;
			}

			if(entity.maxX * -1108302035 < this.chunkX * -579844915) {
				if(dummy <= 6) {
					throw new IllegalStateException();
				}
				entity.maxX = this.chunkX * 1338546209;
			}

			if(entity.minY * 1503701713 > this.chunkY * 1584822871) {
				if(dummy <= 6) {
					throw new IllegalStateException();
				}
				entity.minY = this.chunkY * -14594905;
			}

			if(entity.maxY * -693504869 < this.chunkY * 1584822871) {
				if(dummy <= 6) {
					throw new IllegalStateException();
				}
				entity.maxY = this.chunkY * -1592310027;
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ia.h(").append(')').toString());
		}
	}

	/**
	 * Called last by each read method; its body returns at once, so the fields stay as read.
	 */
	void afterDecode(byte dummy) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ia.f(").append(')').toString());
		}
	}

	@Override
	public boolean containsPointMid(int x, int y, int plane)
	{
		if (x >= baseX * -775946595 && x < baseX * -775946595 + width * -2093535297) {
			return y < minY * 606340351 * 8 + baseY * -800807313 * 64 || y > 7 + baseY * -800807313 * 64 + spanY * -1894538493 * 8 ? false : (plane < depth * -1297788611 * 64 + offsetZ * 590623623 * 8 ? false : plane <= 7 + depth * -1297788611 * 64 + spanZ * -1241213671 * 8);
		} else {
			return false;
		}
	}

	void onUnload()
	{
	}

	@Override
	public boolean containsPointNarrow(int x, int y, int plane)
	{
		if (x >= baseX * -775946595 && x < baseX * -775946595 + width * -2093535297) {
			return y < minY * 606340351 * 8 + baseY * -800807313 * 64 || y > 7 + baseY * -800807313 * 64 + spanY * -1894538493 * 8 ? false : (plane < depth * -1297788611 * 64 + offsetZ * 590623623 * 8 ? false : plane <= 7 + depth * -1297788611 * 64 + spanZ * -1241213671 * 8);
		} else {
			return false;
		}
	}

	@Override
	public boolean isInBoundsClamped(int x, int y)
	{
		// Same ranges as isInBounds, written as early false returns.
		return x < chunkX * -579844915 * 64 + offsetX * 676896973 * 8 || x > 7 + chunkX * -579844915 * 64 + spanX * 1590440195 * 8 ? false : (y < chunkY * 1584822871 * 64 + offsetY * 233278855 * 8 ? false : y <= 7 + chunkY * 1584822871 * 64 + heightY * -305259083 * 8);
	}

	@Override
	public int[] toLocalCoords(int x, int y, int plane)
	{
		// Returns null outside the isInside bounds; otherwise [y + K, plane + L] as in
		// toLocalCoordsChecked.
		if (!this.isInside(x, y, plane, 1108966659)) {

			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = this.offsetX * 1120208488 - this.minY * 555755512 + (y + (this.chunkX * 1544631104 - this.baseY * 287939520));
			coords[1] = this.offsetY * 1866230840 - this.offsetZ * 430021688 + (this.chunkY * -1650551360 - this.depth * -1454092480 + plane);
			return coords;
		}
	}

	@Override
	public TileCoordinate getTileAtDefault(int x, int y) {
		// getTileAt without the plane argument; the gate and the arithmetic are the same.
		if (!this.isRegionInRange(x, y, (short) -8170)) {
			return null;
		} else {
			int perTileX = this.minY * 555755512 - this.offsetX * 1120208488 + (x + (this.baseY * 287939520 - this.chunkX * 1544631104));
			int perTileY = this.offsetZ * 430021688 - this.offsetY * 1866230840 + (y + (this.depth * -1454092480 - this.chunkY * -1650551360));

			return new TileCoordinate(this.baseX * -775946595, perTileX, perTileY);
		}
	}

	@Override
	public boolean isInBoundsLoose(int x, int y)
	{
		// Same ranges and result as isInBounds.
		return x < chunkX * -579844915 * 64 + offsetX * 676896973 * 8 ? false : (x > 7 + chunkX * -579844915 * 64 + spanX * 1590440195 * 8 ? false : (y < chunkY * 1584822871 * 64 + offsetY * 233278855 * 8 ? false : y <= 7 + chunkY * 1584822871 * 64 + heightY * -305259083 * 8));
	}

	@Override
	public boolean containsPointWide(int x, int y, int plane)
	{
		if (x >= baseX * -775946595 && x < baseX * -775946595 + width * -2093535297) {
			return y < minY * 606340351 * 8 + baseY * -800807313 * 64 || y > 7 + baseY * -800807313 * 64 + spanY * -1894538493 * 8 ? false : (plane < depth * -1297788611 * 64 + offsetZ * 590623623 * 8 ? false : plane <= 7 + depth * -1297788611 * 64 + spanZ * -1241213671 * 8);
		} else {
			return false;
		}
	}

	@Override
	public int[] toLocalCoordsScaled(int x, int y, int plane) {
		// Identical gate and formula to toLocalCoords.
		if (!this.isInside(x, y, plane, 359155159)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = this.offsetX * 1120208488 - this.minY * 555755512 + (y + (this.chunkX * 1544631104 - this.baseY * 287939520));
			coords[1] = this.offsetY * 1866230840 - this.offsetZ * 430021688 + (this.chunkY * -1650551360 - this.depth * -1454092480 + plane);
			return coords;
		}
	}

	@Override
	public void readSectionV2(Buffer buffer)
	{
		// Same read order as readSectionLegacy, ending with afterDecode.
		this.baseX = buffer.readUnsignedByte((byte) -21) * -610371659;
		this.width = buffer.readUnsignedByte((byte) -12) * 358924351;
		this.baseY = buffer.readUnsignedShort((byte) 19) * 2014148751;
		this.minY = buffer.readUnsignedByte((byte) -119) * -154993921;
		this.spanY = buffer.readUnsignedByte((byte) -57) * 1791778731;
		this.depth = buffer.readUnsignedShort((byte) 45) * 1475022357;
		this.offsetZ = buffer.readUnsignedByte((byte) -55) * -1245240777;
		this.spanZ = buffer.readUnsignedByte((byte) -66) * -724437207;
		this.chunkX = buffer.readUnsignedShort((byte) -46) * 1732855813;
		this.offsetX = buffer.readUnsignedByte((byte) -77) * -525841403;
		this.spanX = buffer.readUnsignedByte((byte) -18) * -1405566549;
		this.chunkY = buffer.readUnsignedShort((byte) -33) * 2052264295;
		this.offsetY = buffer.readUnsignedByte((byte) -39) * 379627575;
		this.heightY = buffer.readUnsignedByte((byte) -76) * -397039459;
		this.afterDecode((byte) 33);
	}

	@Override
	public int[] toLocalCoordsOffset(int x, int y, int plane) {
		// Identical gate and formula to toLocalCoords.
		if (!isInside(x, y, plane, 1972295798)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = this.offsetX * 1120208488 - this.minY * 555755512 + (y + (this.chunkX * 1544631104 - this.baseY * 287939520));
			coords[1] = this.offsetY * 1866230840 - this.offsetZ * 430021688 + (this.chunkY * -1650551360 - this.depth * -1454092480 + plane);
			return coords;
		}
	}

	void onPrepare() {
	}

	@Override
	public boolean isRegionInRange(int x, int y, short dummy) {
		try {
			// A dummy of 128 throws once x is inside the range. getTileAt and getTileAtDefault
			// pass -17787 and -8170.
			if(x >= this.chunkX * -579844915 * 64 + this.offsetX * 676896973 * 8 && x <= 7 + (this.spanX * 1590440195 * 8 + this.chunkX * -579844915 * 64)) {
				if(dummy == 128) {
					throw new IllegalStateException();
				}
				if(y >= this.chunkY * 1584822871 * 64 + this.offsetY * 233278855 * 8) {
					if(dummy == 128) {
						throw new IllegalStateException();
					}
					if(y <= this.heightY * -305259083 * 8 + this.chunkY * 1584822871 * 64 + 7) {
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ia.v(").append(')').toString());
		}
	}

	void onReset()
	{
	}

	void onRefresh()
	{
	}

	static void resetWorldSelection(int dummy) {
		try {
			// With a world count of zero or less nothing changes. Otherwise the list flag is set
			// before worldSelectionScreenToggled runs, and the page and hover index are reset
			// afterwards.
			if(SortableEntry.worldCount * -1789792685 > 0) {
				ClientConfig.showWorldList = true;
				client.worldSelectionScreenToggled(-1);
				ClientConfig.worldPage = 0;
				ClientConfig.hoveredWorldIndex = -1 * 2051401079;
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ia.s(").append(')').toString());
		}
	}
}
