package unnamed;

/**
 * Notes that a preference changed; the client loop writes the preferences back to disk on its next
 * cycle (client.savePreferencesIfChanged).
 */
public class SettingsTracker
{
	/**
	 * Volatile, so the client loop sees a write from any thread without a lock.
	 */
	static volatile boolean changed;

	SettingsTracker()
	{
	}

	public static void markChanged(int guard)
	{
		// Only ever set here; clearing the flag is left to the code that saves.
		changed = true;
	}
}
