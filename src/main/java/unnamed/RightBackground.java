package unnamed;

/**
 * The right half of the title screen background.
 */
public class RightBackground
{
	/**
	 * Starts out null until something assigns it, so readers must check it first.
	 */
	public static Frame sprite;

	RightBackground()
	{
	}
}
