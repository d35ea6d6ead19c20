package unnamed;

/**
 * Holder of the mask DbTableType.extractNibble applies to a packed DB field id shifted right by 4:
 * the column, 8 bits between the 4 low bits and the table id above bit 12 (ArchiveRegistry.
 * shiftRight12), so 255; stored encoded: read as mask * -1255956987.
 */
public class Constants3
{
	/** 255, encoded. */
	static int mask = 442125875;

	/**
	 * Always throws, so the holder is never instantiated; only its static field is used.
	 */
	Constants3() throws Throwable
	{
		throw new Error();
	}
}
