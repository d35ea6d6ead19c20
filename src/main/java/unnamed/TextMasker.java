package unnamed;

/**
 * Hides typed text (a password, or a username when hidden) as one '*' per character.
 */
public class TextMasker
{
	TextMasker()
	{
	}

	public static String mask(String text, byte guard)
	{
		// The result has the same length as the text, so positions map one to one. For example,
		// "abc" becomes "***".
		StringBuilder masked = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			masked.append('*');
		}
		return masked.toString();
	}
}
