package unnamed;

import java.text.Normalizer;

/**
 * The characters other than ASCII letters and digits that names may hold (Renderer.isWordChar):
 * the separators, which FriendTableBase.normalizeChar turns into '_', and the accented Latin-1
 * letters, which it turns into their base letter.
 */
public class SpecialChars
{
	/**
	 * The list includes the no-break space, so it is a separator like an ordinary space.
	 */
	static final char[] punctuation = {' ', '\u00a0', '_', '-'};
	static final char[] symbols = accentedLetters();

	SpecialChars()
	{
	}

	/** The Latin-1 letters (128 to 255) whose decomposed form starts with an ASCII letter. */
	private static char[] accentedLetters()
	{
		StringBuilder letters = new StringBuilder();
		for (char c = 128; c < 256; ++c)
		{
			// For example, 'é' decomposes to 'e' plus an accent and is kept. Letters with no
			// decomposition, such as 'æ', start at 128 or above and are left out.
			if (Character.isLetter(c) && Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD).charAt(0) < 128)
			{
				letters.append(c);
			}
		}

		return letters.toString().toCharArray();
	}
}
