package unnamed;

/**
 * The left half of the title screen background.
 */
public class LeftBackground
{
	/**
	 * One shared frame for the whole client; null until it is assigned.
	 */
	public static Frame sprite;

	LeftBackground()
	{
	}
}
