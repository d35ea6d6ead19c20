package unnamed;

/**
 * The flag script op 7463 sets (SymbolFilter.advanceState): on when the script passes 1.
 */
public class Messages
{
	static boolean flagState;

	Messages()
	{
	}

	/**
	 * guard is not read; only value sets the flag.
	 */
	static void setFlagState(boolean value, int guard)
	{
		flagState = value;
	}
}
