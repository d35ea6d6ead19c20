package unnamed;

/**
 * The full (frame) width of the images of the sprite file last decoded by
 * SpriteLoader.parseFrameArchive, encoded: read as id * 1715620411.
 */
public class Config
{
	/**
	 * Read only through the multiplier; the raw field holds the encoded width, not the width.
	 */
	public static int id;

	Config()
	{
	}

	/** Takes away the keys of key row slot of a component (FloatEntryComparator.setFrameData with none). */
	static void applyConfig(ScriptContext2 widget, int slot, int guard)
	{
		// Passing null for both key arrays leaves the slot with no keys.
		FloatEntryComparator.setFrameData(widget, slot, null, null, (byte) 16);
	}
}
