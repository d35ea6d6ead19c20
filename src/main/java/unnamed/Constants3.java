package unnamed;

/**
 * Holder of the mask DbTableType.extractNibble applies to a word shifted right by 4 (a nibble: 15),
 * stored encoded: read as mask * -1255956987.
 */
public class Constants3
{
	/** 15, encoded. */
	static int mask = -1742508541;

	Constants3() throws Throwable
	{
		throw new Error();
	}
}
