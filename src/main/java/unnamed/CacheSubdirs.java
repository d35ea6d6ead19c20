package unnamed;

/**
 * Holder of a loose static: the small sprite of the dark theme (EntryComparator.selectTheme), null
 * until loaded.
 */
public class CacheSubdirs
{
	/**
	 * Null until loaded; used when the dark theme is selected.
	 */
	static RawSprite primarySmall;

	CacheSubdirs()
	{
	}
}
