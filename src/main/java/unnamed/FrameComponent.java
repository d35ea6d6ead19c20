package unnamed;

/**
 * One keyframe curve of a skeletal animation: a chain of keys (SceneTile: time, value and the
 * in/out tangent offsets), what happens outside the keys (preMode, postMode), and the cubic
 * coefficients of the segment last evaluated (rebuilt by CurveInterpolator while dirty is set):
 * c0..c3 for time, d0..d3 for value, over tStart..tEnd.
 */
public class FrameComponent
{
	/**
	 * The keys are also linked through next in array order; load sets both.
	 */
	SceneTile[] keys;
	ExtrapolationMode preMode = ExtrapolationMode.CONSTANT;
	ExtrapolationMode postMode = ExtrapolationMode.CONSTANT;
	/** Whether segments are solved as Bezier curves in time (else as plain cubics). */
	boolean direct;
	/** Every key has the same value. */
	boolean flat;
	boolean dirty = true;
	boolean linearSegment;
	float tStart;
	float tEnd;
	float c0;
	float c1;
	float c2;
	float c3;
	float d0;
	float d1;
	float d2;
	float d3;
	/** The key the last segment search started from. */
	private int lastSegment;

	FrameComponent()
	{
	}

	/**
	 * Reads a curve: the key count (unsigned short), the modes before and after the keys (a byte
	 * each), whether it is a Bezier curve (a byte), then the keys.
	 */
	void load(Buffer buffer, int version, int guard)
	{
		int count = buffer.readUnsignedShort(0);
		preMode = ExtrapolationMode.forId(buffer.readUnsignedByte((byte) 0));
		postMode = ExtrapolationMode.forId(buffer.readUnsignedByte((byte) 0));
		// Any nonzero byte selects the Bezier form.
		direct = buffer.readUnsignedByte((byte) 0) != 0;
		keys = new SceneTile[count];
		SceneTile previous = null;
		for (int i = 0; i < count; ++i)
		{
			SceneTile key = new SceneTile();
			key.readSecondary(buffer, version, 0);
			keys[i] = key;
			if (previous != null)
			{
				previous.next = key;
			}

			previous = key;
		}

		// Every load clears the coefficients of an earlier curve by setting dirty.
		updateFlat();
	}

	/** Marks the curve flat when all keys share one value. */
	void updateFlat()
	{
		flat = true;
		// With zero or one key the curve stays flat.
		for (int i = 1; i < getCount(0); ++i)
		{
			if (keys[i].valueB != keys[0].valueB)
			{
				flat = false;
			}
		}

		dirty = true;
	}

	int getCount(int guard)
	{
		return keys == null ? 0 : keys.length;
	}

	/**
	 * The key whose segment holds time t (its time at or before t, the next one's after), or null
	 * outside the keys. Moving to another segment marks the coefficients dirty.
	 */
	SceneTile findSegment(float t, int guard)
	{
		int count = getCount(0);
		for (int i = 0; i < count; ++i)
		{
			// Key times are stored encoded in version and multiplied back; keys are expected in
			// rising time order, and the first match wins.
			float start = keys[i].version * -1166574037;
			boolean last = i == count - 1;
			// The last key's segment has no end: any t at or after its time returns it; t before
			// the first key gives null.
			if (t >= start && (last || t < keys[i + 1].version * -1166574037))
			{
				if (i != lastSegment)
				{
					lastSegment = i;
					dirty = true;
				}

				return keys[i];
			}
		}

		return null;
	}

	/** The curve's value at a frame time. */
	float sample(int time, byte guard)
	{
		return CurveInterpolator.interpolateMonotone(this, (float) time);
	}
}
