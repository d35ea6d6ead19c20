package unnamed;

/**
 * The arrow to the next world list page.
 */
public class RightArrowIcon
{
	/**
	 * Starts out null until something assigns it, so readers must check it first.
	 */
	public static RawSprite sprite;

	RightArrowIcon()
	{
	}
}
