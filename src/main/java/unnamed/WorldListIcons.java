package unnamed;

/**
 * The star icons of the world list legend (0 lower, 1 upper).
 */
public class WorldListIcons
{
	/**
	 * Null until assigned; index 0 is the lower star and 1 the upper.
	 */
	public static RawSprite[] stars;

	WorldListIcons()
	{
	}
}
