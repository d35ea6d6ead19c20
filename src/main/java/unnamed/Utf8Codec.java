/*
 * Counts and writes the UTF-8 byte form of a CharSequence, one to three bytes per char; each
 * writer returns the same count that the length methods give for the same text. setArchive here
 * also sets DbRowType.archive.
 */
package unnamed;

public final class Utf8Codec {

	public static void setArchive(Archive archive, int unused) {
		try {
			DbRowType.archive = archive;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qo.h(" + ')');
		}
	}

	/**
	 * Chars up to 127 take one byte, up to 2047 take two, and the rest take three; each surrogate
	 * half counts as three bytes on its own.
	 */
	public static int utf8LengthOf(CharSequence text) {
		int length = text.length();
		int total = 0;

		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c <= 127) {
				++total;
			} else if (c <= 2047) {
				total += 2;
			} else {
				total += 3;
			}
		}

		return total;
	}

	/**
	 * bytes must have room from offset for the count the length methods give, or an
	 * ArrayIndexOutOfBoundsException stops the write partway. Example: 'é' (233) becomes
	 * 192|(233>>6)=195 then 128|(233&63)=169, and the euro sign (8364) becomes 226, 130, 172. The
	 * return value is the number of bytes written.
	 */
	public static int encodeUtf8(byte[] bytes, int offset, CharSequence text) {
		int length = text.length();
		int pos = offset;

		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c <= 127) {
				bytes[pos++] = (byte) c;
			} else if (c <= 2047) {
				bytes[pos++] = (byte) (192 | c >> 6);
				bytes[pos++] = (byte) (128 | c & 63);
			} else {
				bytes[pos++] = (byte) (224 | c >> 12);
				bytes[pos++] = (byte) (128 | c >> 6 & 63);
				bytes[pos++] = (byte) (128 | c & 63);
			}
		}

		return pos - offset;
	}

	public static int utf8Length(CharSequence text) {
		int length = text.length();
		int total = 0;

		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c <= 127) {
				++total;
			} else if (c <= 2047) {
				total += 2;
			} else {
				total += 3;
			}
		}

		return total;
	}

	/**
	 * Always throws, so the class is used only through its static methods.
	 */
	Utf8Codec() throws Throwable {
		throw new Error();
	}

	public static int writeUtf8(byte[] bytes, int offset, CharSequence text) {
		int length = text.length();
		int pos = offset;

		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c <= 127) {
				bytes[pos++] = (byte) c;
			} else if (c <= 2047) {
				bytes[pos++] = (byte) (192 | c >> 6);
				bytes[pos++] = (byte) (128 | c & 63);
			} else {
				bytes[pos++] = (byte) (224 | c >> 12);
				bytes[pos++] = (byte) (128 | c >> 6 & 63);
				bytes[pos++] = (byte) (128 | c & 63);
			}
		}

		return pos - offset;
	}

	public static int encodedLength(CharSequence text) {
		int length = text.length();
		int total = 0;

		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (c <= 127) {
				++total;
			} else if (c <= 2047) {
				total += 2;
			} else {
				total += 3;
			}
		}

		return total;
	}
}
