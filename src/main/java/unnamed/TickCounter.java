package unnamed;

/**
 * Holder of loose statics.
 */
public class TickCounter
{
	/**
	 * The login box page now shown; a response handler compares it before and after to learn
	 * whether it picked a page itself.
	 */
	static int read(int guard)
	{
		// Decodes the value that ThreadUtil.postEvent stores.
		return ClientConfig.loginIndex * 860431235;
	}
}
