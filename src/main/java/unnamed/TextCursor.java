package unnamed;

/**
 * The text caret drawn after the focused login field's text. Its text is hidden (empty).
 */
public class TextCursor
{
	/**
	 * Static and not final, so any code may replace the caret text.
	 */
	public static String glyph = "";

	TextCursor()
	{
	}
}
