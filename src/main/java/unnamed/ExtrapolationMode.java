package unnamed;

/**
 * What a keyframe curve gives before its first key or after its last: hold the end value
 * (CONSTANT), continue the end slope (LINEAR), repeat the keys (REPEAT), repeat them shifted by
 * the rise of each cycle (REPEAT_OFFSET), or run them back and forth (MIRROR).
 */
public class ExtrapolationMode
{
	static final ExtrapolationMode CONSTANT = new ExtrapolationMode(0);
	static final ExtrapolationMode LINEAR = new ExtrapolationMode(1);
	static final ExtrapolationMode REPEAT = new ExtrapolationMode(2);
	static final ExtrapolationMode REPEAT_OFFSET = new ExtrapolationMode(3);
	static final ExtrapolationMode MIRROR = new ExtrapolationMode(4);

	/**
	 * The byte read from curve data; forId maps it back to the mode.
	 */
	final int id;

	ExtrapolationMode(int id)
	{
		this.id = id;
	}

	/** The mode with this id; an unknown id holds the end value. */
	static ExtrapolationMode forId(int id)
	{
		// A new mode must be added here too, or forId gives CONSTANT for its id.
		ExtrapolationMode[] modes = {CONSTANT, LINEAR, REPEAT, REPEAT_OFFSET, MIRROR};
		for (ExtrapolationMode mode : modes)
		{
			if (mode.id == id)
			{
				return mode;
			}
		}

		// Unknown ids fall back rather than fail, so decoding a curve goes on.
		return CONSTANT;
	}
}
