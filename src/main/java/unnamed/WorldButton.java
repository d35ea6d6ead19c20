package unnamed;

/**
 * The world switch button of the title screen.
 */
public class WorldButton
{
	/**
	 * Null until a sprite is assigned.
	 */
	public static RawSprite sprite;

	WorldButton()
	{
	}
}
