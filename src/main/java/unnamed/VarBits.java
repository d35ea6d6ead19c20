/*
 * Keeps the varp value table and reads or writes bit ranges of single varps, as described by
 * varbit definitions. Every getter and setter first looks the definition up in
 * ScriptCacheEntry.cache, decoding it through ScriptCacheEntry.loader on a miss. It then takes the
 * varp slot, low bit and high bit from the definition. Reads shift the varp right and mask it with
 * bitMasks; writes range-check the value, clear the bits and OR it in. The class holds only static
 * state, and its constructor throws Error.
 */
package unnamed;

import net.runelite.rs.api.RSVarps;

public class VarBits implements RSVarps
{
	public static final int SINGLE_BIT = 1;
	static int[] bitMasks;
	public static int[] varpOverrides;
	public static int[] varpValues;
	static final int varpBitLimit = 10;
	public static short[][] varpShortTable;
	public static final int VARP_COUNT = 47;
	static
	{
		bitMasks = new int[32];
		// bitMasks[n] has the lowest n + 1 bits set
		int value = 2;
		for (int bit = 0; bit < 32; bit++)
		{
			bitMasks[bit] = value - 1;
			// value doubles each pass and wraps: at bit 30 it is 2^31, giving 0x7FFFFFFF, then it
			// becomes 0, so bitMasks[31] = 0 - 1 = -1 with all 32 bits set.
			value += value;
		}
		// Both tables have 4000 slots, so every varbit's varp slot must be below 4000.
		varpOverrides = new int[4000];
		varpValues = new int[4000];
	}

	// Reads the bits of a varp that the given varbit covers
	public static int getVarBitA(int id)
	{
		ScriptCacheEntry varBits = (ScriptCacheEntry)ScriptCacheEntry.cache.get(id);
		if (null == varBits)
		{
			// On a cache miss the definition is read and decoded; when no data comes back, an
			// undecoded entry is still cached, so later calls do not ask the loader again.
			byte data[] = ScriptCacheEntry.loader.getFile(14, id, (byte) 1);
			varBits = new ScriptCacheEntry();
			if (null != data)
			{
				varBits.decode(new Buffer(data), 2078388986);
			}
			ScriptCacheEntry.cache.put(varBits, id);
		}
		int varpID = varBits.slot * 1633221379;
		int shift = -270804781 * varBits.shift;
		int endBit = varBits.mask * -1549035405;
		// endBit - shift selects a mask of endBit - shift + 1 bits, so endBit must not be below
		// shift and the difference must stay under 32. Shift 4 with endBit 7 gives mask 15, and a
		// varp of 0xA5 yields 0xA5 >> 4 & 15 = 10.
		int mask = bitMasks[endBit - shift];
		return varpValues[varpID] >> shift & mask;
	}

	/**
	 * Same steps as getVarBitA; only the value passed to decode differs, as in getVarBitC to
	 * getVarBitF.
	 */
	public static int getVarBitB(int id)
	{
		ScriptCacheEntry varBits = (ScriptCacheEntry)ScriptCacheEntry.cache.get(id);
		if (null == varBits)
		{
			byte data[] = ScriptCacheEntry.loader.getFile(14, id, (byte) 1);
			varBits = new ScriptCacheEntry();
			if (null != data)
			{
				varBits.decode(new Buffer(data), 2070558491);
			}
			ScriptCacheEntry.cache.put(varBits, id);
		}
		int varpID = varBits.slot * 1633221379;
		int shift = -270804781 * varBits.shift;
		int endBit = varBits.mask * -1549035405;
		int mask = bitMasks[endBit - shift];
		return varpValues[varpID] >> shift & mask;
	}

	public static int getVarBitC(int id)
	{
		ScriptCacheEntry varBits = (ScriptCacheEntry)ScriptCacheEntry.cache.get(id);
		if (null == varBits)
		{
			byte data[] = ScriptCacheEntry.loader.getFile(14, id, (byte) 1);
			varBits = new ScriptCacheEntry();
			if (null != data)
			{
				varBits.decode(new Buffer(data), 2077111950);
			}
			ScriptCacheEntry.cache.put(varBits, id);
		}
		int varpID = varBits.slot * 1633221379;
		int shift = -270804781 * varBits.shift;
		int endBit = varBits.mask * -1549035405;
		int mask = bitMasks[endBit - shift];
		return varpValues[varpID] >> shift & mask;
	}

	public static int getVarBitD(int id)
	{
		ScriptCacheEntry varBits = (ScriptCacheEntry)ScriptCacheEntry.cache.get(id);
		if (null == varBits)
		{
			byte data[] = ScriptCacheEntry.loader.getFile(14, id, (byte) 1);
			varBits = new ScriptCacheEntry();
			if (null != data)
			{
				varBits.decode(new Buffer(data), 2090957819);
			}
			ScriptCacheEntry.cache.put(varBits, id);
		}
		int varpID = varBits.slot * 1633221379;
		int shift = -270804781 * varBits.shift;
		int endBit = varBits.mask * -1549035405;
		int mask = bitMasks[endBit - shift];
		return varpValues[varpID] >> shift & mask;
	}

