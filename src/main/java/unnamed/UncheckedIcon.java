package unnamed;

/**
 * The empty option box of the login box.
 */
public class UncheckedIcon
{
	/**
	 * Static with no initialiser, so null until a loader assigns it.
	 */
	public static RawSprite sprite;

	UncheckedIcon()
	{
	}
}
