package unnamed;

import net.runelite.rs.api.RSBuffer;

/**
 * Byte array with a read/write cursor. Multi-byte values are big-endian unless the method name
 * says otherwise. The cursor is kept encoded: the true offset is offset * -1969198767, and
 * moving it by n adds n * -1353154639. Strings are Windows-1252, one byte per char, ended by a
 * 0 byte.
 */
public class Buffer implements RSBuffer {

	/**
	 * Standard CRC-32 table (reflected polynomial 0xEDB88320), indexed by the low byte of
	 * crc ^ data.
	 */
	public static int[] crcTable = new int[256];

	public byte[] array;
	/**
	 * Encoded position; the true index is offset * -1969198767. Assign true value n as n *
	 * -1353154639.
	 */
	public int offset;

	public Buffer(int size) {
		this.array = new byte[size];
		this.offset = 0;
	}

	/**
	 * Takes the array from ByteArrayPool; anySize lets a small request be served from a larger
	 * tier.
	 */
	public Buffer(int size, boolean anySize) {
		this.array = ByteArrayPool.acquireBuffer(size, anySize, (byte) 74);
		this.offset = 0;
	}

	/**
	 * Wraps the array without copying it; the cursor starts at 0.
	 */
	public Buffer(byte[] array) {
		this.array = array;
		this.offset = 0;
	}

