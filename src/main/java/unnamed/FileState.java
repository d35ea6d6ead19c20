package unnamed;

/**
 * Holder of the client's preferences, loaded at start by ClientPreferences.loadFromDisk and saved
 * back by ClientPreferences.sendPreferences when one changes; and the heights of the images of the
 * sprite file last decoded by SpriteLoader.parseFrameArchive.
 */
public class FileState
{
	/**
	 * Null until loadFromDisk has run.
	 */
	public static ClientPreferences preferences;
	/**
	 * Overwritten by each decode, so it matches only the last file decoded.
	 */
	public static int[] heights;

	FileState()
	{
	}
}
