package unnamed;

/**
 * The cache archives the title screen reads its sprites from, set by the loading step.
 */
public class Archives
{
	/**
	 * Stays null until the loading step sets it.
	 */
	public static Archive sprites;

	Archives()
	{
	}
}
