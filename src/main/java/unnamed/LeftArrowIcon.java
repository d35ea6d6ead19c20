package unnamed;

/**
 * The arrow to the previous world list page.
 */
public class LeftArrowIcon
{
	/**
	 * Static and shared by the whole client; null until something assigns it.
	 */
	public static RawSprite sprite;

	LeftArrowIcon()
	{
	}
}
