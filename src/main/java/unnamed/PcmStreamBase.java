package unnamed;

import net.runelite.rs.api.RSPcmStream;

/**
 * A source of PCM frames that can be mixed into an int buffer or skipped, and that may own child
 * streams. The player schedules a tree of these: next, priority, group and active belong to that
 * schedule and are separate from the list links inherited from BaseNode. Subclasses override one
 * name of each family (first child, next child, mix, skip, cost); the other names of a family
 * lead to the same behaviour.
 */
public abstract class PcmStreamBase extends BaseNode implements RSPcmStream {

	/**
	 * Set by the player's schedule pass: an active stream is mixed by render, an inactive one only
	 * skips the same number of frames so that it stays in time.
	 */
	volatile boolean active = true;

	/**
	 * Link inside one of the player's priority buckets; null between schedule passes.
	 */
	PcmStreamBase next;

	/**
	 * Priority 0..255 given by the last schedule pass.
	 */
	int priority;

	/**
	 * Streams sharing a group share one cost budget per schedule level.
	 */
	BucketGroup group;

	/**
	 * The sound this stream plays, if any.
	 */
	SoundBase sound;

	protected PcmStreamBase() {
	}

	/**
	 * First child stream, or null for a leaf. Leads to initialSubStream, then peekNextSource.
	 */
	protected PcmStreamBase firstChild() {
		return this.initialSubStream();
	}

	/**
	 * Child after the one last returned by firstChild or nextChild, or null.
	 */
	protected PcmStreamBase nextChild() {
		return this.stepSubStream();
	}

	protected PcmStreamBase initialSubStream() {
		return this.peekNextSource();
	}

	/**
	 * Default of the first-child family: when no name in the family is overridden, the stream is a
	 * leaf.
	 */
	protected PcmStreamBase peekNextSource() {
		return null;
	}

	protected PcmStreamBase stepSubStream() {
		return this.advanceToNextSource();
	}

	/**
	 * Default of the next-child family, ending the child walk at once.
	 */
	protected PcmStreamBase advanceToNextSource() {
		return null;
	}

	/**
	 * These names all end in firstChild, so overriding firstChild, initialSubStream or
	 * peekNextSource changes every one. An override of firstChild that calls one of them recurses
	 * without end.
	 */
	protected PcmStreamBase nextSubStream() {
		return this.firstChild();
	}

	protected PcmStreamBase frontSubStream() {
		return this.firstChild();
	}

	protected PcmStreamBase leadingSubStream() {
		return this.firstChild();
	}

	protected PcmStreamBase peekNextSourceChecked() {
		return this.firstChild();
	}

	protected PcmStreamBase peekSource() {
		return this.firstChild();
	}

	protected PcmStreamBase peekSourceAlt() {
		return this.firstChild();
	}

	/**
	 * These names all end in nextChild, so an override of nextChild that calls one of them
	 * recurses without end.
	 */
	protected PcmStreamBase followingSubStream() {
		return this.nextChild();
	}

	protected PcmStreamBase advanceSubStream() {
		return this.nextChild();
	}

	protected PcmStreamBase afterSubStream() {
		return this.nextChild();
	}

	protected PcmStreamBase successorSubStream() {
		return this.nextChild();
	}

	protected PcmStreamBase nextSourceAlt() {
		return this.nextChild();
	}

	protected PcmStreamBase nextSourceAlt2() {
		return this.nextChild();
	}

	protected PcmStreamBase nextSourceAlt3() {
		return this.nextChild();
	}

	protected PcmStreamBase nextSourceAlt4() {
		return this.nextChild();
	}

	/**
	 * Adds length frames into buffer from offset (two ints per frame in stereo). Leads to
	 * mixIntoRange; a stream that overrides neither adds nothing.
	 */
	protected void mixInto(int[] buffer, int offset, int length) {
		this.mixIntoRange(buffer, offset, length);
	}

	/**
	 * Default of the mix family: buffer is left as it was.
	 */
	protected void mixIntoRange(int[] buffer, int offset, int length) {
	}

	/**
	 * Every mix name ends in mixInto, so overriding mixInto or mixIntoRange changes all of them.
	 */
	protected void mixIntoBuffer(int[] buffer, int offset, int length) {
		this.mixInto(buffer, offset, length);
	}

	protected void mixIntoBlock(int[] buffer, int offset, int length) {
		this.mixInto(buffer, offset, length);
	}

	protected void fillBufferAlt(int[] buffer, int offset, int length) {
		this.mixInto(buffer, offset, length);
	}

	protected void fillBufferAlt2(int[] buffer, int offset, int length) {
		this.mixInto(buffer, offset, length);
	}

	/**
	 * Moves count frames forward without output.
	 */
	protected void skipSamples(int count) {
	}

	/**
	 * Every skip name ends in skipSamples.
	 */
	protected void skipSamplesTimed(int count) {
		this.skipSamples(count);
	}

	protected void skipSamplesAlt(int count) {
		this.skipSamples(count);
	}

	/**
	 * What mixing this stream costs the player's budget per schedule pass. Leads to getLoopCount.
	 */
	int cost() {
		return this.getLoopCount();
	}

	/**
	 * A stream that overrides no name of the cost family costs nothing.
	 */
	protected int getLoopCount() {
		return 0;
	}

	/**
	 * Every cost name ends in cost, then getLoopCount.
	 */
	protected int getFrameOffset() {
		return this.cost();
	}

	protected int getWritePosition() {
		return this.cost();
	}

	protected int getReadPosition() {
		return this.cost();
	}

	protected int getBufferSize() {
		return this.cost();
	}

	protected int getDelayStatus() {
		return this.cost();
	}

	protected int getReverbStatus() {
		return this.cost();
	}

	protected int getChannelCount() {
		return this.cost();
	}

	protected int getSampleRate() {
		return this.cost();
	}

	/**
	 * Share of the parent's priority this stream gets, 0..255 (255 = all of it).
	 */
	int getWeight() {
		// Default: a stream takes its parent's whole priority.
		return 255;
	}

	/**
	 * Mixes when the last schedule pass made this stream active, otherwise skips the same frames.
	 */
	final void render(int[] buffer, int offset, int length) {
		if (this.active) {
			this.mixInto(buffer, offset, length);
		} else {
			this.skipSamples(length);
		}
	}

	/**
	 * Goes through render, so it also obeys active.
	 */
	final void mixSamples(int[] buffer, int offset, int length) {
		this.render(buffer, offset, length);
	}
}
