/*
 * Decodes bzip2 streams by reading the input bit by bit into the shared BZip2Decoder. decompress
 * reads the 48-bit marker of each block and hands the block to decodeBlock. decodeBlock reads the
 * symbol map, the selectors and the code lengths, and builds one Huffman table per group with
 * createDecodeTables. It then pulls symbols through nextSymbol and undoes the move-to-front coding
 * into tt. Last it inverts the Burrows-Wheeler transform and expands the four-byte runs into the
 * output through put.
 */
package unnamed;

/**
 * bzip2 decompression of container payloads. The payload is a bzip2 stream without its 4-byte
 * "BZh?" file header: blocks (Huffman-coded move-to-front symbols over a Burrows-Wheeler
 * transformed, run-length coded text) up to the end-of-stream marker. The working tables live in
 * one shared BZip2Decoder, so calls are serialized.
 */
public final class BZip2
{
	static final BZip2Decoder state = new BZip2Decoder();

	BZip2()
	{
	}

	/**
	 * Decompresses length bytes of input starting at offset into output, writing at most
	 * outputLength bytes. Returns the number of bytes written.
	 */
	public static int decompress(byte[] output, int outputLength, byte[] input, int length, int offset)
	{
		synchronized (state)
		{
			BZip2Decoder s = state;
			s.blockData = input;
			s.stateIndex = offset;
			s.nextOut = offset + length;
			s.output = output;
			s.writePos = 0;
			s.outputLength = outputLength;
			s.bitBuffer = 0;
			s.bitCount = 0;
			// Level 9 gives decodeBlock its limit of 900000 bytes per block.
			s.blockSize = 9;
			while (true)
			{
				// Markers are 48 bits, read as two 24-bit halves: 0x177245385090 ends the stream,
				// and 0x314159265359 starts a block.
				int magic1 = readBits(s, 24);
				int magic2 = readBits(s, 24);
				if (magic1 == 0x177245 && magic2 == 0x385090)
				{
					// The 32-bit stream CRC after the end marker is read only to consume it.
					readBits(s, 16);
					readBits(s, 16);
					break;
				}
				if (magic1 != 0x314159 || magic2 != 0x265359)
				{
					throw new RuntimeException("bzip2 block");
				}
				s.crc = readBits(s, 16) << 16 | readBits(s, 16);
				decodeBlock(s);
				// Decoding stops once the output is full, even if more blocks remain.
				if (s.writePos >= s.outputLength)
				{
					break;
				}
			}
			// Drops the references to the caller's arrays so the shared state keeps neither alive.
			s.blockData = null;
			s.output = null;
			return s.writePos;
		}
	}

	static int readBit(BZip2Decoder s)
	{
		return readBits(s, 1);
	}

	/**
	 * Bits are taken MSB first, a whole byte at a time. For example, with 3 bits buffered, a
	 * 24-bit read loads 3 bytes (27 bits), returns the top 24 and keeps 3.
	 */
	static int readBits(BZip2Decoder s, int count)
	{
		while (s.bitCount < count)
		{
			if (s.stateIndex >= s.nextOut)
			{
				throw new RuntimeException("bzip2 input");
			}
			s.bitBuffer = s.bitBuffer << 8 | (s.blockData[s.stateIndex++] & 255);
			s.bitCount += 8;
		}
		int value = (int) ((s.bitBuffer >>> (s.bitCount - count)) & ((1L << count) - 1L));
		s.bitCount -= count;
		return value;
	}

