package unnamed;

/**
 * The cell backgrounds of the world list (RGB sprites, indexed by WorldBackground ids).
 */
public class WorldListSprites
{
	/**
	 * Null until assigned; indexed by the decoded WorldBackground id.
	 */
	public static Frame[] backgrounds;

	WorldListSprites()
	{
	}
}
