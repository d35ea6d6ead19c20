package unnamed;

/**
 * Script jumps of the world map to a real tile of a given area (ops 6619 and 6620).
 */
public class WorldMapEvents
{
	WorldMapEvents()
	{
	}

	/**
	 * Shows the area and centres on the tile's map position: at once when instant, else gliding.
	 * An unknown area or a tile outside it only switches what it can.
	 */
	static void dispatch(int mapId, TileCoordinate tile, boolean instant, byte guard)
	{
		WorldMapManager manager = client.getWorldMap(guard);
		MapEntity area = manager.getMapById(mapId, 0);
		if (area == null)
		{
			return;
		}
		// The area is switched even when the tile lies outside it; setCurrentMap only starts
		// loading it.
		manager.setCurrentMap(mapId, 0);
		// Mapped through the requested area, which may still be loading and not yet current.
		int[] mapped = area.getLayerDataAt(tile.getPlane(), tile.getX(), tile.getY(), 0);
		if (mapped == null)
		{
			return;
		}
		if (instant)
		{
			manager.jumpToDisplayCoordInstant(mapped[0], mapped[1], (short) 0);
		}
		else
		{
			manager.jumpToDisplayCoord(mapped[0], mapped[1], 0);
		}
	}
}
