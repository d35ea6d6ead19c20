/*
 * Writes and reads strings in a Buffer as a length prefix followed by CP-1252 bytes passed through
 * the shared static codec in cipher. The writers map each char to one byte, write the char count
 * through writeLength, then let the codec write the encoded bytes at the buffer's position and
 * advance offset by the count it returns. readString mirrors this with readShortSmart and
 * decodeChecked. cipher must be set through setCipher or setCipherAlt before any read or write,
 * since every path calls through it.
 */
package unnamed;

public class BufferStrings {

	static final int CONSTANT_SEVEN = 7;
	/**
	 * Shared by all reads and writes. While it is null, putString and putStringAlt throw
	 * NullPointerException after the length prefix has already been written, and readString
	 * catches the exception and returns its placeholder.
	 */
	static HuffmanCodec cipher;

	public static int putString(Buffer buffer, String text) {
		// Position before the length prefix, so the returned value counts the prefix and the
		// encoded body together.
		int start = buffer.offset * -1969198767;
		int length = text.length();
		byte[] encoded = new byte[length];
		// CP-1252 encoding; characters outside it become '?'
		for (int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			// Char 0 fails c > 0 and, like 128 to 159 and anything above 255 not listed below,
			// ends up as 63 ('?'); for example 'é' (233) is stored as byte -23 and '€' (8364) as
			// -128.
			if (c > 0 && c < 128 || c >= 160 && c <= 255) {
				encoded[index] = (byte) c;
			} else if (c == 8364) {
				encoded[index] = -128;
			} else if (8218 == c) {
				encoded[index] = -126;
			} else if (c == 402) {
				encoded[index] = -125;
			} else if (8222 == c) {
				encoded[index] = -124;
			} else if (8230 == c) {
				encoded[index] = -123;
			} else if (c == 8224) {
				encoded[index] = -122;
			} else if (8225 == c) {
				encoded[index] = -121;
			} else if (710 == c) {
				encoded[index] = -120;
			} else if (c == 8240) {
				encoded[index] = -119;
			} else if (352 == c) {
				encoded[index] = -118;
			} else if (c == 8249) {
				encoded[index] = -117;
			} else if (c == 338) {
				encoded[index] = -116;
			} else if (c == 381) {
				encoded[index] = -114;
			} else if (c == 8216) {
				encoded[index] = -111;
			} else if (c == 8217) {
				encoded[index] = -110;
			} else if (8220 == c) {
				encoded[index] = -109;
			} else if (c == 8221) {
				encoded[index] = -108;
			} else if (8226 == c) {
				encoded[index] = -107;
			} else if (8211 == c) {
				encoded[index] = -106;
			} else if (8212 == c) {
				encoded[index] = -105;
			} else if (732 == c) {
				encoded[index] = -104;
			} else if (8482 == c) {
				encoded[index] = -103;
			} else if (c == 353) {
				encoded[index] = -102;
			} else if (8250 == c) {
				encoded[index] = -101;
			} else if (339 == c) {
				encoded[index] = -100;
			} else if (382 == c) {
				encoded[index] = -98;
			} else if (c == 376) {
				encoded[index] = -97;
			} else {
				encoded[index] = 63;
			}
		}
		byte[] bytes = encoded;
		// The prefix holds the character count, not the encoded size; readString uses it to size
		// its output array before decoding.
		buffer.writeLength(bytes.length, (byte) -94);
		// encodeChecked returns how many bytes it wrote, and offset is advanced by that many so
		// the next write starts after them.
		buffer.offset += cipher.encodeChecked(bytes, 0, bytes.length, buffer.array, -1969198767 * buffer.offset, (byte) -83) * -1353154639;
		return -1969198767 * buffer.offset - start;
	}

	public static void setCipher(HuffmanCodec codec) {
		cipher = codec;
	}

	public static void setCipherAlt(HuffmanCodec codec) {
		cipher = codec;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	BufferStrings() throws Throwable {
		throw new Error();
	}

	/**
	 * Same mapping and layout as putString; only the tag arguments passed to writeLength and
	 * encodeChecked differ.
	 */
	public static int putStringAlt(Buffer buffer, String text) {
		int start = buffer.offset * -1969198767;
		int length = text.length();
		byte[] encoded = new byte[length];
		// CP-1252 encoding; characters outside it become '?'
		for (int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			if (c > 0 && c < 128 || c >= 160 && c <= 255) {
				encoded[index] = (byte) c;
			} else if (c == 8364) {
				encoded[index] = -128;
			} else if (8218 == c) {
				encoded[index] = -126;
			} else if (c == 402) {
				encoded[index] = -125;
			} else if (8222 == c) {
				encoded[index] = -124;
			} else if (8230 == c) {
				encoded[index] = -123;
			} else if (c == 8224) {
				encoded[index] = -122;
			} else if (8225 == c) {
				encoded[index] = -121;
			} else if (710 == c) {
				encoded[index] = -120;
			} else if (c == 8240) {
				encoded[index] = -119;
			} else if (352 == c) {
				encoded[index] = -118;
			} else if (c == 8249) {
				encoded[index] = -117;
			} else if (c == 338) {
				encoded[index] = -116;
			} else if (c == 381) {
				encoded[index] = -114;
			} else if (c == 8216) {
				encoded[index] = -111;
			} else if (c == 8217) {
				encoded[index] = -110;
			} else if (8220 == c) {
				encoded[index] = -109;
			} else if (c == 8221) {
				encoded[index] = -108;
			} else if (8226 == c) {
				encoded[index] = -107;
			} else if (8211 == c) {
				encoded[index] = -106;
			} else if (8212 == c) {
				encoded[index] = -105;
			} else if (732 == c) {
				encoded[index] = -104;
			} else if (8482 == c) {
				encoded[index] = -103;
			} else if (c == 353) {
				encoded[index] = -102;
			} else if (8250 == c) {
				encoded[index] = -101;
			} else if (339 == c) {
				encoded[index] = -100;
			} else if (382 == c) {
				encoded[index] = -98;
			} else if (c == 376) {
				encoded[index] = -97;
			} else {
				encoded[index] = 63;
			}
		}
		byte[] bytes = encoded;
		buffer.writeLength(bytes.length, (byte) -120);
		buffer.offset += cipher.encodeChecked(bytes, 0, bytes.length, buffer.array, -1969198767 * buffer.offset, (byte) 21) * -1353154639;
		return -1969198767 * buffer.offset - start;
	}

	public static String readString(Buffer buffer) {
		// placeholder text is returned when decoding fails
		String text = "Cabbage";

		try {
			// Lengths above 32767 are cut down so a damaged prefix cannot request a huge array;
			// the decoder then fills at most that many chars.
			int length = buffer.readShortSmart(-391837598);
			if (length > 32767) {
				length = 32767;
			}

			byte[] bytes = new byte[length];
			// decodeChecked returns how many input bytes it consumed, and offset moves past them.
			buffer.offset += BufferStrings.cipher.decodeChecked(buffer.array, buffer.offset * -1969198767, bytes, 0, length, 1876400829) * -1353154639;
			// Any exception before this point, including one from a null cipher, leaves text as
			// the placeholder and offset past whatever was read before the failure.
			text = CharEncoder.decodeCp1252(bytes, 0, length);
		} catch (Exception ex) {
		}

		return text;
	}
}
