package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A table of ids (client.lookupTable) that client scripts query with ops 3500-3502: whether an id
 * is in it, and whether its entry is marked active or pinned.
 */
public class LookupTable
{
	/**
	 * Bit masks, so one id can be both active and pinned, with flags 3.
	 */
	static final int ACTIVE = 1;
	static final int PINNED = 2;

	/** The flags (ACTIVE, PINNED) of each id in the table. */
	final Map<Integer, Integer> flags = new HashMap<>();

	LookupTable()
	{
	}

	boolean contains(int id, byte guard)
	{
		return flags.containsKey(id);
	}

	boolean isActive(int id, int guard)
	{
		Integer value = flags.get(id);
		// An id missing from the table reads as neither active nor pinned.
		return value != null && (value & ACTIVE) != 0;
	}

	boolean isPinned(int id, int guard)
	{
		Integer value = flags.get(id);
		return value != null && (value & PINNED) != 0;
	}
}
