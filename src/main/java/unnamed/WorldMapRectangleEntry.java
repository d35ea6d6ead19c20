/*
 * Holds a reference to its world map manager, chunk and tile coordinates, and two fixed level
 * bounds.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapRectangle;

public final class WorldMapRectangleEntry implements RSWorldMapRectangle {
	int chunkX;
	static final int MAX_LEVEL = 17;
	int chunkY;
	int tileX;
	final WorldMapManager manager;
	static final int MIN_LEVEL = 5;
	int tileY;

	WorldMapRectangleEntry(WorldMapManager manager) {
		this.manager = manager;
	}
}
