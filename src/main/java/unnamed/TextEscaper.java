package unnamed;

/**
 * Makes text draw literally with the fonts (Edit): its tag brackets become lt and gt tags.
 */
public class TextEscaper
{
	TextEscaper()
	{
	}

	public static String escape(String text)
	{
		// The text's length is only a starting capacity; each bracket adds three characters. For
		// example, "a<b" becomes "a<lt>b". Null text throws.
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '<')
			{
				escaped.append("<lt>");
			}
			else if (c == '>')
			{
				escaped.append("<gt>");
			}
			else
			{
				escaped.append(c);
			}
		}
		return escaped.toString();
	}
}
