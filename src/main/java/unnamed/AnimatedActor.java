package unnamed;

/**
 * The scene object side of an actor that the host watches: each change of the animation, the
 * overhead text, the spot animation or the interacting target is reported through one of the
 * change hooks below, so the host can follow it. Also holds the low-bit mask helper.
 */
public abstract class AnimatedActor extends Renderable
{
	/** Number of change reports since creation, so the host can tell whether it missed one. */
	int changeCount;

	protected AnimatedActor()
	{
	}

	/** A mask of the low bits: bitMask(3) is 7. */
	static int bitMask(int bits, int guard)
	{
		// The shift count is taken mod 32, so bitMask(32) is 0, and bitMask(0) is 0 as well.
		return (1 << bits) - 1;
	}

	void animationChanged(int guard)
	{
		// Every hook only raises the counter, so two differing counts mean at least one change
		// happened between them.
		++changeCount;
	}

	void overheadTextChanged(int guard)
	{
		++changeCount;
	}

	void spotAnimationChanged(int guard)
	{
		++changeCount;
	}

	void interactingChanged(int guard)
	{
		++changeCount;
	}
}
