/*
 * Checks IsaacCipher against a plain ISAAC generator built here from the same four-word seed, word
 * by word across 600 outputs. Each expected word is compared first with peekCurrent(0) and then
 * with advanceValue, so peeking must show exactly the word that advancing then hands out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IsaacCipherTest
{
	/** Bob Jenkins' ISAAC, written plainly, handing out each block from its last word down. */
	static final class Reference
	{
		final int[] rsl = new int[256];
		final int[] mem = new int[256];
		int a, b, c, count;

		Reference(int[] seed)
		{
			// The seed fills only the first seed.length words of rsl, and the rest stay zero; the
			// first pass below folds rsl into mem, and the second folds that mem into itself.
			System.arraycopy(seed, 0, rsl, 0, seed.length);
			int[] s = new int[8];
			java.util.Arrays.fill(s, 0x9e3779b9);
			for (int i = 0; i < 4; i++)
			{
				mix(s);
			}
			for (int pass = 0; pass < 2; pass++)
			{
				int[] src = pass == 0 ? rsl : mem;
				for (int i = 0; i < 256; i += 8)
				{
					for (int j = 0; j < 8; j++)
					{
						s[j] += src[i + j];
					}
					mix(s);
					System.arraycopy(s, 0, mem, i, 8);
				}
			}
			// One round is run at once and count is set to 256, so the first next() returns
			// rsl[255] without refilling.
			isaac();
			count = 256;
		}

		static void mix(int[] s)
		{
			s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
			s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
			s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
			s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
			s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
			s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
			s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
			s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
		}

		void isaac()
		{
			b += ++c;
			for (int i = 0; i < 256; i++)
			{
				int x = mem[i];
				switch (i & 3)
				{
					case 0: a ^= a << 13; break;
					case 1: a ^= a >>> 6; break;
					case 2: a ^= a << 2; break;
					default: a ^= a >>> 16; break;
				}
				a += mem[(i + 128) & 255];
				int y = mem[(x >> 2) & 255] + a + b;
				mem[i] = y;
				rsl[i] = b = mem[(y >> 10) & 255] + x;
			}
		}

		int next()
		{
			if (count == 0)
			{
				isaac();
				count = 256;
			}
			// Words are handed out from index 255 down to 0, and a fresh round is run once count
			// reaches zero.
			return rsl[--count];
		}
	}

	@Test
	public void streamMatchesIsaacAcrossBlocks()
	{
		int[] seed = {0x1234, -99, 7, 0x7fffffff};
		IsaacCipher cipher = new IsaacCipher(seed);
		Reference reference = new Reference(seed);
		// 600 words are 256 + 256 + 88, so the stream crosses two refills after the first block.
		for (int i = 0; i < 600; i++)
		{
			int expected = reference.next();
			assertEquals("peek at " + i, expected, cipher.peekCurrent(0));
			assertEquals("word " + i, expected, cipher.advanceValue((byte) 0));
		}
	}
}
