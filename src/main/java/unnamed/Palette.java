package unnamed;

/**
 * The palette of the sprite file last decoded by SpriteLoader.parseFrameArchive (index 0 is
 * transparent).
 */
public class Palette
{
	/**
	 * Static, so only the palette of the last decoded file is kept.
	 */
	public static int[] colors;

	Palette()
	{
	}
}
