/*
 * Writes values into a buffer, reads them back from the same array and checks that the reader
 * stops where the writer did. It covers fixed-width and variable-length integers, smart encodings,
 * Windows-1252 and Huffman strings, bit reads on the packet buffer, cipher-keyed bytes, the CRC
 * table and sprite decoding. Several tests set static state that later code reads: the string
 * cipher, the sprite loader's tables and the rasterizer target.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.zip.CRC32;

import org.junit.Test;

public class BufferTest
{
	/**
	 * Turns the buffer's stored offset into the plain byte position, using the same constant
	 * product the other tests use, so positions from writer and reader can be compared.
	 */
	static int position(Buffer buffer)
	{
		return buffer.offset * -1969198767;
	}

	@Test
	public void writesReadBack()
	{
		Buffer out = new Buffer(128);
		out.writeByte(-5, 0);
		out.writeShort(40000, 0);
		out.writeInt(-123456789, 0);
		out.writeLong(0x0123456789abcdefL, 0);
		out.writeBoolean(true, 0);
		out.writeVarInt(300, 0);
		out.writeLength(100, (byte) 0);
		out.writeLength(20000, (byte) 0);
		out.writeString("name", 0);
		out.writeShortAlt(513, 0);
		out.writeShortReversed(513, 0);
		out.writeAltEncodedValue(0x11223344, (byte) 0);
		out.writeEncodedValue(7, (byte) 0);
		int end = position(out);

		// The reader shares the writer's array, so the reads must come in exactly the write order;
		// each read advances the one offset, and a wrong width would shift every later value.
		Buffer in = new Buffer(out.array);
		assertEquals(-5, in.readByte(0));
		assertEquals(40000, in.readUnsignedShort(0));
		assertEquals(-123456789, in.readInt(0));
		assertEquals(0x0123456789abcdefL, in.readLong((byte) 0));
		assertEquals(true, in.readBoolean(0));
		assertEquals(300, in.readVarInt(0));
		assertEquals(100, in.readShortSmart(0));
		assertEquals(20000, in.readShortSmart(0));
		assertEquals("name", in.readString(0));
		assertEquals(513, in.readUnsignedShortAdd((byte) 0));
		assertEquals(513, in.readUnsignedShortLE(0));
		assertEquals(0x11223344, in.readIntAlt(0));
		assertEquals(7, in.readUnsignedByteAdd(0));
		// Passes only if every read consumed exactly as many bytes as its matching write produced.
		assertEquals(end, position(in));
	}

	@Test
	public void signedAndLargeSmartsAndNullableString()
	{
		// The bytes are consumed in order by the six reads; the lone 0 before 'x' is what
		// readNullableString turns into null, which leaves 'x' and its 0 terminator for
		// readString.
		Buffer in = new Buffer(new byte[] {0, (byte) 0xc0, 0, 0x7f, (byte) 0xff, (byte) 0x80, 0, 0, 5, 0, 'x', 0});
		assertEquals(-64, in.readSignedSmart((byte) 0));
		assertEquals(0, in.readSignedSmart((byte) 0));
		assertEquals(-1, in.readLargeSmart(0));
		assertEquals(5, in.readBigSmart(0));
		assertNull(in.readNullableString(0));
		assertEquals("x", in.readString(0));
	}

	@Test
	public void windows1252RoundTripsBytes128To159()
	{
		// Bytes 128 to 159 map through highChars; an entry of 0 means no character, so '?' is
		// written instead and both the written byte and the decoded byte must be '?'. Every other
		// entry must encode to its own byte and decode back.
		for (int b = 128; b < 160; ++b)
		{
			char c = CharEncoder.highChars[b - 128];
			Buffer out = new Buffer(4);
			out.writeString(String.valueOf(c == 0 ? '?' : c), 0);
			Buffer in = new Buffer(out.array);
			if (c == 0)
			{
				assertEquals('?', out.array[0]);
				assertEquals("?", CharEncoder.decodeCp1252(new byte[] {(byte) b}, 0, 1));
			}
			else
			{
				assertEquals((byte) b, out.array[0]);
				assertEquals(String.valueOf(c), in.readString(0));
			}
		}
		assertEquals('\u20ac', CharEncoder.highChars[0]);
		assertEquals('\u0178', CharEncoder.highChars[31]);
	}

	@Test
	public void huffmanStringRoundTrip()
	{
		// Every byte value gets a 9-bit code, and space and 'e' get 2-bit codes, so the common
		// letters of the text take the short paths. The codec is set statically and stays in place
		// for later string calls.
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 9);
		lengths[' '] = 2;
		lengths['e'] = 2;
		BufferStrings.setCipher(new HuffmanCodec(lengths));

		String text = "see the tree \u20ac 42";
		Buffer out = new Buffer(64);
		int written = BufferStrings.putString(out, text);
		// putString returns the number of bytes it wrote, which must equal the writer's advance.
		assertEquals(position(out), written);

		Buffer in = new Buffer(out.array);
		assertEquals(text, BufferStrings.readString(in));
		assertEquals(written, position(in));
	}

	@Test
	public void packetBufferBitAccess()
	{
		PacketBuffer buffer = new PacketBuffer(8);
		buffer.array[0] = (byte) 0b10110011;
		buffer.array[1] = (byte) 0b01011100;
		buffer.array[2] = 42;
		// Bits are read from the high end of each byte: 101, then 10011 and 01011 give 1001101011,
		// then the next bit, 1. After these 14 bits, alignToByte moves on to byte 2, which holds
		// 42.
		buffer.setBitMark(0);
		assertEquals(0b101, buffer.readBits(3, -1119572030));
		assertEquals(0b1001101011, buffer.readBits(10, -1119572030));
		assertEquals(1, buffer.readBits(1, -1119572030));
		buffer.alignToByte(0);
		assertEquals(42, buffer.readUnsignedByte((byte) 0));
	}

	@Test
	public void keyedOpcodesRoundTrip()
	{
		int[] seed = {1, 2, 3, 4};
		PacketBuffer out = new PacketBuffer(8);
		out.setCipher(new IsaacCipher(seed), 0);
		out.writeKeyedByte(200, 0);
		// 300 is split as the high byte 1 + 128 = 129 and the low byte 44; peekFlagOne sees the
		// flag that the 128 sets, and readSmartUnsigned gives back 1 * 256 + 44.
		out.writeKeyedByte((300 >> 8) + 128, 0);
		out.writeKeyedByte(300 & 255, 0);

		PacketBuffer in = new PacketBuffer(8);
		System.arraycopy(out.array, 0, in.array, 0, 8);
		// The reader gets a fresh cipher with the same seed so that its keystream lines up with
		// the writer's from the first byte.
		in.setCipher(new IsaacCipher(seed), 0);
		assertEquals(200, in.readUnsignedByteKeyed((byte) 0));
		assertEquals(true, in.peekFlagOne(0));
		assertEquals(300, in.readSmartUnsigned((byte) 0));
	}

	@Test
	public void crcTableMatchesCrc32()
	{
		byte[] data = "buffer".getBytes();
		// The register starts as all ones and each byte updates it through the table; inverting
		// the result must give the same value as java.util.zip.CRC32.
		int crc = -1;
		for (byte b : data)
		{
			crc = crc >>> 8 ^ Buffer.crcTable[(crc ^ b) & 255];
		}
		CRC32 reference = new CRC32();
		reference.update(data);
		assertEquals((int) reference.getValue(), ~crc);
	}

	@Test
	public void spriteBuiltFromDecodedTablesThenTablesReleased()
	{
		// One 2x1 image: palette indices 1 and 2 (red, green), then the palette, then the tables
		// (width 5, height 6, palette size - 1, x 3, y 4, width 2, height 1) and the image count.
		byte[] data = {0, 1, 2, (byte) 255, 0, 0, 0, (byte) 255, 0, 0, 5, 0, 6, 2, 0, 3, 0, 4, 0, 2, 0, 1, 0, 1};
		// parseFrameArchive fills static tables; building sprite 0 reads them and then releases
		// them, as the two null checks confirm.
		SpriteLoader.parseFrameArchive(data);
		Frame sprite = CharSequenceUtils.buildSpriteFromTables(0);
		assertEquals(3, sprite.x);
		assertEquals(4, sprite.y);
		assertEquals(2, sprite.width);
		assertEquals(1, sprite.height);
		assertEquals(0xff0000, sprite.pixels[0]);
		assertEquals(0x00ff00, sprite.pixels[1]);
		assertNull(SpriteLoader.frameX);
		assertNull(Palette.colors);
	}

	/** A sprite loaded by name (as the title button) draws stretched over its whole 2x1 frame. */
	@Test
	public void spriteLoadedByNameDrawsScaledOverItsFrame()
	{
		// One 1x1 red image at x 1 of a 2x1 frame (layout as above).
		byte[] data = {0, 1, (byte) 255, 0, 0, 0, 2, 0, 1, 1, 0, 1, 0, 0, 0, 1, 0, 1, 0, 1};
		DiskArchive archive = ScriptOpsDataTest.archive(new byte[][] {data});
		archive.groupNameLookup = new java.util.HashMap<>();
		// The group is found by the hash of "button" and its file by the hash of the empty name,
		// the same two names that loadRawSpriteByName receives.
		archive.groupNameLookup.put(Archive.hashName("button"), 0);
		archive.fileNameLookups = new java.util.HashMap[] {new java.util.HashMap<Integer, Integer>()};
		archive.fileNameLookups[0].put(Archive.hashName(""), 0);
		int[] pixels = new int[4];
		// A 4x1 target: the 2x1 frame is stretched to twice its width, so the red pixel at frame x
		// 1 fills target columns 2 and 3.
		Rasterizer2D.setTarget(pixels, 4, 1);
		SpriteLoader.loadRawSpriteByName(archive, "button", "").drawScaled(0, 0, 4, 1);
		assertArrayEquals(new int[] {0, 0, 0xff0000, 0xff0000}, pixels);
	}
}
