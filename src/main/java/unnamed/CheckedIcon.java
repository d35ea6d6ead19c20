package unnamed;

/**
 * The ticked option box of the login box.
 */
public class CheckedIcon
{
	/**
	 * Null until assigned; drawn for a ticked option box.
	 */
	public static RawSprite sprite;

	CheckedIcon()
	{
	}
}