	public void writeByte(int value, int guard) {
		// Each write adds one encoded step first, then stores at true offset - 1. So the byte
		// lands at the old position and the cursor ends just past it.
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) value;
	}

	public void writeShort(int value, int guard) {
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value >> 8);
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) value;
	}

	public void writeInt(int value, int guard) {
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value >> 24);
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value >> 16);
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value >> 8);
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) value;
	}

	public void writeLong(long value, int guard) {
		this.writeInt((int) (value >> 32), guard);
		this.writeInt((int) value, guard);
	}

	/**
	 * One byte, 1 for true and 0 for false.
	 */
	public void writeBoolean(boolean value, int guard) {
		this.writeByte(value ? 1 : 0, guard);
	}

	/**
	 * Windows-1252 bytes followed by a 0 byte; chars outside the code page become '?'.
	 */
	public void writeString(String text, int guard) {
		for (int i = 0; i < text.length(); ++i) {
			this.array[(this.offset += -1353154639) * -1969198767 - 1] = CharEncoder.encodeCp1252(text.charAt(i), guard);
		}

		this.array[(this.offset += -1353154639) * -1969198767 - 1] = 0;
	}

	/**
	 * Variable-length int, seven bits per byte from the most significant group down; every byte
	 * but the last has its high bit set. 0..127 take one byte, a negative value five.
	 */
	public void writeVarInt(int value, int guard) {
		// Each mask tests whether bits remain above the next seven-bit group. Example: 300 writes
		// 0x82 then 0x2C (2 << 7 + 44).
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					// Only values of 2^28 or more, negatives included, reach the fifth byte.
					if ((value & -268435456) != 0) {
						this.writeByte(value >>> 28 | 128, guard);
					}

					this.writeByte(value >>> 21 | 128, guard);
				}

				this.writeByte(value >>> 14 | 128, guard);
			}

			this.writeByte(value >>> 7 | 128, guard);
		}

		this.writeByte(value & 127, guard);
	}

	/**
	 * Length prefix as a smart: 0..127 in one byte, 128..32767 in two bytes with the high bit
	 * set. Other values do not fit and throw.
	 */
	public void writeLength(int length, byte guard) {
		// Example: 200 is written as the short 32968, bytes 0x80 0xC8; readShortSmart gives back
		// 200.
		if (length >= 0 && length < 128) {
			this.writeByte(length, guard);
		} else if (length >= 0 && length < 32768) {
			this.writeShort(length + 32768, guard);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Fills in a one-byte length placeholder written just before the last length bytes.
	 */
	public void writeLengthByte(int length, int guard) {
		// Example: cursor at 10 after 5 body bytes puts the length at index 4, the byte just
		// before the body.
		this.array[this.offset * -1969198767 - length - 1] = (byte) length;
	}

	/**
	 * Fills in a four-byte length placeholder written just before the last length bytes.
	 */
	public void writeLengthInt(int length, byte guard) {
		// Example: cursor at 20 after 8 body bytes fills indices 8..11.
		int at = this.offset * -1969198767 - length - 4;
		this.array[at] = (byte) (length >> 24);
		this.array[at + 1] = (byte) (length >> 16);
		this.array[at + 2] = (byte) (length >> 8);
		this.array[at + 3] = (byte) length;
	}

	/**
	 * Short with 128 added to its low byte, high byte first.
	 */
	public void writeShortAlt(int value, int guard) {
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value >> 8);
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value + 128);
	}

	/**
	 * Short with the low byte first.
	 */
	public void writeShortReversed(int value, int guard) {
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) value;
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value >> 8);
	}

	/**
	 * One byte with 128 added; readUnsignedByteAdd gives the value back.
	 */
	public void writeEncodedValue(int value, byte guard) {
		// Example: 5 is stored as 133; 200 wraps to 72 as a byte, and readUnsignedByteAdd still
		// gives 200.
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value + 128);
	}

	/**
	 * Int in the byte order 2, 3, 0, 1 of its big-endian form; readIntAlt gives it back.
	 */
	public void writeAltEncodedValue(int value, byte guard) {
		// Example: 0x11223344 is written as 33 44 11 22.
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value >> 8);
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) value;
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value >> 24);
		this.array[(this.offset += -1353154639) * -1969198767 - 1] = (byte) (value >> 16);
	}

	public int readUnsignedByte(byte guard) {
		return this.array[(this.offset += -1353154639) * -1969198767 - 1] & 255;
	}

	public byte readByte(int guard) {
		return this.array[(this.offset += -1353154639) * -1969198767 - 1];
	}

	public int readUnsignedShort(int guard) {
		// One update of two steps works because the encoding is a plain multiplication, so steps
		// add up like true offsets.
		this.offset += -1353154639 * 2;
		int at = this.offset * -1969198767;
		return ((this.array[at - 2] & 255) << 8) + (this.array[at - 1] & 255);
	}

	/**
	 * Signed 16-bit value, -32768..32767.
	 */
	public int readShort(int guard) {
		int value = this.readUnsignedShort(guard);
		if (value > 32767) {
			value -= 65536;
		}

		return value;
	}

	/**
	 * Unsigned 24-bit value.
	 */
	public int readMedium(int guard) {
		this.offset += -1353154639 * 3;
		int at = this.offset * -1969198767;
		return ((this.array[at - 3] & 255) << 16) + ((this.array[at - 2] & 255) << 8) + (this.array[at - 1] & 255);
	}

	public int readInt(int guard) {
		this.offset += -1353154639 * 4;
		int at = this.offset * -1969198767;
		return ((this.array[at - 4] & 255) << 24) + ((this.array[at - 3] & 255) << 16) + ((this.array[at - 2] & 255) << 8) + (this.array[at - 1] & 255);
	}

	public long readLong(byte guard) {
		// Both halves are masked to 32 bits so a negative low int cannot sign-extend and eat into
		// the high word.
		long high = (long) this.readInt(guard) & 4294967295L;
		long low = (long) this.readInt(guard) & 4294967295L;
		return (high << 32) + low;
	}

	/**
	 * IEEE 754 single stored as its int bits.
	 */
	public float readFloat(int guard) {
		return Float.intBitsToFloat(this.readInt(guard));
	}

	public boolean readBoolean(int guard) {
		// Only the lowest bit counts; 3 reads as true and 2 as false.
		return (this.readUnsignedByte((byte) 0) & 1) == 1;
	}

	/**
	 * Reads Windows-1252 bytes up to the next 0 byte, which is consumed. Bytes 128..159 map
	 * through CharEncoder.highChars.
	 */
	public String readString(int guard) {
		int start = this.offset * -1969198767;

		// Stops after consuming the 0 byte. With no 0 before the array end, this throws
		// ArrayIndexOutOfBoundsException.
		while (this.array[(this.offset += -1353154639) * -1969198767 - 1] != 0) {
		}

		// The -1 leaves out the terminator; an empty string is just the one 0 byte.
		int length = this.offset * -1969198767 - start - 1;
		return length == 0 ? "" : CharEncoder.decodeCp1252(this.array, start, length);
	}

	/**
	 * A lone 0 byte stands for null; anything else is read as readString.
	 */
	public String readNullableString(int guard) {
		// Looks at the byte under the cursor without moving it, so a non-null string is read from
		// its first byte.
		if (this.array[this.offset * -1969198767] == 0) {
			this.offset += -1353154639;
			return null;
		}

		return this.readString(guard);
	}

	/**
	 * Versioned UTF-8 string: a version byte that must be 0, a readVarInt byte count, then the
	 * UTF-8 bytes (one to three bytes per char, as Utf8Codec writes them). A malformed
	 * sequence gives U+FFFD for its first byte.
	 */
	public String readUtfString(int guard) {
		byte version = this.array[(this.offset += -1353154639) * -1969198767 - 1];
		if (version != 0) {
			throw new IllegalStateException("" + version);
		}

		int length = this.readVarInt(guard);
		int start = this.offset * -1969198767;
		int end = start + length;
		// Checked before any byte is read, so a count running past the array throws with the
		// cursor just after the count.
		if (end > this.array.length) {
			throw new IllegalStateException();
		}

		// The count is a byte count, and every char takes at least one byte, so length chars
		// always suffice.
		char[] chars = new char[length];
		int count = 0;
		int at = start;

		while (at < end) {
			int b = this.array[at++] & 255;
			int c;
			if (b < 128) {
				c = b;
			} else if (b >= 192 && b < 224 && at < end && (this.array[at] & 192) == 128) {
				c = (b & 31) << 6 | this.array[at++] & 63;
			} else if (b >= 224 && b < 240 && at + 1 < end && (this.array[at] & 192) == 128 && (this.array[at + 1] & 192) == 128) {
				c = (b & 15) << 12 | (this.array[at] & 63) << 6 | this.array[at + 1] & 63;
				at += 2;
			} else {
				// Only the bad byte is consumed, so a broken sequence gives one U+FFFD per byte
				// and decoding resumes at the next byte.
				c = 65533;
			}

			chars[count++] = (char) c;
		}

		// The cursor ends at the end of the counted bytes, whatever the decoding did.
		this.offset = end * -1353154639;
		return new String(chars, 0, count);
	}

	/**
	 * Unsigned smart, the reader of writeLength: a first byte below 128 is the value, otherwise
	 * two bytes with the high bit cleared give 0..32767.
	 */
	public int readShortSmart(int guard) {
		int peek = this.array[this.offset * -1969198767] & 255;
		// Example: 0x05 gives 5; 0x80 0xC8 gives 200.
		return peek < 128 ? this.readUnsignedByte((byte) 0) : this.readUnsignedShort(guard) - 32768;
	}

	/**
	 * Signed smart: one byte gives -64..63, two bytes -16384..16383.
	 */
	public int readSignedSmart(byte guard) {
		int peek = this.array[this.offset * -1969198767] & 255;
		// Example: 0x00 gives -64; 0x80 0x00 gives -16384.
		return peek < 128 ? this.readUnsignedByte(guard) - 64 : this.readUnsignedShort(guard) - 49152;
	}

	/**
	 * Two bytes for 0..32767, or four bytes with the high bit set for larger values.
	 */
	public int readBigSmart(int guard) {
		// A first byte of 0x80 or more (negative as a Java byte) means the four-byte form. The top
		// bit is then masked off.
		if (this.array[this.offset * -1969198767] < 0) {
			return this.readInt(guard) & Integer.MAX_VALUE;
		}

		// The two-byte form is only read for values below 32768.
		return this.readUnsignedShort(guard);
	}

	/**
	 * As readBigSmart, except that the two-byte value 32767 stands for -1 (none).
	 */
	public int readLargeSmart(int guard) {
		if (this.array[this.offset * -1969198767] < 0) {
			return this.readInt(guard) & Integer.MAX_VALUE;
		}

		int value = this.readUnsignedShort(guard);
		return value == 32767 ? -1 : value;
	}

	/**
	 * Sum of unsigned smarts: each 32767 adds 32767 and another smart follows, so values of any
	 * size are written as a run of 32767s and a final smart below it.
	 */
	public int readSmartDelta1(int guard) {
		int total = 0;

		int value;
		// Example: 40000 is read as 32767 followed by 7233.
		for (value = this.readShortSmart(guard); value == 32767; value = this.readShortSmart(guard)) {
			total += 32767;
		}

		return total + value;
	}

	/**
	 * Reader of writeVarInt.
	 */
	public int readVarInt(int guard) {
		byte b = this.array[(this.offset += -1353154639) * -1969198767 - 1];

		int value;
		for (value = 0; b < 0; b = this.array[(this.offset += -1353154639) * -1969198767 - 1]) {
			// Each continuation byte adds its low seven bits and shifts. The last byte is
			// non-negative, so it is ORed in whole.
			value = (value | b & 127) << 7;
		}

		return value | b;
	}

	public void readBytes(byte[] dest, int start, int length, int guard) {
		// Writes dest[start] to dest[start + length - 1] and moves the cursor by length.
		for (int i = start; i < length + start; ++i) {
			dest[i] = this.array[(this.offset += -1353154639) * -1969198767 - 1];
		}
	}

	/**
	 * Steps over a field that is not kept: a readShortSmart byte count and that many bytes.
	 */
	public void skip(int guard) {
		int length = this.readShortSmart(guard);
		// Moves by the encoded step times the byte count, as readUnsignedShort does for its two
		// bytes.
		this.offset += length * -1353154639;
	}

	/**
	 * Steps over an optional 8-byte value that is not kept (the long that the entries beside its
	 * caller read and drop after the same 255 marker).
	 */
	public void skipValue(byte guard) {
		// Always eight bytes; nothing is checked against the array end.
		this.offset += 8 * -1353154639;
	}

	/**
	 * Signed byte stored with 128 added.
	 */
	public byte readByteAdd(int guard) {
		return (byte) (this.array[(this.offset += -1353154639) * -1969198767 - 1] - 128);
	}

	/**
	 * Signed byte stored negated.
	 */
	public byte readByteNeg(int guard) {
		// Example: 0xFB (-5) reads as 5.
		return (byte) -this.array[(this.offset += -1353154639) * -1969198767 - 1];
	}

	/**
	 * Signed byte stored as 128 minus the value.
	 */
	public byte readByteSub(byte guard) {
		// Example: stored 120 reads as 8; stored 0x80 (-128) reads as 0 after the byte cast.
		return (byte) (128 - this.array[(this.offset += -1353154639) * -1969198767 - 1]);
	}

	public int readUnsignedByteAdd(int guard) {
		// Parsed as (byte - 128) & 255, the reverse of writeEncodedValue.
		return this.array[(this.offset += -1353154639) * -1969198767 - 1] - 128 & 255;
	}

	public int readUnsignedByteNeg(byte guard) {
		return -this.array[(this.offset += -1353154639) * -1969198767 - 1] & 255;
	}

	/**
	 * High byte first, 128 added to the low byte (the reader of writeShortAlt).
	 */
	public int readUnsignedShortAdd(byte guard) {
		this.offset += -1353154639 * 2;
		int at = this.offset * -1969198767;
		return ((this.array[at - 2] & 255) << 8) + (this.array[at - 1] - 128 & 255);
	}

	/**
	 * Low byte first (the reader of writeShortReversed).
	 */
	public int readUnsignedShortLE(int guard) {
		this.offset += -1353154639 * 2;
		int at = this.offset * -1969198767;
		// Example: bytes 0x34 0x12 read as 0x1234.
		return ((this.array[at - 1] & 255) << 8) + (this.array[at - 2] & 255);
	}

	/**
	 * Low byte first with 128 added to it.
	 */
	public int readUnsignedShortAddLE(int guard) {
		this.offset += -1353154639 * 2;
		int at = this.offset * -1969198767;
		return ((this.array[at - 1] & 255) << 8) + (this.array[at - 2] - 128 & 255);
	}

	public int readIntLE(int guard) {
		this.offset += -1353154639 * 4;
		int at = this.offset * -1969198767;
		// Example: bytes 78 56 34 12 read as 0x12345678.
		return (this.array[at - 4] & 255) + ((this.array[at - 3] & 255) << 8) + ((this.array[at - 2] & 255) << 16) + ((this.array[at - 1] & 255) << 24);
	}

	/**
	 * Int in the byte order 2, 3, 0, 1 of its big-endian form (the reader of
	 * writeAltEncodedValue).
	 */
	public int readIntAlt(int guard) {
		this.offset += -1353154639 * 4;
		int at = this.offset * -1969198767;
		// Byte order 2, 3, 0, 1: the first byte gives bits 8..15, the second 0..7, the third
		// 24..31, the fourth 16..23.
		return ((this.array[at - 4] & 255) << 8) + (this.array[at - 3] & 255) + ((this.array[at - 2] & 255) << 24) + ((this.array[at - 1] & 255) << 16);
	}

	static {
		for (int i = 0; i < 256; ++i) {
			int crc = i;

			for (int bit = 0; bit < 8; ++bit) {
				if ((crc & 1) == 1) {
					// -306674912 is the signed int form of 0xEDB88320. Unsigned shifts keep sign
					// bits from entering the table.
					crc = crc >>> 1 ^ -306674912;
				} else {
					crc >>>= 1;
				}
			}

			crcTable[i] = crc;
		}
	}
}
