package unnamed;

/**
 * The world map element the scripts of ops 6697-6699 ask about: its element id (read
 * elementId * 778380961), the real tile it stands for (start) and the map tile it is drawn at
 * (end).
 */
public class WorldMapEvent
{
	final int elementId;
	/**
	 * updateHover passes the icon's tile as start when it has one, otherwise its coordinate; end
	 * is always the coordinate.
	 */
	final TileCoordinate start;
	final TileCoordinate end;

	WorldMapEvent(int elementId, TileCoordinate start, TileCoordinate end)
	{
		this.elementId = elementId * 1987591521;
		this.start = start;
		this.end = end;
	}
}
