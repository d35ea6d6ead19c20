/*
 * Declares the operations a map section offers: point tests, coordinate conversion, bounds
 * widening and reading from a Buffer. WorldMapSection2 implements every one of them, and extending
 * RSWorldMapSection ties them to that API type.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection;

public abstract interface WorldMapSectionAccess extends RSWorldMapSection
{
	public abstract int[] toLocalCoordsChecked(int plane, int x, int y, byte check);

	/**
	 * WorldMapSection2 treats the first argument as the plane and the next two as coordinates,
	 * tested after a right shift by 6.
	 */
	public abstract boolean isInside(int x, int y, int z, int check);

	public abstract void clampBoundsChecked(MapEntity mapIcon, byte check);

	public abstract TileCoordinate getTileAt(int x, int y, int check);

	public abstract boolean isRegionInRange(int x, int y, short check);

	/**
	 * WorldMapSection2 ignores the int argument.
	 */
	public abstract void readSection(Buffer buffer, int notSureWhyThisParamIsRequired);

	public abstract void clampBounds(MapEntity entity);

	public abstract int[] toLocalCoords(int x, int y, int z);

	public abstract boolean containsPoint(int x, int y, int z);

	public abstract boolean containsPointNarrow(int x, int y, int z);

	public abstract boolean containsPointMid(int x, int y, int z);

	public abstract int[] toLocalCoordsScaled(int x, int y, int z);

	public abstract boolean isInBoundsLoose(int x, int y);

	public abstract boolean isInBoundsClamped(int x, int y);

	public abstract boolean isInBounds(int x, int y);

	public abstract int[] toLocalCoordsAlt(int x, int y, int z);

	public abstract boolean containsPointWide(int x, int y, int z);

	public abstract int[] toLocalCoordsOffset(int x, int y, int z);

	public abstract TileCoordinate getTileAtDefault(int x, int y);

	public abstract void readSectionLegacy(Buffer buffer);

	public abstract void readSectionV2(Buffer buffer);
}
