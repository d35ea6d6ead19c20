package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/**
 * The platform the client runs on; current is the running one.
 */
public class PlatformState
{
	public static final PlatformState current = new PlatformState();

	PlatformState()
	{
	}

	/** The system clipboard (for cut, copy and paste in text fields). */
	public Clipboard getClipboard(byte guard)
	{
		return Toolkit.getDefaultToolkit().getSystemClipboard();
	}
}
