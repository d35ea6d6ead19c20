package unnamed;

/**
 * The login box background.
 */
public class LoginSprites
{
	/**
	 * Shared by the whole client; null until the sprite is assigned.
	 */
	public static RawSprite box;

	LoginSprites()
	{
	}
}
