package unnamed;

/**
 * The left part of the login box notice frame.
 */
public class NoticeSprites
{
	/**
	 * Static, so one sprite is shared by every notice frame drawn.
	 */
	public static RawSprite left;

	NoticeSprites()
	{
	}
}