	static void decodeBlock(BZip2Decoder s)
	{
		if (readBit(s) != 0)
		{
			throw new RuntimeException("bzip2 randomised");
		}
		s.origPointer = readBits(s, 24);

		// Symbol map: 16 groups of 16 byte values, a group present when its flag is set.
		for (int i = 0; i < 16; ++i)
		{
			s.inUseGroup[i] = readBit(s) == 1;
		}
		for (int i = 0; i < 256; ++i)
		{
			s.inUse[i] = false;
		}
		for (int i = 0; i < 16; ++i)
		{
			if (s.inUseGroup[i])
			{
				for (int j = 0; j < 16; ++j)
				{
					if (readBit(s) == 1)
					{
						s.inUse[i * 16 + j] = true;
					}
				}
			}
		}
		s.tableCount = 0;
		for (int i = 0; i < 256; ++i)
		{
			if (s.inUse[i])
			{
				s.seqToUnseq[s.tableCount++] = (byte) i;
			}
		}
		if (s.tableCount == 0)
		{
			throw new RuntimeException("bzip2 symbols");
		}
		// Adds two symbols to the used bytes: 0 and 1 code runs, and tableCount + 1 ends the
		// block. With 3 used bytes, symbols 2 and 3 pick move-to-front positions 1 and 2, and 4
		// ends the block.
		int alphaSize = s.tableCount + 2;

		int groups = readBits(s, 3);
		int selectorCount = readBits(s, 15);
		if (groups < 2 || groups > s.numTables || selectorCount < 1)
		{
			throw new RuntimeException("bzip2 tables");
		}
		// Selectors are move-to-front coded in unary.
		for (int i = 0; i < selectorCount; ++i)
		{
			int j = 0;
			while (readBit(s) == 1)
			{
				++j;
				if (j >= groups)
				{
					throw new RuntimeException("bzip2 selector");
				}
			}
			// Selectors past maxBlockSize are still read, to stay in step with the bit stream, but
			// they are dropped.
			if (i < s.maxBlockSize)
			{
				s.outputBuffer[i] = (byte) j;
			}
		}
		if (selectorCount > s.maxBlockSize)
		{
			selectorCount = s.maxBlockSize;
		}
		byte[] order = new byte[groups];
		for (int i = 0; i < groups; ++i)
		{
			order[i] = (byte) i;
		}
		for (int i = 0; i < selectorCount; ++i)
		{
			int j = s.outputBuffer[i];
			byte value = order[j];
			while (j > 0)
			{
				order[j] = order[j - 1];
				--j;
			}
			order[0] = value;
			s.blockTable[i] = value;
		}

		// Code lengths, delta coded from a 5-bit start.
		for (int t = 0; t < groups; ++t)
		{
			int len = readBits(s, 5);
			for (int i = 0; i < alphaSize; ++i)
			{
				while (true)
				{
					// Each length must stay within 1..20 whenever a stop bit or an adjustment is
					// read.
					if (len < 1 || len > 20)
					{
						throw new RuntimeException("bzip2 code length");
					}
					if (readBit(s) == 0)
					{
						break;
					}
					len += readBit(s) == 0 ? 1 : -1;
				}
				s.lengths[t][i] = (byte) len;
			}
		}
		for (int t = 0; t < groups; ++t)
		{
			createDecodeTables(s, t, alphaSize);
		}

		// Huffman symbols -> run lengths (RUNA/RUNB) and move-to-front indices.
		int blockMax = s.blockSize * 100000;
		if (BZip2Decoder.crcTable == null || BZip2Decoder.crcTable.length < blockMax)
		{
			BZip2Decoder.crcTable = new int[blockMax];
		}
		// tt lives in a shared static array and only grows. Its low 8 bits hold a byte, and from
		// the inverse transform on its upper bits hold a link.
		int[] tt = BZip2Decoder.crcTable;
		for (int i = 0; i < 256; ++i)
		{
			s.byteCounts[i] = 0;
		}
		byte[] mtf = s.inputBuffer;
		for (int i = 0; i < 256; ++i)
		{
			mtf[i] = (byte) i;
		}
		int endOfBlock = s.tableCount + 1;
		int count = 0;
		s.selectorIndex = 0;
		s.groupIndex = 0;
		int runLength = 0;
		int runWeight = 1;
		while (true)
		{
			int symbol = nextSymbol(s, selectorCount);
			if (symbol == 0 || symbol == 1)
			{
				// Runs are bijective base 2: symbol 0 adds weight and symbol 1 adds twice the
				// weight. For example, 1 then 0 gives 2*1 + 1*2 = 4 copies of mtf[0], which does
				// not move.
				runLength += (symbol + 1) * runWeight;
				runWeight <<= 1;
				if (runLength > blockMax)
				{
					throw new RuntimeException("bzip2 run");
				}
				continue;
			}
			if (runLength > 0)
			{
				byte value = s.seqToUnseq[mtf[0] & 255];
				s.byteCounts[value & 255] += runLength;
				if (count + runLength > blockMax)
				{
					throw new RuntimeException("bzip2 block size");
				}
				while (runLength-- > 0)
				{
					tt[count++] = value & 255;
				}
				runLength = 0;
				runWeight = 1;
			}
			if (symbol == endOfBlock)
			{
				break;
			}
			int index = symbol - 1;
			byte moved = mtf[index];
			System.arraycopy(mtf, 0, mtf, 1, index);
			mtf[0] = moved;
			byte value = s.seqToUnseq[moved & 255];
			s.byteCounts[value & 255]++;
			if (count >= blockMax)
			{
				throw new RuntimeException("bzip2 block size");
			}
			tt[count++] = value & 255;
		}
		if (s.origPointer < 0 || s.origPointer >= count)
		{
			throw new RuntimeException("bzip2 origin");
		}

		// Inverse Burrows-Wheeler transform: link every position to its successor.
		s.cumulativeCounts[0] = 0;
		for (int i = 0; i < 256; ++i)
		{
			s.cumulativeCounts[i + 1] = s.cumulativeCounts[i] + s.byteCounts[i];
		}
		for (int i = 0; i < count; ++i)
		{
			int value = tt[i] & 255;
			// The & 255 above keeps reading the byte even after earlier passes have set this
			// slot's upper bits. Each byte value's range starts at its cumulative count.
			tt[s.cumulativeCounts[value]++] |= i << 8;
		}

		// Walk the links and undo the initial run-length coding (4 equal bytes then a count).
		int pos = tt[s.origPointer] >>> 8;
		int last = -1;
		int same = 0;
		for (int i = 0; i < count; ++i)
		{
			int entry = tt[pos];
			int value = entry & 255;
			pos = entry >>> 8;
			// A fifth byte after four equal bytes is a repeat count, not data. For example, A A A
			// A 3 outputs seven A. The reset to -1 makes the next A start a new run.
			if (same == 4)
			{
				for (int r = 0; r < value; ++r)
				{
					put(s, last);
				}
				same = 0;
				last = -1;
				continue;
			}
			if (value == last)
			{
				++same;
			}
			else
			{
				same = 1;
				last = value;
			}
			put(s, value);
		}
	}

