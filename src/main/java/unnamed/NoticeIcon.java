package unnamed;

/**
 * The icon of the login box notice page.
 */
public class NoticeIcon
{
	/**
	 * Static, so every notice page shares this one sprite.
	 */
	public static RawSprite sprite;

	NoticeIcon()
	{
	}
}
