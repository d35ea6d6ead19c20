package unnamed;

/**
 * The client's clock. now gives milliseconds that never run backwards, even when the system clock
 * is set back: a backward step is absorbed into an offset.
 */
public class Clock
{
	static long lastTime = 0L;
	static long offset = 0L;

	Clock()
	{
	}

	/**
	 * Synchronized because lastTime and offset are read and updated together.
	 */
	public static synchronized long now(byte guard)
	{
		long time = System.currentTimeMillis();
		// A backward step adds its size to offset. For example, lastTime 1000 and time 900 add
		// 100.
		if (time < lastTime)
		{
			offset += lastTime - time;
		}
		lastTime = time;
		return time + offset;
	}

	/** A high-resolution tick in nanoseconds, for measuring intervals only. */
	public static long readTick(byte guard)
	{
		return System.nanoTime();
	}
}
