package unnamed;

/**
 * Holds the archive of the world map data (set by WorldMapIcon2). OfferList's static block makes
 * an instance, which holds nothing of its own.
 */
public class MapStoreHolder
{
	/**
	 * Null until WorldMapIcon2 sets it; nothing in this class assigns it.
	 */
	static Archive archive;

	MapStoreHolder()
	{
	}
}
