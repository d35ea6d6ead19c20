/*
 * Mask made of numbered spans, each with a start in spanStarts and a length in spanLengths, plus
 * an origin stored multiplied in the constructor. Every span test accepts x when start <= x <=
 * start + length, both ends included. An index outside spanStarts returns false instead of
 * throwing.
 */
package unnamed;

import net.runelite.rs.api.RSSpriteMask;

public class SpriteMask extends DbRowTypeBase implements RSSpriteMask
{
	public final int[] spanLengths;
	public final int originX;
	public final int originY;
	public final int[] spanStarts;
	public static final int SPAN_TYPE = 8;
	static final int SPAN_LIMIT = 14;

	public boolean containsSpanChecked(int x, int spanIndex, int tickDelta)
	{
		try
		{
			// spanLengths is read with the same index, so it needs at least as many entries as
			// spanStarts.
			if (spanIndex >= 0 && spanIndex < this.spanStarts.length)
			{
				int spanStart = this.spanStarts[spanIndex];
				if (x >= spanStart)
				{
					if (tickDelta == -833622048)
					{
						throw new IllegalStateException();
					}
					if (x <= spanStart + this.spanLengths[spanIndex])
					{
						if (tickDelta == -833622048)
						{
							throw new IllegalStateException();
						}
						return true;
					}
				}
			}
			return false;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception,
				new StringBuilder().append("kv.h(").append(')')
					.toString());
		}
	}

	public boolean inSpanX(int x, int spanIndex)
	{
		if (spanIndex >= 0 && spanIndex < this.spanStarts.length)
		{
			int spanStart = this.spanStarts[spanIndex];
			// Start 3 with length 2 accepts x = 3, 4 and 5, so a span covers length + 1 positions;
			// x = 6 is outside.
			if (x >= spanStart && x <= spanStart + this.spanLengths[spanIndex])
			{
				return true;
			}
		}
		return false;
	}

	public boolean inSpanE(int x, int spanIndex)
	{
		if (spanIndex >= 0 && spanIndex < this.spanStarts.length)
		{
			int spanStart = this.spanStarts[spanIndex];
			if (x >= spanStart && x <= spanStart + this.spanLengths[spanIndex])
			{
				return true;
			}
		}
		return false;
	}

	public boolean inSpanV(int x, int spanIndex)
	{
		if (spanIndex >= 0 && spanIndex < this.spanStarts.length)
		{
			int spanStart = this.spanStarts[spanIndex];
			if (x >= spanStart && x <= spanStart + this.spanLengths[spanIndex])
			{
				return true;
			}
		}
		return false;
	}

	SpriteMask(int originX, int originY, int[] spanLengths, int[] spanStarts, int equalsThreshold)
	{
		this.originX = originX * -1807898213;
		this.originY = -963512319 * originY;
		this.spanLengths = spanLengths;
		this.spanStarts = spanStarts;
	}
}
