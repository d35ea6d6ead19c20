package unnamed;

/**
 * The clickable area of the login box's second link, as drawn last.
 */
public class SecondaryLinkArea
{
	/**
	 * Static with no initialiser: null until first assigned, then only the latest area.
	 */
	public static Bounds region;

	SecondaryLinkArea()
	{
	}
}
