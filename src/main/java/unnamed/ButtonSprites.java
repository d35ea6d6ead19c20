package unnamed;

/**
 * The login box button.
 */
public class ButtonSprites
{
	/**
	 * Null until assigned; the login box draws this sprite as its button.
	 */
	public static RawSprite button;

	ButtonSprites()
	{
	}
}
