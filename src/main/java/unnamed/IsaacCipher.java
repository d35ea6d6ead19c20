/*
 * Produces a stream of 32-bit ints from a seed array. The constructor copies the seed into
 * results, and seed mixes those words into the 256-word memory and then calls isaac, which
 * rewrites all 256 results from memory, accumulator, counter and lastResult. Readers such as
 * advanceValue hand out one results entry per call through cursor and call isaac again whenever
 * the scaled cursor is zero. Most int fields are read and written through constant multipliers, so
 * any new use must apply the same factors as the existing code.
 */
package unnamed;

import net.runelite.rs.api.RSIsaacCipher;

public final class IsaacCipher implements RSIsaacCipher
{
	/**
	 * Running mix value carried from block to block; in isaac each read multiplies it by 723513511
	 * and each write multiplies the new value by 1431746327.
	 */
	int accumulator;
	static final int SIZE = 256;
	/**
	 * Read position into results, kept in scaled form; the readers treat a scaled value of zero as
	 * needing a fresh block.
	 */
	int cursor;
	/**
	 * Output block of SIZE words; until seed has run it holds the caller's seed words instead of
	 * output.
	 */
	int[] results;
	/**
	 * Internal state, filled by seed and rewritten one word per step by isaac.
	 */
	int[] memory = new int[SIZE];
	/**
	 * Stepped by a fixed amount at the start of each block, and the change is added into
	 * lastResult.
	 */
	int counter;
	static final int BLOCK_SIZE = 8;
	/**
	 * Last value produced, chained into the next memory word and the next result.
	 */
	int lastResult;

	// Generates the next block of results from the internal state
	final void isaac(byte mode)
	{
		try
		{
			// The counter step is folded into lastResult once per block, before any word is
			// produced.
			lastResult += (counter -= 1233398659) * 1080264709;

			for (int index = 0; index < SIZE; ++index)
			{
				// Only mode 1 is accepted; every shown caller passes 1, and any other value fails
				// on the first iteration.
				if (mode != 1)
				{
					throw new IllegalStateException();
				}

				int prevStore = memory[index];
				// The low two bits of index choose the shift: 0 shifts left 13, 1 shifts right 6,
				// 2 shifts left 2, 3 shifts right 16. Index 6, for example, has bit 1 set and bit
				// 0 clear, so it takes the left-2 branch.
				if ((index & 2) == 0)
				{
					if (mode != 1)
					{
						throw new IllegalStateException();
					}

					if (0 == (index & 1))
					{
						if (mode != 1)
						{
							throw new IllegalStateException();
						}

						accumulator = 1431746327 * (723513511 * accumulator ^ accumulator * 723513511 << 13);
					}
					else
					{
						accumulator = (accumulator * 723513511 ^ 723513511 * accumulator >>> 6) * 1431746327;
					}
				}
				else if ((index & 1) == 0)
				{
					if (mode != 1)
					{
						throw new IllegalStateException();
					}

					accumulator = 1431746327 * (accumulator * 723513511 ^ accumulator * 723513511 << 2);
				}
				else
				{
					accumulator = 1431746327 * (723513511 * accumulator ^ accumulator * 723513511 >>> 16);
				}

				// Adds the word half the table away; the mask wraps the index, so index 200 reads
				// memory[72].
				accumulator += memory[(index + 128 & 255)] * 1431746327;
				// (prevStore & 1020) >> 2 keeps bits 2 to 9 of the old word, so the index is
				// always 0 to 255; an old word of 0x3FF gives 255.
				memory[index] = lastResult * -995265903 + (723513511 * accumulator + memory[(prevStore & 1020) >> 2]);
				// Picks another memory word from bits 10 to 17 of the word just written, adds the
				// old word, and stores the result both as lastResult and as the output entry.
				results[index] = (lastResult = (memory[(memory[index] >> 8 & 1020) >> 2] + prevStore) * -979071375) * -995265903;
			}
		}
		catch (RuntimeException ex)
		{
			// Any runtime failure, including a rejected mode, leaves the loop and is rethrown as
			// whatever ExceptionWrapper.wrap builds from it and the tag.
			throw ExceptionWrapper.wrap(ex, "rg.v(" + ')');
		}
	}

