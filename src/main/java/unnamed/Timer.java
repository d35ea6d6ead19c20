package unnamed;

/**
 * A timer node of the effects mixer: delay counts the frames until it is due, and when it falls
 * due the mixer calls advance, whose result is the next delay, or negative to end the timer.
 * The class also holds the millisecond clock that the PCM player measures its windows with.
 */
public class Timer extends BaseNode {

	/**
	 * Frames until due, counted from the mixer's last rebase.
	 */
	int delay;

	static long lastClock;

	static long clockShift;

	Timer() {
	}

	/**
	 * Runs the due timer. A plain timer has nothing to repeat, so it ends at once.
	 */
	int advance(SubStreamMixer mixer) {
		// A negative result tells the mixer to drop the timer.
		return -1;
	}

	/**
	 * Clears the delay of a timer that has ended, so it can be inserted again later.
	 */
	void reset() {
		// Only the delay is cleared; the node's links are the mixer's concern.
		this.delay = 0;
	}

	/**
	 * Milliseconds that never run backwards: when the system clock is set back, the difference
	 * is added to every later reading.
	 */
	static synchronized long now(byte guard) {
		long time = System.currentTimeMillis();
		// For example, if the last reading was 1000 and the clock now says 400, the shift grows by
		// 600, so this call returns 1000 again.
		if (time < lastClock) {
			clockShift += lastClock - time;
		}

		lastClock = time;
		// The first call starts from lastClock 0, so no shift is added.
		return time + clockShift;
	}
}