	/**
	 * Bytes past outputLength are dropped, and writePos is held at outputLength, so decompress
	 * never reports more than fits.
	 */
	static void put(BZip2Decoder s, int value)
	{
		if (s.writePos < s.outputLength)
		{
			s.output[s.writePos] = (byte) value;
		}
		++s.writePos;
		if (s.writePos > s.outputLength)
		{
			s.writePos = s.outputLength;
		}
	}

	static int nextSymbol(BZip2Decoder s, int selectorCount)
	{
		if (s.groupIndex == 0)
		{
			if (s.selectorIndex >= selectorCount)
			{
				throw new RuntimeException("bzip2 selectors");
			}
			s.currentChar = s.blockTable[s.selectorIndex++];
			// Each selector covers groupSizeLimit symbols before the next selector is taken.
			s.groupIndex = s.groupSizeLimit;
		}
		--s.groupIndex;
		int t = s.currentChar;
		int len = s.minLens[t];
		// Starts with the shortest code length and appends one bit at a time until the code is
		// within that length's limit.
		int code = readBits(s, len);
		while (true)
		{
			if (len > 20)
			{
				throw new RuntimeException("bzip2 code");
			}
			if (code <= s.limit[t][len])
			{
				return s.perm[t][code - s.base[t][len]];
			}
			code = code << 1 | readBit(s);
			++len;
		}
	}

	/**
	 * Canonical Huffman tables for one coding table: perm lists the symbols by code length, and for
	 * each length limit is the largest code and base the first code's offset into perm.
	 */
	static void createDecodeTables(BZip2Decoder s, int t, int alphaSize)
	{
		byte[] lengths = s.lengths[t];
		int[] limit = s.limit[t];
		int[] base = s.base[t];
		int[] perm = s.perm[t];
		int minLen = 32;
		int maxLen = 0;
		for (int i = 0; i < alphaSize; ++i)
		{
			if (lengths[i] > maxLen)
			{
				maxLen = lengths[i];
			}
			if (lengths[i] < minLen)
			{
				minLen = lengths[i];
			}
		}
		int pp = 0;
		for (int len = minLen; len <= maxLen; ++len)
		{
			for (int i = 0; i < alphaSize; ++i)
			{
				if (lengths[i] == len)
				{
					perm[pp++] = i;
				}
			}
		}
		int[] countByLength = new int[22];
		for (int i = 0; i < alphaSize; ++i)
		{
			countByLength[lengths[i]]++;
		}
		for (int i = 0; i < limit.length && i < 22; ++i)
		{
			limit[i] = -1;
			base[i] = 0;
		}
		int code = 0;
		int index = 0;
		// For example, lengths A=1, B=2 and C=2 give base[1]=0, limit[1]=0, base[2]=1 and
		// limit[2]=3. Code 0 decodes as A, and codes 2 and 3 decode as perm[1]=B and perm[2]=C.
		for (int len = minLen; len <= maxLen; ++len)
		{
			base[len] = code - index;
			code += countByLength[len];
			index += countByLength[len];
			limit[len] = code - 1;
			code <<= 1;
		}
		s.minLens[t] = minLen;
	}
}
