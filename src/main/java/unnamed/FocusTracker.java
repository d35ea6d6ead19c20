package unnamed;

/**
 * The tooltip component (type 8) under the pointer, found by StateSyncHandler.updateEntities and
 * drawn by ConditionEvaluator.renderWidgets once client.tooltipTimer reaches client.tooltipDelay;
 * null when none. A logic cycle clears it (reset) before the components take the pointer and
 * counts the timer (tick) after.
 */
public class FocusTracker
{
	static ScriptContext2 focused;
	/** The tooltip component of the last cycle. */
	static ScriptContext2 last;

	FocusTracker()
	{
	}

	static void reset()
	{
		focused = null;
	}

	/**
	 * The timer restarts at 0 when the pointer is on another tooltip component than last cycle (or
	 * on none), and otherwise counts up to the delay; the component is drawn again when its tooltip
	 * is due.
	 */
	static void tick()
	{
		// Any change of component, to or from none included, restarts the timer and skips counting
		// this cycle.
		if (focused != last)
		{
			last = focused;
			client.tooltipTimer = 0;
			return;
		}
		if (focused == null)
		{
			return;
		}
		// Both are stored encoded: decode, count, then encode again on write.
		int timer = client.tooltipTimer * -808600101;
		int delay = client.tooltipDelay * 165156689;
		if (timer < delay)
		{
			timer++;
			client.tooltipTimer = timer * -368970157;
			// Redrawn only on the cycle the timer reaches the delay; after that it stops counting.
			// Example: delay 3 counts 1, 2, 3 and redraws on the third.
			if (timer == delay)
			{
				BufferPatcher.invalidate(focused, (byte) 0);
			}
		}
	}
}
