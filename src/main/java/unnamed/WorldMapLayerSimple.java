package unnamed;

/**
 * Holder of the archive that queued sound effects are loaded from.
 */
public class WorldMapLayerSimple {

	/**
	 * Null until an archive is assigned.
	 */
	static Archive sectorCache;

	WorldMapLayerSimple() {
	}
}
