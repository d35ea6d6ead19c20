/*
 * Packs bytes into a prefix bit code and unpacks them again, using per-symbol code lengths given
 * to the constructor. The constructor turns those lengths into left-aligned 32-bit codes in codes
 * and into a flat decoding tree in tree. Every encode variant reads codes and codeLengths and both
 * decode variants walk tree, so one built instance serves both directions. Encoders write most
 * significant bit first from a byte-aligned start and return the byte count; decoders read bits in
 * the same order and stop after a requested number of output bytes. The checked variants rethrow
 * runtime failures through ExceptionWrapper with a label.
 */
package unnamed;

import net.runelite.rs.api.RSHuffman;

public class HuffmanCodec implements RSHuffman {
	/**
	 * Bit count of each symbol's code, indexed by the unsigned source byte; zero means the symbol
	 * has no code and encoding it throws. This is the array passed to the constructor itself, not
	 * a copy.
	 */
	byte[] codeLengths;
	/**
	 * Each symbol's code, left-aligned so its first bit is bit 31; the bits below the code length
	 * are zero.
	 */
	int[] codes;
	/**
	 * Flat decoding tree: at an inner node the 0-branch is the next index and the entry holds the
	 * index of the 1-branch, while a leaf holds ~symbol, which is negative. With lengths {1,2,2}
	 * it becomes {2, -1, 4, -2, -3, 0, 0, 0}.
	 */
	int[] tree;

	static final char marker = 'À';
	/**
	 * Equals 1 << 27.
	 */
	public static final int bit27 = 134217728;
	/**
	 * Appends each source byte's code to dest starting at byte destOffset and returns the number
	 * of bytes touched, rounding a partly filled last byte up. Empty input writes nothing and
	 * returns 0.
	 */
	int encode(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
		int current = 0;
		int bitPosition = destOffset << 3;
		int end = length + srcOffset;

		for(int index = srcOffset; index < end; ++index) {
			int symbol = src[index] & 255;
			int code = this.codes[symbol];
			byte codeLength = this.codeLengths[symbol];
			// A symbol with no code cannot be written; the exception message is the symbol value.
			if (codeLength == 0) {
				throw new RuntimeException("" + symbol);
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			// -bitOffset >> 31 is 0 when bitOffset is 0 and -1 otherwise, so current, the last
			// byte written, is kept only when this code starts mid-byte and must share that byte;
			// a byte-aligned start begins from an empty byte.
			current &= -bitOffset >> 31;
			// Index of the byte holding the code's final bit; e.g. bitOffset 5 and length 10 cover
			// bits 5..14, so lastByte is byteIndex + 1.
			int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			// Shifting by 24 + bitOffset places the code's top bits right after the bits already
			// in this byte; in the example code >>> 29 supplies 3 bits beside the 5 kept ones. The
			// cast keeps only the low 8 bits.
			dest[byteIndex] = (byte)(current |= code >>> bitOffset);
			// Each further byte takes the next 8 code bits by shifting 8 less; a 32-bit code
			// behind up to 7 used bits can span five bytes.
			if (byteIndex < lastByte) {
				++byteIndex;
				bitOffset -= 8;
				dest[byteIndex] = (byte)(current = code >>> bitOffset);
				if (byteIndex < lastByte) {
					++byteIndex;
					bitOffset -= 8;
					dest[byteIndex] = (byte)(current = code >>> bitOffset);
					if (byteIndex < lastByte) {
						++byteIndex;
						bitOffset -= 8;
						dest[byteIndex] = (byte)(current = code >>> bitOffset);
						if (byteIndex < lastByte) {
							++byteIndex;
							bitOffset -= 8;
							// By now bitOffset is negative, so the remaining low code bits move up
							// with a left shift by its magnitude.
							dest[byteIndex] = (byte)(current = code << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
		}

		// Bytes from destOffset through the byte holding the last bit; e.g. 13 bits written from a
		// fresh offset give 2.
		return (bitPosition + 7 >> 3) - destOffset;
	}
	/**
	 * Same packing as encode, but when check is 10 and there is at least one source byte it throws
	 * IllegalStateException, and any RuntimeException, including the no-code one, is rethrown
	 * through ExceptionWrapper.wrap with a label.
	 */
	int encodeChecked(byte[] src, int srcOffset, int length, byte[] dest, int destOffset, byte check) {
		try {
			int current = 0;
			int bitPosition = destOffset << 3;
			int end = length + srcOffset;

			for(int index = srcOffset; index < end; ++index) {
				if(check == 10)
					throw new IllegalStateException();

				int symbol = src[index] & 255;
				int code = this.codes[symbol];
				byte codeLength = this.codeLengths[symbol];
				if(codeLength == 0) {
					if(check == 10)
						throw new IllegalStateException();

					throw new RuntimeException("" + symbol);
				}

				int byteIndex = bitPosition >> 3;
				int bitOffset = bitPosition & 7;
				current &= -bitOffset >> 31;
				int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);

				bitOffset += 24;
				dest[byteIndex] = (byte)(current |= code >>> bitOffset);
				if(byteIndex >= lastByte) {
					if(check == 10)
						throw new IllegalStateException();
				}
				else {
					++byteIndex;
					bitOffset -= 8;
					dest[byteIndex] = (byte)(current = code >>> bitOffset);
					if(byteIndex >= lastByte) {
						if(check == 10)
							throw new IllegalStateException();
					}
					else {
						++byteIndex;
						bitOffset -= 8;
						dest[byteIndex] = (byte)(current = code >>> bitOffset);
						if(byteIndex >= lastByte) {
							if(check == 10)
								throw new IllegalStateException();
						}
						else {
							++byteIndex;
							bitOffset -= 8;
							dest[byteIndex] = (byte)(current = code >>> bitOffset);
							if(byteIndex >= lastByte) {
								if(check == 10)
									throw new IllegalStateException();
							}
							else {
								++byteIndex;
								bitOffset -= 8;
								dest[byteIndex] = (byte)(current = code << -bitOffset);
							}
						}
					}
				}

				bitPosition += codeLength;
			}

			return (bitPosition + 7 >> 3) - destOffset;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kq.h(" + ')');
		}
	}

	/**
	 * Same tree walk and result as decode; with check equal to -389894911 it throws
	 * IllegalStateException at the checks placed through the walk, including on zero length, and
	 * any RuntimeException is rethrown through ExceptionWrapper.wrap.
	 */
	int decodeChecked(byte[] src, int srcOffset, byte[] dest, int destOffset, int length, int check) {
		try {
			if(length == 0) {
				if(check == -389894911)
					throw new IllegalStateException();
				return 0;
			}

			int node = 0;
			int end = length + destOffset;
			int index = srcOffset;

			while(true) {
				byte value = src[index];
				if(value < 0) {
					if(check == -389894911)
						throw new IllegalStateException();
					node = this.tree[node];
				} else {
					++node;
				}

				int leaf;
				if ((leaf = this.tree[node]) < 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						if(check == -389894911)
							throw new IllegalStateException();
						break;
					}

					node = 0;
				}

				if (0 != (value & 64)) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						if(check == -389894911)
							throw new IllegalStateException();
						break;
					}

					node = 0;
				}

				if (0 != (value & 32)) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						if(check == -389894911)
							throw new IllegalStateException();
						break;
					}

					node = 0;
				}

				if ((value & 16) != 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						if(check == -389894911)
							throw new IllegalStateException();
						break;
					}

					node = 0;
				}

				if (0 != (value & 8)) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						if(check == -389894911)
							throw new IllegalStateException();
						break;
					}

					node = 0;
				}

				if ((value & 4) != 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						if(check == -389894911)
							throw new IllegalStateException();
						break;
					}

					node = 0;
				}

