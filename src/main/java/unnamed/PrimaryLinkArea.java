package unnamed;

/**
 * The clickable area of the login box's first link, as drawn last.
 */
public class PrimaryLinkArea
{
	/**
	 * Static and shared; null until something assigns it.
	 */
	public static Bounds region;

	PrimaryLinkArea()
	{
	}
}