	public static int getVarBitE(int id)
	{
		ScriptCacheEntry varBits = (ScriptCacheEntry)ScriptCacheEntry.cache.get(id);
		if (null == varBits)
		{
			byte data[] = ScriptCacheEntry.loader.getFile(14, id, (byte) 1);
			varBits = new ScriptCacheEntry();
			if (null != data)
			{
				varBits.decode(new Buffer(data), 2137726516);
			}
			ScriptCacheEntry.cache.put(varBits, id);
		}
		int varpID = varBits.slot * 1633221379;
		int shift = -270804781 * varBits.shift;
		int endBit = varBits.mask * -1549035405;
		int mask = bitMasks[endBit - shift];
		return varpValues[varpID] >> shift & mask;
	}

	VarBits()
		throws Throwable
	{
		throw new Error();
	}

	// Writes a value into the bits of a varp that the given varbit covers; out-of-range values become 0
	public static void setVarBitA(int id, int v)
	{
		ScriptCacheEntry varBit = (ScriptCacheEntry)ScriptCacheEntry.cache.get(id);
		if (null == varBit)
		{
			byte data[] = ScriptCacheEntry.loader.getFile(14, id, (byte) 1);
			varBit = new ScriptCacheEntry();
			if (null != data)
			{
				varBit.decode(new Buffer(data), 2143718857);
			}
			ScriptCacheEntry.cache.put(varBit, id);
		}
		int varpID = varBit.slot * 1633221379;
		int shift = varBit.shift * -270804781;
		int shiftDelta = -1549035405 * varBit.mask - shift;
		int mask = bitMasks[shiftDelta];
		// Shift 4 with endBit 7 gives mask 15; v = 9 on a varp of 0xA5 clears 0xF0 and ORs in
		// 0x90, giving 0x95, while v = 16 or -1 writes 0 into those bits.
		if (v < 0 || v > mask)
		{
			v = 0;
		}
		mask <<= shift;
		varpValues[varpID] = varpValues[varpID] & ~mask | v << shift & mask;
	}

	/**
	 * Same steps as setVarBitA; only the decode argument differs, as in setVarBitC.
	 */
	public static void setVarBitB(int id, int v)
	{
		ScriptCacheEntry varBit = (ScriptCacheEntry)ScriptCacheEntry.cache.get(id);
		if (null == varBit)
		{
			byte data[] = ScriptCacheEntry.loader.getFile(14, id, (byte) 1);
			varBit = new ScriptCacheEntry();
			if (null != data)
			{
				varBit.decode(new Buffer(data), 2089578869);
			}
			ScriptCacheEntry.cache.put(varBit, id);
		}
		int varpID = varBit.slot * 1633221379;
		int shift = varBit.shift * -270804781;
		int shiftDelta = -1549035405 * varBit.mask - shift;
		int mask = bitMasks[shiftDelta];
		if (v < 0 || v > mask)
		{
			v = 0;
		}
		mask <<= shift;
		varpValues[varpID] = varpValues[varpID] & ~mask | v << shift & mask;
	}

	public static void setVarBitC(int id, int v)
	{
		ScriptCacheEntry varBit = (ScriptCacheEntry)ScriptCacheEntry.cache.get(id);
		if (null == varBit)
		{
			byte data[] = ScriptCacheEntry.loader.getFile(14, id, (byte) 1);
			varBit = new ScriptCacheEntry();
			if (null != data)
			{
				varBit.decode(new Buffer(data), 2116948565);
			}
			ScriptCacheEntry.cache.put(varBit, id);
		}
		int varpID = varBit.slot * 1633221379;
		int shift = varBit.shift * -270804781;
		int shiftDelta = -1549035405 * varBit.mask - shift;
		int mask = bitMasks[shiftDelta];
		if (v < 0 || v > mask)
		{
			v = 0;
		}
		mask <<= shift;
		varpValues[varpID] = varpValues[varpID] & ~mask | v << shift & mask;
	}

	public static int getVarBitF(int id)
	{
		ScriptCacheEntry varBit = (ScriptCacheEntry)ScriptCacheEntry.cache.get(id);
		if (null == varBit)
		{
			byte data[] = ScriptCacheEntry.loader.getFile(14, id, (byte) 1);
			varBit = new ScriptCacheEntry();
			if (null != data)
			{
				varBit.decode(new Buffer(data), 2140225241);
			}
			ScriptCacheEntry.cache.put(varBit, id);
		}
		int varpID = varBit.slot * 1633221379;
		int shift = -270804781 * varBit.shift;
		int endBit = varBit.mask * -1549035405;
		int mask = bitMasks[endBit - shift];
		return varpValues[varpID] >> shift & mask;
	}

	/**
	 * Returns bits 14 and 15 of l: 0xC000 gives 3, 0x4000 gives 1, and higher bits never reach the
	 * result.
	 */
	static int extractTwoBits(long l)
	{
		try
		{
			return (int) (l >>> 14 & 3L);
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception,
				new StringBuilder("ks.x(").append(')')
					.toString());
		}
	}
}