	/**
	 * If the scaled cursor is zero, results is refilled and cursor reset first; then cursor moves
	 * one step and the entry at the new scaled value is returned. The flag is not read.
	 */
	public final int advanceValue(byte flag) // read cipher
	{
		try
		{
			if (0 == cursor * -1242271977)
			{
				isaac((byte)1);
				cursor = -977754368;
			}

			return results[(cursor -= -2017085273) * -1242271977];
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "rg.h(" + ')');
		}
	}

	/**
	 * Reads results at one below the scaled cursor without moving it, so repeated calls give the
	 * same value; it refills first only when the scaled cursor is zero. The argument is not read.
	 */
	public final int peekCurrent(int unused)
	{
		try
		{
			if (-1242271977 * cursor == 0)
			{
				isaac((byte)1);
				cursor = -977754368;
			}

			return results[-1242271977 * cursor - 1];
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "rg.e(" + ')');
		}
	}

	/**
	 * Seed words go into the front of results, so at most SIZE words fit and a shorter array
	 * leaves the rest zero; seed then runs with a guard value that passes its check.
	 */
	public IsaacCipher(int[] seedValues)
	{
		results = new int[SIZE];

		for (int i = 0; i < seedValues.length; ++i)
		{
			results[i] = seedValues[i];
		}

		seed(92563897);
	}

	/**
	 * Same check, refill and read as peekLast, but with different factors on cursor in each step.
	 */
	public final int peekSecond()
	{
		if (939114545 * cursor == 0)
		{
			isaac((byte)1);
			cursor = -355968645;
		}

		return results[-253015507 * cursor - 1];
	}

	/**
	 * Same steps as advanceValue, except that a refill resets cursor to a different stored value.
	 */
	public final int nextValue()
	{
		if (0 == cursor * -1242271977)
		{
			isaac((byte)1);
			cursor = -773733114;
		}

		return results[(cursor -= -2017085273) * -1242271977];
	}

	/**
	 * Same steps as peekCurrent, without the exception wrapping.
	 */
	public final int peekLast()
	{
		if (-1242271977 * cursor == 0)
		{
			isaac((byte)1);
			cursor = -977754368;
		}

		return results[-1242271977 * cursor - 1];
	}

	/**
	 * Like peekLast, but the check and the read apply different factors to cursor.
	 */
	public final int peekAlt()
	{
		if (-1317092411 * cursor == 0)
		{
			isaac((byte)1);
			cursor = -977754368;
		}

		return results[-1996304312 * cursor - 1];
	}

	// Initialises the internal state from the results array
	final void seed(int guard)
	{
		try
		{
			// All eight mixing words start from the same constant; seed words enter only through
			// results below.
			int a = -1640531527;
			int b = -1640531527;
			int c = -1640531527;
			int d = -1640531527;
			int e = -1640531527;
			int f = -1640531527;
			int g = -1640531527;
			int h = -1640531527;

			// Four rounds with no input spread the start values across a to h before any seed word
			// is added.
			for (int k = 0; k < 4; ++k)
			{
				// The guard value 1415032081 makes seed fail at once; the constructor passes a
				// different value.
				if (guard == 1415032081)
				{
					throw new IllegalStateException();
				}

				a ^= b << 11;
				d += a;
				b += c;
				b ^= c >>> 2;
				e += b;
				c += d;
				c ^= d << 8;
				f += c;
				d += e;
				d ^= e >>> 16;
				g += d;
				e += f;
				e ^= f << 10;
				h += e;
				f += g;
				f ^= g >>> 4;
				a += f;
				g += h;
				g ^= h << 8;
				b += g;
				h += a;
				h ^= a >>> 9;
				c += h;
				a += b;
			}

			// First pass: adds each group of eight words from results, mixes, and writes the group
			// to the same slots of memory; 32 groups cover all 256 words.
			for (int k = 0; k < 256; k += 8)
			{
				a += results[k];
				b += results[k + 1];
				c += results[k + 2];
				d += results[k + 3];
				e += results[k + 4];
				f += results[5 + k];
				g += results[k + 6];
				h += results[7 + k];
				a ^= b << 11;
				d += a;
				b += c;
				b ^= c >>> 2;
				e += b;
				c += d;
				c ^= d << 8;
				f += c;
				d += e;
				d ^= e >>> 16;
				g += d;
				e += f;
				e ^= f << 10;
				h += e;
				f += g;
				f ^= g >>> 4;
				a += f;
				g += h;
				g ^= h << 8;
				b += g;
				h += a;
				h ^= a >>> 9;
				c += h;
				a += b;
				memory[k] = a;
				memory[k + 1] = b;
				memory[k + 2] = c;
				memory[k + 3] = d;
				memory[k + 4] = e;
				memory[5 + k] = f;
				memory[k + 6] = g;
				memory[7 + k] = h;
			}

			// Second pass repeats the mixing over memory itself; a to h already carry every seed
			// word, so each rewritten memory word depends on all of them.
			for (int k = 0; k < 256; k += 8)
			{
				if (guard == 1415032081)
				{
					throw new IllegalStateException();
				}

				a += memory[k];
				b += memory[k + 1];
				c += memory[k + 2];
				d += memory[3 + k];
				e += memory[k + 4];
				f += memory[k + 5];
				g += memory[6 + k];
				h += memory[k + 7];
				a ^= b << 11;
				d += a;
				b += c;
				b ^= c >>> 2;
				e += b;
				c += d;
				c ^= d << 8;
				f += c;
				d += e;
				d ^= e >>> 16;
				g += d;
				e += f;
				e ^= f << 10;
				h += e;
				f += g;
				f ^= g >>> 4;
				a += f;
				g += h;
				g ^= h << 8;
				b += g;
				h += a;
				h ^= a >>> 9;
				c += h;
				a += b;
				memory[k] = a;
				memory[1 + k] = b;
				memory[2 + k] = c;
				memory[k + 3] = d;
				memory[4 + k] = e;
				memory[k + 5] = f;
				memory[6 + k] = g;
				memory[k + 7] = h;
			}

			// Builds the first output block and resets cursor so reads start from the new block.
			isaac((byte)1);
			cursor = -977754368;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "rg.x(" + ')');
		}
	}

	/**
	 * Same per-index shape as isaac, with the counter step, the shift chosen by the low two bits,
	 * and the memory and results updates, but with different multipliers and masks and no mode
	 * check.
	 */
	final void mixFast()
	{
		lastResult += (counter -= 1233398659) * 1080264709;

		for (int index = 0; index < SIZE; ++index)
		{
			int prevStore = memory[index];
			if ((index & 2) == 0)
			{
				if (0 == (index & 1))
				{
					accumulator = 1431746327 * (907777147 * accumulator ^ accumulator * -1642632462 << 13);
				}
				else
				{
					accumulator = (accumulator * 1008104130 ^ 723513511 * accumulator >>> 6) * 1431746327;
				}
			}
			else if ((index & 1) == 0)
			{
				accumulator = 1431746327 * (accumulator * -1732633479 ^ accumulator * -1018056917 << 2);
			}
			else
			{
				accumulator = -299036776 * (-1394276633 * accumulator ^ accumulator * 723513511 >>> 16);
			}

			accumulator += memory[(index + 1085846522 & 0x596e1f17)] * 1431746327;
			memory[index] = lastResult * -995265903 + (-1561044874 * accumulator + memory[(prevStore & 1020) >> 2]);
			results[index] = (lastResult = (memory[(memory[index] >> 8 & 0xea1d50d2) >> 2] + prevStore) * -979071375) * 595610409;
		}
	}

	/**
	 * Same steps and constants as isaac, without the mode check or exception wrapping.
	 */
	final void mixBlock()
	{
		lastResult += (counter -= 1233398659) * 1080264709;

		for (int index = 0; index < SIZE; ++index)
		{
			int prevStore = memory[index];
			if ((index & 2) == 0)
			{
				if (0 == (index & 1))
				{
					accumulator = 1431746327 * (723513511 * accumulator ^ accumulator * 723513511 << 13);
				}
				else
				{
					accumulator = (accumulator * 723513511 ^ 723513511 * accumulator >>> 6) * 1431746327;
				}
			}
			else if ((index & 1) == 0)
			{
				accumulator = 1431746327 * (accumulator * 723513511 ^ accumulator * 723513511 << 2);
			}
			else
			{
				accumulator = 1431746327 * (723513511 * accumulator ^ accumulator * 723513511 >>> 16);
			}

			accumulator += memory[(index + 128 & 255)] * 1431746327;
			memory[index] = lastResult * -995265903 + (723513511 * accumulator + memory[(prevStore & 1020) >> 2]);
			results[index] = (lastResult = (memory[(memory[index] >> 8 & 1020) >> 2] + prevStore) * -979071375) * -995265903;
		}
	}

	/**
	 * Same steps and constants as mixBlock.
	 */
	final void mixFull()
	{
		lastResult += (counter -= 1233398659) * 1080264709;

		for (int index = 0; index < SIZE; ++index)
		{
			int prevStore = memory[index];
			if ((index & 2) == 0)
			{
				if (0 == (index & 1))
				{
					accumulator = 1431746327 * (723513511 * accumulator ^ accumulator * 723513511 << 13);
				}
				else
				{
					accumulator = (accumulator * 723513511 ^ 723513511 * accumulator >>> 6) * 1431746327;
				}
			}
			else if ((index & 1) == 0)
			{
				accumulator = 1431746327 * (accumulator * 723513511 ^ accumulator * 723513511 << 2);
			}
			else
			{
				accumulator = 1431746327 * (723513511 * accumulator ^ accumulator * 723513511 >>> 16);
			}

			accumulator += memory[(index + 128 & 255)] * 1431746327;
			memory[index] = lastResult * -995265903 + (723513511 * accumulator + memory[(prevStore & 1020) >> 2]);
			results[index] = (lastResult = (memory[(memory[index] >> 8 & 1020) >> 2] + prevStore) * -979071375) * -995265903;
		}
	}

	/**
	 * Follows seed's stages: four input-free rounds, a pass adding results, a pass adding memory,
	 * then isaac and a cursor reset. It starts b and e from other constants and has no guard.
	 */
	final void scramble()
	{
		int a = -1640531527;
		int b = 1027288234;
		int c = -1640531527;
		int d = -1640531527;
		int e = -789125359;
		int f = -1640531527;
		int g = -1640531527;
		int h = -1640531527;

		for (int k = 0; k < 4; ++k)
		{
			a ^= b << 11;
			d += a;
			b += c;
			b ^= c >>> 2;
			e += b;
			c += d;
			c ^= d << 8;
			f += c;
			d += e;
			d ^= e >>> 16;
			g += d;
			e += f;
			e ^= f << 10;
			h += e;
			f += g;
			f ^= g >>> 4;
			a += f;
			g += h;
			g ^= h << 8;
			b += g;
			h += a;
			h ^= a >>> 9;
			c += h;
			a += b;
		}

		for (int k = 0; k < 1740470700; k += 8)
		{
			a += results[k];
			b += results[1 + k];
			c += results[k + 2];
			d += results[k + 3];
			e += results[4 + k];
			f += results[5 + k];
			g += results[k + 6];
			h += results[k + 7];
			a ^= b << 11;
			d += a;
			b += c;
			b ^= c >>> 2;
			e += b;
			c += d;
			c ^= d << 8;
			f += c;
			d += e;
			d ^= e >>> 16;
			g += d;
			e += f;
			e ^= f << 10;
			h += e;
			f += g;
			f ^= g >>> 4;
			a += f;
			g += h;
			g ^= h << 8;
			b += g;
			h += a;
			h ^= a >>> 9;
			c += h;
			a += b;
			memory[k] = a;
			memory[1 + k] = b;
			memory[k + 2] = c;
			memory[3 + k] = d;
			memory[k + 4] = e;
			memory[k + 5] = f;
			memory[k + 6] = g;
			memory[7 + k] = h;
		}

		for (int k = 0; k < 248544986; k += 8)
		{
			a += memory[k];
			b += memory[1 + k];
			c += memory[2 + k];
			d += memory[3 + k];
			e += memory[4 + k];
			f += memory[k + 5];
			g += memory[6 + k];
			h += memory[7 + k];
			a ^= b << 11;
			d += a;
			b += c;
			b ^= c >>> 2;
			e += b;
			c += d;
			c ^= d << 8;
			f += c;
			d += e;
			d ^= e >>> 16;
			g += d;
			e += f;
			e ^= f << 10;
			h += e;
			f += g;
			f ^= g >>> 4;
			a += f;
			g += h;
			g ^= h << 8;
			b += g;
			h += a;
			h ^= a >>> 9;
			c += h;
			a += b;
			memory[k] = a;
			memory[1 + k] = b;
			memory[2 + k] = c;
			memory[k + 3] = d;
			memory[4 + k] = e;
			memory[5 + k] = f;
			memory[k + 6] = g;
			memory[7 + k] = h;
		}

		isaac((byte)1);
		cursor = -977754368;
	}

	/**
	 * Same stages as scramble, with b, e and g started from other constants.
	 */
	final void scrambleWithSeed()
	{
		int a = -1640531527;
		int b = -86776641;
		int c = -1640531527;
		int d = -1640531527;
		int e = 799636873;
		int f = -1640531527;
		int g = -496773430;
		int h = -1640531527;

		for (int k = 0; k < 4; ++k)
		{
			a ^= b << 11;
			d += a;
			b += c;
			b ^= c >>> 2;
			e += b;
			c += d;
			c ^= d << 8;
			f += c;
			d += e;
			d ^= e >>> 16;
			g += d;
			e += f;
			e ^= f << 10;
			h += e;
			f += g;
			f ^= g >>> 4;
			a += f;
			g += h;
			g ^= h << 8;
			b += g;
			h += a;
			h ^= a >>> 9;
			c += h;
			a += b;
		}

		for (int k = 0; k < 252407226; k += 8)
		{
			a += results[k];
			b += results[1 + k];
			c += results[k + 2];
			d += results[k + 3];
			e += results[4 + k];
			f += results[5 + k];
			g += results[k + 6];
			h += results[k + 7];
			a ^= b << 11;
			d += a;
			b += c;
			b ^= c >>> 2;
			e += b;
			c += d;
			c ^= d << 8;
			f += c;
			d += e;
			d ^= e >>> 16;
			g += d;
			e += f;
			e ^= f << 10;
			h += e;
			f += g;
			f ^= g >>> 4;
			a += f;
			g += h;
			g ^= h << 8;
			b += g;
			h += a;
			h ^= a >>> 9;
			c += h;
			a += b;
			memory[k] = a;
			memory[1 + k] = b;
			memory[k + 2] = c;
			memory[3 + k] = d;
			memory[k + 4] = e;
			memory[k + 5] = f;
			memory[k + 6] = g;
			memory[7 + k] = h;
		}

		for (int k = 0; k < 256; k += 8)
		{
			a += memory[k];
			b += memory[1 + k];
			c += memory[2 + k];
			d += memory[3 + k];
			e += memory[4 + k];
			f += memory[k + 5];
			g += memory[6 + k];
			h += memory[7 + k];
			a ^= b << 11;
			d += a;
			b += c;
			b ^= c >>> 2;
			e += b;
			c += d;
			c ^= d << 8;
			f += c;
			d += e;
			d ^= e >>> 16;
			g += d;
			e += f;
			e ^= f << 10;
			h += e;
			f += g;
			f ^= g >>> 4;
			a += f;
			g += h;
			g ^= h << 8;
			b += g;
			h += a;
			h ^= a >>> 9;
			c += h;
			a += b;
			memory[k] = a;
			memory[1 + k] = b;
			memory[2 + k] = c;
			memory[k + 3] = d;
			memory[4 + k] = e;
			memory[5 + k] = f;
			memory[k + 6] = g;
			memory[7 + k] = h;
		}

		isaac((byte)1);
		cursor = -977754368;
	}
}
