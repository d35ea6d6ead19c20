/*
 * Keeps static stacks of spare byte arrays in four built-in size classes (100, 5000, 10000 and
 * 30000 bytes) and in optional extra classes held in BufferSizes, BufferCounts and BufferPools.
 * The acquire-style methods pop a pooled array whose length matches the request, or, when flag is
 * set, one from any class at least that large, and otherwise allocate a new array. The
 * release-style methods push an array back onto the stack of exactly its length while that stack
 * has room. Each public entry point is synchronized on the class, so the shared counters and
 * stacks change under one lock. Pooled arrays come back with whatever bytes they last held,
 * because nothing here clears them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import net.runelite.rs.api.RSByteArrayPool;

public class ByteArrayPool implements RSByteArrayPool
{
	static final int CAPACITY_100 = 1000;
	static final int CAPACITY_5000 = 250;
	static final int CAPACITY_30000 = 50;
	static int count100 = 0;
	static int count5000 = 0;
	static int count10000 = 0;
	static int count30000 = 0;
	/**
	 * Each stack's push cap is kept in scaled form, and release compares a scaled count against a
	 * scaled limit, so a limit and its multiplier must always be changed together.
	 */
	static int limit100 = 540676536;
	static int limit5000 = -2063664310;
	static int limit10000 = -1463593916;
	static int limit30000 = -1121725790;
	/**
	 * The filled slots of each stack lie below its count; a pop nulls the slot it took so the pool
	 * no longer refers to an array it has handed out.
	 */
	static byte[][] buffers100 = new byte[1000][];
	static byte[][] buffers5000 = new byte[250][];
	static byte[][] buffers10000 = new byte[100][];
	static byte[][] buffers30000 = new byte[50][];
	/**
	 * Lists the built-in class sizes in ascending order; the static block below fills it before
	 * any other code can read it.
	 */
	public static ArrayList bufferSizes = new ArrayList();

	static
	{
		bufferSizes.clear();
		bufferSizes.add(Integer.valueOf(100));
		bufferSizes.add(Integer.valueOf(5000));
		bufferSizes.add(Integer.valueOf(10000));
		bufferSizes.add(Integer.valueOf(30000));
		new HashMap();
	}

	/**
	 * Draws the component only after PlayerSync.loadModelSet reports the group ready; when it is
	 * not ready both branches return without drawing, whatever guard is. A RuntimeException is
	 * rethrown through ExceptionWrapper with this method's label.
	 */
	static final void drawComponent(int widgetId, int x, int y, boolean flag, byte guard)
	{
		try
		{
			if (!PlayerSync.loadModelSet(widgetId, 1396196168))
			{
				if (guard <= 65)
				{
					return;
				}
				return;
			}
			ClientCache.drawInterface(WidgetDefinitions.components[widgetId], -1, x, y, flag, -1252532590);
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "nf.kt(" + ')');
		}
	}


	// A guard of 1 or less throws unless the request is served from a pool of its exact size
	public static synchronized byte[] acquireBuffer(int size, boolean flag, byte guard)
	{
		try
		{
			if (100 != size && guard <= 1)
			{
				throw new IllegalStateException();
			}
			// flag lets a smaller request take a larger array: size 40 with flag true pops from
			// the 100-byte stack, while size 40 with flag false matches no class and ends with new
			// byte[40].
			if ((100 == size) || ((size < 100) && flag))
			{
				if (count100 * 165480711 > 0)
				{
					// The scaled count is stepped down before it is used as an index, so the index
					// names the top filled slot; the next line then clears that slot.
					byte[] buf = buffers100[(count100 -= 1592136887) * 165480711];
					buffers100[165480711 * count100] = null;
					return buf;
				}
			}
			if (size != 5000 && guard <= 1)
			{
				throw new IllegalStateException();
			}
			if ((size == 5000) || ((size < 5000) && flag))
			{
				if (count5000 * -458850417 > 0)
				{
					byte[] buf = buffers5000[(count5000 -= 565034863) * -458850417];
					buffers5000[count5000 * -458850417] = null;
					return buf;
				}
			}
			if (size != 10000 && guard <= 1)
			{
				throw new IllegalStateException();
			}
			if ((size == 10000) || ((size < 10000) && flag))
			{
				if (count10000 * 408344857 > 0)
				{
					// Unlike the 100 and 5000 classes, a guard of 1 or less throws here even when
					// a 10000-byte array is available.
					if(guard > 1) {
						byte[] buf = buffers10000[(count10000 -= -1069976791) * 408344857];
						buffers10000[408344857 * count10000] = null;
						return buf;
					}
					else
					{
						throw new IllegalStateException();
					}
				}
			}
			if (size != 30000 && guard <= 1)
			{
				throw new IllegalStateException();
			}
			if ((size == 30000) || ((size < 30000) && flag))
			{
				if (count30000 * -1119030477 > 0)
				{
					if(guard > 1) {
						byte[] buf = buffers30000[(count30000 -= -1283702789) * -1119030477];
						buffers30000[count30000 * -1119030477] = null;
						return buf;
					}
					else
					{
						throw new IllegalStateException();
					}
				}
			}
			// Extra classes are tried in index order, so the first class that matches exactly, or
			// is larger while flag is set, and still has a spare array wins.
			if (null != BufferPools.pools)
			{
				if(guard > 1) {
					for (int idx = 0; (guard) > 1 && idx < BufferSizes.sizes.length; ++idx)
					{
						if (size == BufferSizes.sizes[idx] || ((guard) > 1 && (((guard) > 1 && size < BufferSizes.sizes[idx]) && guard > 1 && (((guard) > 1) && flag))))
						{
							if ((guard) > 1 && BufferCounts.counts[idx] > 0)
							{
								byte[] buf = BufferPools.pools[idx][--BufferCounts.counts[idx]];
								BufferPools.pools[idx][BufferCounts.counts[idx]] = null;
								return buf;
							}
						}
					}
				}
				else
				{
					throw new IllegalStateException();
				}
			}
			// With nothing pooled and flag set, the new array takes the size of the first extra
			// class that fits and still has room, so it can later be released into that class.
			// With classes of 2000 and 8000, a request for 7000 skips 2000 and returns new
			// byte[8000].
			if (flag)
			{
				if (guard > 1)
				{
					if (null != BufferSizes.sizes)
					{
						for (int idx = 0; guard > 1 && (idx < BufferSizes.sizes.length); ++idx)
						{
							if (guard > 1 && (size <= BufferSizes.sizes[idx]) && (guard > 1 && (BufferCounts.counts[idx] < BufferPools.pools[idx].length)))
							{
								return new byte[BufferSizes.sizes[idx]];
							}
						}
					}
				}
				else
				{
					throw new IllegalStateException();
				}
			}
			// An array of the exact requested length goes back into a pool on release only if that
			// length equals a class size.
			return new byte[size];
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "nf.h(" + ')');
		}

	}

	/**
	 * Runs the same lookup as acquireBuffer, but without the guard checks or the exception
	 * wrapping.
	 */
	public static synchronized byte[] pollBuffer(int size, boolean flag)
	{
		if ((100 == size) || ((size < 100) && flag))
		{
			if (count100 * 165480711 > 0)
			{
				byte[] buf = buffers100[(count100 -= 1592136887) * 165480711];
				buffers100[165480711 * count100] = null;
				return buf;
			}
		}
		if ((size == 5000) || ((size < 5000) && flag))
		{
			if (count5000 * -458850417 > 0)
			{
				byte[] buf = buffers5000[(count5000 -= 565034863) * -458850417];
				buffers5000[count5000 * -458850417] = null;
				return buf;
			}
		}
		if ((size == 10000) || ((size < 10000) && flag))
		{
			if (count10000 * 408344857 > 0)
			{
				byte[] buf = buffers10000[(count10000 -= -1069976791) * 408344857];
				buffers10000[408344857 * count10000] = null;
				return buf;
			}
		}
		if ((size == 30000) || ((size < 30000) && flag))
		{
			if (count30000 * -1119030477 > 0)
			{
				byte[] buf = buffers30000[(count30000 -= -1283702789) * -1119030477];
				buffers30000[count30000 * -1119030477] = null;
				return buf;
			}
		}
		if (null != BufferPools.pools)
		{
			for (int idx = 0; idx < BufferSizes.sizes.length; ++idx)
			{
				if ((size == BufferSizes.sizes[idx]) || (size < BufferSizes.sizes[idx]) && flag)
				{
					if (BufferCounts.counts[idx] > 0)
					{
						byte[] buf = BufferPools.pools[idx][--BufferCounts.counts[idx]];
						BufferPools.pools[idx][BufferCounts.counts[idx]] = null;
						return buf;
					}
				}
			}
		}
		if (flag)
		{
			if (null != BufferSizes.sizes)
			{
				for (int idx = 0; idx < BufferSizes.sizes.length; ++idx)
				{
					if (size <= BufferSizes.sizes[idx] && BufferCounts.counts[idx] < BufferPools.pools[idx].length)
					{
						return new byte[BufferSizes.sizes[idx]];
					}
				}
			}
		}
		return new byte[size];
	}

	/**
	 * Always throws, so the class is only ever used through its static members.
	 */
	ByteArrayPool() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Has the same body as pollBuffer and gives the same results for the same state.
	 */
	public static synchronized byte[] pollBufferCopy(int size, boolean flag)
	{
		if ((100 == size) || ((size < 100) && flag))
		{
			if (count100 * 165480711 > 0)
			{
				byte[] buf = buffers100[(count100 -= 1592136887) * 165480711];
				buffers100[165480711 * count100] = null;
				return buf;
			}
		}
		if ((size == 5000) || ((size < 5000) && flag))
		{
			if (count5000 * -458850417 > 0)
			{
				byte[] buf = buffers5000[(count5000 -= 565034863) * -458850417];
				buffers5000[count5000 * -458850417] = null;
				return buf;
			}
		}
		if ((size == 10000) || ((size < 10000) && flag))
		{
			if (count10000 * 408344857 > 0)
			{
				byte[] buf = buffers10000[(count10000 -= -1069976791) * 408344857];
				buffers10000[408344857 * count10000] = null;
				return buf;
			}
		}
		if ((size == 30000) || ((size < 30000) && flag))
		{
			if (count30000 * -1119030477 > 0)
			{
				byte[] buf = buffers30000[(count30000 -= -1283702789) * -1119030477];
				buffers30000[count30000 * -1119030477] = null;
				return buf;
			}
		}
		if (null != BufferPools.pools)
		{
			for (int idx = 0; idx < BufferSizes.sizes.length; ++idx)
			{
				if ((size == BufferSizes.sizes[idx]) || (size < BufferSizes.sizes[idx]) && flag)
				{
					if (BufferCounts.counts[idx] > 0)
					{
						byte[] buf = BufferPools.pools[idx][--BufferCounts.counts[idx]];
						BufferPools.pools[idx][BufferCounts.counts[idx]] = null;
						return buf;
					}
				}
			}
		}
		if (flag)
		{
			if (null != BufferSizes.sizes)
			{
				for (int idx = 0; idx < BufferSizes.sizes.length; ++idx)
				{
					if (size <= BufferSizes.sizes[idx] && BufferCounts.counts[idx] < BufferPools.pools[idx].length)
					{
						return new byte[BufferSizes.sizes[idx]];
					}
				}
			}
		}
		return new byte[size];
	}

	/**
	 * Pushes buf onto the stack whose size equals its length while the scaled count is below the
	 * scaled limit; if none fits, the first extra class with that length and free room gets it. An
	 * array that fits nowhere, or whose stack is full, is simply not kept. A null buf fails at
	 * buf.length.
	 */
	public static synchronized void releaseBuffer(byte[] buf)
	{
		if (100 == buf.length && 165480711 * count100 < -559970069 * limit100)
		{
			// The count is stepped up first and then one is subtracted, so the slot written is the
			// new top, the same slot a later pop reads.
			ByteArrayPool.buffers100[(count100 += 1592136887) * 165480711 - 1] = buf;
		}
		else if (5000 == buf.length && count5000 * -458850417 < 700428281 * limit5000)
		{
			buffers5000[(count5000 += 565034863) * -458850417 - 1] = buf;
		}
		else if (buf.length == 10000 && count10000 * 408344857 < limit10000 * 1503025801)
		{
			// Push and pop use steps of equal size and opposite sign on this count, so a push
			// followed by a pop leaves it where it started.
			buffers10000[(count10000 -= 1069976791) * 408344857 - 1] = buf;
		}
		else if (30000 == buf.length && -1119030477 * count30000 < limit30000 * 822016073)
		{
			buffers30000[(count30000 -= 1283702789) * -1119030477 - 1] = buf;
		}
		else if (null != BufferPools.pools)
		{
			for (int i = 0; i < BufferSizes.sizes.length; ++i)
			{
				if (BufferSizes.sizes[i] == buf.length && BufferCounts.counts[i] < BufferPools.pools[i].length)
				{
					BufferPools.pools[i][BufferCounts.counts[i]++] = buf;
					// Stopping at the first match keeps an array from being stored in two classes
					// that share a length.
					break;
				}
			}

		}
	}

	/**
	 * Has the same body as releaseBuffer.
	 */
	public static synchronized void recycleBuffer(byte[] buf)
	{
		if (100 == buf.length && 165480711 * count100 < -559970069 * limit100)
		{
			buffers100[(count100 += 1592136887) * 165480711 - 1] = buf;
		}
		else if (5000 == buf.length && count5000 * -458850417 < 700428281 * limit5000)
		{
			buffers5000[(count5000 += 565034863) * -458850417 - 1] = buf;
		}
		else if (buf.length == 10000 && count10000 * 408344857 < limit10000 * 1503025801)
		{
			buffers10000[(count10000 -= 1069976791) * 408344857 - 1] = buf;
		}
		else if (30000 == buf.length && -1119030477 * count30000 < limit30000 * 822016073)
		{
			buffers30000[(count30000 -= 1283702789) * -1119030477 - 1] = buf;
		}
		else if (null != BufferPools.pools)
		{
			for (int i = 0; i < BufferSizes.sizes.length; ++i)
			{
				if (BufferSizes.sizes[i] == buf.length && BufferCounts.counts[i] < BufferPools.pools[i].length)
				{
					BufferPools.pools[i][BufferCounts.counts[i]++] = buf;
					break;
				}
			}

		}
	}

	public static synchronized byte[] borrowBuffer(int size)
	{
		// Guard 74 is above 1, so none of the guard throws fire; flag false limits pooled reuse to
		// exact-size matches.
		return acquireBuffer(size, false, (byte) 74);
	}

	public static synchronized byte[] borrowBufferFast(int size)
	{
		// Guard 44 is also above 1, so this behaves the same as borrowBuffer.
		return acquireBuffer(size, false, (byte) 44);
	}
}
