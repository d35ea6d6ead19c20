package unnamed;

/**
 * Pieces of menu and component text. colorEnd and lineBreak are the font's own markup (Edit reads
 * "</col>" and "<br>"); joiner is the hidden text between the two names of a "use with" row.
 */
public class Separators
{
	/** Ends a colour tag started by ColorTags.colorTag. */
	static final String colorEnd = "</col>";
	/** Splits a text into lines. */
	static final String lineBreak = "<br>";
	/** Between the selected item or spell and the target of a "use with" menu row (hidden text). */
	static String joiner = "";

	/**
	 * The class holds only statics, so an instance carries nothing.
	 */
	Separators()
	{
	}
}
