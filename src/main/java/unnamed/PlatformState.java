package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * The platform the client runs on; current is the running one.
 */
public class PlatformState
{
	/**
	 * One shared instance; the constructor is package-private.
	 */
	public static final PlatformState current = new PlatformState();

	/** Set by the program that starts the client when its own account flow is in use; a plain start sets neither. */
	boolean blocked;
	boolean ready;

	PlatformState()
	{
	}

	boolean isBlocked(int guard)
	{
		return blocked;
	}

	boolean isReady(int guard)
	{
		return ready;
	}

	/** The system clipboard (for cut, copy and paste in text fields). */
	public Clipboard getClipboard(byte guard)
	{
		// The toolkit is asked on each call. In a headless JVM this throws HeadlessException.
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}
}
