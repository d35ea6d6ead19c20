package unnamed;

/**
 * Starts a pass over the world list for the scripts (op 6501): the cursor goes back to the first
 * world, which is handed out; UserComparator3.nextEntry (op 6502) hands out the following ones.
 */
public class EntryProvider
{
	EntryProvider()
	{
	}

	/** The first world of the list, or null when the list is empty. */
	static SortableEntry getEntry(int guard)
	{
		// Resetting the cursor first makes nextEntry start at the first world; an empty list gives
		// null.
		SortableEntry.poolCursor = 0;
		return UserComparator3.nextEntry(1979079946);
	}
}
