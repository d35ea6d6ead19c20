package unnamed;

/**
 * The kind of a keyframe-animation entry (ClientCommand's six constants): how many curve slots a
 * group of that kind holds (getCostScaled; ALPHA, the bone transforms, holds 9). The frame-set
 * decoder and DensityMapRenderer.selectMode name the six kinds by these names.
 */
public interface RenderMode extends Coded
{
	RenderMode NORMAL = ClientCommand.EMPTY;
	/**
	 * ADDITIVE and ALPHA are the same constant, and so are BLEND and DELTA, so an identity
	 * comparison cannot tell those names apart.
	 */
	RenderMode ADDITIVE = ClientCommand.ALPHA;
	RenderMode SOFT = ClientCommand.BETA;
	RenderMode HARD = ClientCommand.GAMMA;
	RenderMode BLEND = ClientCommand.DELTA;
	RenderMode CLEAR = ClientCommand.EPSILON;
	RenderMode ALPHA = ClientCommand.ALPHA;
	RenderMode DELTA = ClientCommand.DELTA;

	/** The number of curve slots in a group of this kind. */
	int getCostScaled(int guard);
}
