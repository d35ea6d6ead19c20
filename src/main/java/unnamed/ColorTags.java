package unnamed;

/**
 * Builds the colour tag that the fonts (Edit) read: text after it is drawn in the colour.
 */
public class ColorTags
{
	ColorTags()
	{
	}

	public static String colorTag(int rgb, byte guard)
	{
		// Hex without padding or a 0x prefix: 0xff gives <col=ff>.
		return "<col=" + Integer.toHexString(rgb) + ">";
	}
}
