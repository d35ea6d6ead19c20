package unnamed;

import net.runelite.rs.api.RSRunException;

/**
 * A run-time failure tagged with the call sites it passed through. Wrapping a wrapper again appends the
 * new tag, so the message reads as the path from the failing method outwards.
 */
public class ExceptionWrapper extends RuntimeException implements RSRunException
{
	Throwable parent;
	String trace;

	ExceptionWrapper(Throwable parent, String trace)
	{
		super(parent);
		this.parent = parent;
		this.trace = trace;
	}

	public static ExceptionWrapper wrap(Throwable cause, String site)
	{
		ExceptionWrapper wrapper;
		if (cause instanceof ExceptionWrapper)
		{
			wrapper = (ExceptionWrapper) cause;
			// An existing wrapper is reused and changed in place, so its parent stays the first
			// failure. Example: trace "a" wrapped again at "b" reads "a b".
			wrapper.trace = wrapper.trace + ' ' + site;
		}
		else
		{
			wrapper = new ExceptionWrapper(cause, site);
		}

		return wrapper;
	}

	@Override
	public Throwable getParent()
	{
		return parent;
	}

	@Override
	public String getMessage()
	{
		// Only the site trail; the failure's own message is on getParent.
		return trace;
	}
}
