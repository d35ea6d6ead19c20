package unnamed;

/**
 * Windows-1252 codec: one byte per char, bytes 0..127 and 160..255 are the chars of the same
 * number, bytes 128..159 map through highChars. The bytes the code page leaves undefined (129,
 * 141, 143, 144, 157) hold 0 there.
 */
public final class CharEncoder {

	/**
	 * The chars of bytes 128..159, 0 where the code page defines none.
	 */
	public static final char[] highChars = {'\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000', '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'};

	CharEncoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the code-page byte of c: itself for 1..127 and 160..255, 128 plus its index for the
	 * chars of highChars, '?' for everything else including NUL.
	 */
	public static byte encodeCp1252(char c, int guard) {
		if (c > 0 && c < 128 || c >= 160 && c <= 255) {
			return (byte) c;
		}

		if (c != 0) {
			for (int index = 0; index < highChars.length; ++index) {
				if (highChars[index] == c) {
					return (byte) (index + 128);
				}
			}
		}

		return 63;
	}

	/**
	 * Decodes length bytes from offset. 0 bytes are dropped, undefined bytes 128..159 become '?'.
	 */
	public static String decodeCp1252(byte[] src, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;

		for (int i = 0; i < length; ++i) {
			int b = src[offset + i] & 255;
			if (b != 0) {
				if (b >= 128 && b < 160) {
					char mapped = highChars[b - 128];
					b = mapped == 0 ? '?' : mapped;
				}

				chars[count++] = (char) b;
			}
		}

		return new String(chars, 0, count);
	}
}