				if (0 != (value & 2)) {
					if(check == -389894911)
						throw new IllegalStateException();

					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						if(check == -389894911)
							throw new IllegalStateException();
						break;
					}

					node = 0;
				}

				if (0 != (value & 1)) {
					if(check == -389894911)
						throw new IllegalStateException();

					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					if(check == -389894911)
						throw new IllegalStateException();

					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						break;
					}

					node = 0;
				}

				++index;
			}

			return index + 1 - srcOffset;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kq.e(" + ')');
		}
	}

	/**
	 * Produces length bytes into dest from destOffset, reading src from srcOffset one byte at a
	 * time, most significant bit first, and returns how many source bytes were read, counting a
	 * partly used last one. Zero length returns 0 without reading src. src must hold bits for
	 * every symbol or the read runs past its end and throws ArrayIndexOutOfBoundsException.
	 */
	int decode(byte[] src, int srcOffset, byte[] dest, int destOffset, int length) {
		if (length == 0) {
			return 0;
		} else {
			// node starts at the root, index 0, and carries across source bytes, so a code may
			// continue into the next byte.
			int node = 0;
			int end = length + destOffset;
			int index = srcOffset;

			while(true) {
				byte value = src[index];
				// A negative byte has its top bit, 128, set; a 1 bit follows the stored branch
				// index, a 0 bit steps to the next entry.
				if (value < 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				int leaf;
				// A negative entry is a leaf: ~leaf restores the symbol, and the walk restarts at
				// the root unless enough bytes are out. With tree {2,-1,4,-2,-3,...} the byte 0xB0
				// decodes bits 1,0 to 1, then 1,1 to 2, then 0 to 0.
				if ((leaf = this.tree[node]) < 0) {
					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						break;
					}

					node = 0;
				}

				// Tests the byte's second bit, 64
				if (0 != (value & 64)) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (value & 32)) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						break;
					}

					node = 0;
				}

				if ((value & 16) != 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (value & 8)) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						break;
					}

					node = 0;
				}

				if ((value & 4) != 0) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (value & 2)) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						break;
					}

					node = 0;
				}

				if (0 != (value & 1)) {
					node = this.tree[node];
				} else {
					++node;
				}

				if ((leaf = this.tree[node]) < 0) {
					dest[destOffset++] = (byte)(~leaf);
					if (destOffset >= end) {
						break;
					}

					node = 0;
				}

				// All eight bits are used, so the walk continues with the next source byte.
				++index;
			}

			// Counts the byte in which the last symbol ended; decoding three symbols from 0xB0
			// returns 1.
			return 1 + index - srcOffset;
		}
	}

	/**
	 * Returns value in base 10 via Integer.toString, except that a non-negative value with signed
	 * set goes through CharSequenceUtils.formatIntRadixSigned with radix 10. With signed set and
	 * check 133 it throws IllegalStateException, which, like any RuntimeException here, is
	 * rethrown via ExceptionWrapper.wrap.
	 */
	public static String formatInt(int value, boolean signed, short check) {
		try {
			if (signed) {
				if(check == 133)
					throw new IllegalStateException();

				if (value >= 0) {
					return CharSequenceUtils.formatIntRadixSigned(value, 10, signed);
				}
			}

			return Integer.toString(value);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kq.f(" + ')');
		}
	}

	/**
	 * Same bit packing, byte count and no-code exception as encode, step for step.
	 */
	int encodeCopy(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
		int current = 0;
		int bitPosition = destOffset << 3;
		int end = length + srcOffset;

		for(int index = srcOffset; index < end; ++index) {
			int symbol = src[index] & 255;
			int code = this.codes[symbol];
			byte codeLength = this.codeLengths[symbol];
			if (codeLength == 0) {
				throw new RuntimeException("" + symbol);
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			current &= -bitOffset >> 31;
			int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			dest[byteIndex] = (byte)(current |= code >>> bitOffset);
			if (byteIndex < lastByte) {
				++byteIndex;
				bitOffset -= 8;
				dest[byteIndex] = (byte)(current = code >>> bitOffset);
				if (byteIndex < lastByte) {
					++byteIndex;
					bitOffset -= 8;
					dest[byteIndex] = (byte)(current = code >>> bitOffset);
					if (byteIndex < lastByte) {
						++byteIndex;
						bitOffset -= 8;
						dest[byteIndex] = (byte)(current = code >>> bitOffset);
						if (byteIndex < lastByte) {
							++byteIndex;
							bitOffset -= 8;
							dest[byteIndex] = (byte)(current = code << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
		}

		return (bitPosition + 7 >> 3) - destOffset;
	}

	/**
	 * Assigns codes in symbol order so that no code is a prefix of another, and builds the
	 * decoding tree alongside. Each length must be 0, meaning no code, or at most 32, since
	 * nextCodes is indexed by length.
	 */
	public HuffmanCodec(byte[] lengths) {
		int count = lengths.length;
		this.codes = new int[count];
		this.codeLengths = lengths;
		// nextCodes[n] is the next free left-aligned code of n bits; all start at 0, the all-zero
		// code.
		int[] nextCodes = new int[33];
		this.tree = new int[8];
		int nextNode = 0;

		// For lengths {1,2,2}, the symbols get 0, 10 and 11 in that order, left-aligned as 0,
		// 0x80000000 and 0xC0000000.
		for(int symbol = 0; symbol < count; ++symbol) {
			// Code length
			int length = lengths[symbol];
			if (0 != length) {
				// Lowest bit of an n-bit left-aligned code, e.g. 1 << 30 for n = 2.
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				this.codes[symbol] = code;

				int next;
				// If the last bit is 0, the sibling ending in 1 is the next free code of this
				// length. Shorter lengths whose next code equals this one lose that prefix: each
				// moves to its own sibling, or, if it already ends in 1, takes the next code one
				// bit shorter and the walk stops.
				if (0 == (code & bit)) {
					int shorter = length - 1;
					next = code | bit;

					for(; shorter >= 1; --shorter) {
						int shorterCode;
						if ((shorterCode = nextCodes[shorter]) != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if (0 != (shorterCode & shorterBit)) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					// The code ends in 1, so both siblings are used; the next free code is the
					// next free code one bit shorter, padded with a zero.
					next = nextCodes[length - 1];
				}

				nextCodes[length] = next;

				// Longer lengths still waiting on this code as a prefix must move on to next
				// instead.
				for(int longer = 1 + length; longer <= 32; ++longer) {
					if (code == nextCodes[longer]) {
						nextCodes[longer] = next;
					}
				}

				int node = 0;

				// Walk the code's bits from the top and add its path to the tree
				for(int depth = 0; depth < length; bit >>>= 1) {
					// mask selects the code's bit at this depth, from bit 31 down; a 1 bit follows
					// the 1-branch, creating it at nextNode if the entry is still 0, while a 0 bit
					// uses node + 1.
					int mask = Integer.MIN_VALUE >>> depth;
					if ((code & mask) != 0) {
						if (this.tree[node] == 0) {
							this.tree[node] = nextNode;
						}

						node = this.tree[node];
					} else {
						++node;
					}

					// The array grows before the entry at node is read or written.
					if (node >= this.tree.length) {
						// Double tree size
						int[] grown = new int[this.tree.length * 2];

						for(int copyIndex = 0; copyIndex < this.tree.length; ++copyIndex) {
							grown[copyIndex] = this.tree[copyIndex];
						}

						this.tree = grown;
					}

					++depth;
				}

				// The final node becomes a leaf holding ~symbol, which is negative for every
				// symbol including 0.
				this.tree[node] = ~symbol;
				// nextNode stays one past the highest leaf index, so new 1-branches get entries
				// beyond it.
				if (node >= nextNode) {
					nextNode = 1 + node;
				}
			}
		}
	}

	/**
	 * Same bit packing, byte count and no-code exception as encode, step for step.
	 */
	int encodeAlt(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
		int current = 0;
		int bitPosition = destOffset << 3;
		int end = length + srcOffset;

		for(int index = srcOffset; index < end; ++index) {
			int symbol = src[index] & 255;
			int code = this.codes[symbol];
			byte codeLength = this.codeLengths[symbol];
			if (codeLength == 0) {
				throw new RuntimeException("" + symbol);
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			current &= -bitOffset >> 31;
			int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			dest[byteIndex] = (byte)(current |= code >>> bitOffset);
			if (byteIndex < lastByte) {
				++byteIndex;
				bitOffset -= 8;
				dest[byteIndex] = (byte)(current = code >>> bitOffset);
				if (byteIndex < lastByte) {
					++byteIndex;
					bitOffset -= 8;
					dest[byteIndex] = (byte)(current = code >>> bitOffset);
					if (byteIndex < lastByte) {
						++byteIndex;
						bitOffset -= 8;
						dest[byteIndex] = (byte)(current = code >>> bitOffset);
						if (byteIndex < lastByte) {
							++byteIndex;
							bitOffset -= 8;
							dest[byteIndex] = (byte)(current = code << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
		}

		return (bitPosition + 7 >> 3) - destOffset;
	}

	/**
	 * Same bit packing, byte count and no-code exception as encode, step for step.
	 */
	int encodeAltTwo(byte[] src, int srcOffset, int length, byte[] dest, int destOffset) {
		int current = 0;
		int bitPosition = destOffset << 3;
		int end = length + srcOffset;

		for(int index = srcOffset; index < end; ++index) {
			int symbol = src[index] & 255;
			int code = this.codes[symbol];
			byte codeLength = this.codeLengths[symbol];
			if (codeLength == 0) {
				throw new RuntimeException("" + symbol);
			}

			int byteIndex = bitPosition >> 3;
			int bitOffset = bitPosition & 7;
			current &= -bitOffset >> 31;
			int lastByte = byteIndex + (bitOffset + codeLength - 1 >> 3);
			bitOffset += 24;
			dest[byteIndex] = (byte)(current |= code >>> bitOffset);
			if (byteIndex < lastByte) {
				++byteIndex;
				bitOffset -= 8;
				dest[byteIndex] = (byte)(current = code >>> bitOffset);
				if (byteIndex < lastByte) {
					++byteIndex;
					bitOffset -= 8;
					dest[byteIndex] = (byte)(current = code >>> bitOffset);
					if (byteIndex < lastByte) {
						++byteIndex;
						bitOffset -= 8;
						dest[byteIndex] = (byte)(current = code >>> bitOffset);
						if (byteIndex < lastByte) {
							++byteIndex;
							bitOffset -= 8;
							dest[byteIndex] = (byte)(current = code << -bitOffset);
						}
					}
				}
			}

			bitPosition += codeLength;
		}

		return (bitPosition + 7 >> 3) - destOffset;
	}
}
