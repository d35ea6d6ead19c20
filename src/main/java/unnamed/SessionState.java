package unnamed;

/**
 * The type of ClientUtils.cachedSession. No file reads or sets a member of it, so it declares
 * none.
 */
public class SessionState
{
	/**
	 * Declares no fields, so there is nothing to set up here or to free in close.
	 */
	SessionState()
	{
	}

	/** Ends the session; it holds nothing of its own to release. */
	void close(byte guard)
	{
	}
}
