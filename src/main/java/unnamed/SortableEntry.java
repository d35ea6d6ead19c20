package unnamed;

/**
 * One world of the world list, and the list itself with its sort order. Int fields are stored
 * encoded: id * -944957609, category * -1208284293, count (the location, also the flag index) *
 * 2095420555 and population * -512350001 read the true values; a population of -1 means the world
 * is offline. name is the world's address (the host its login connects to), description its
 * tooltip.
 */
public class SortableEntry
{
	/** The worlds, worldCount of them (encoded: read as worldCount * -1789792685). */
	public static SortableEntry[] entries;
	public static int worldCount = 0;
	/** Position of the next world handed out by UserComparator3, encoded: read as poolCursor * 1216377021. */
	public static int poolCursor = 0;
	/**
	 * The sort keys, most significant first: 0 world number, 1 population, 2 location, 3 type
	 * (members). sortDirections holds, per key, 1 for ascending and 0 for descending (the order
	 * ArraySorter.quickSort gives them; ascending by population puts offline worlds last).
	 */
	public static int[] sortColumns = {0, 1, 2, 3};
	/**
	 * These are replaced by new arrays on every sort, never changed in place.
	 */
	public static int[] sortDirections = {1, 1, 1, 1};

	int id;
	int category;
	int count;
	int population;
	String name;
	String description;

	public SortableEntry()
	{
	}

	/**
	 * The category bits: 0 members, 1 highlighted, 2 dangerous, 3 restricted, 4 event, 5 special,
	 * 6 extra, 7 priority. A world shows the background of the first kind it has in that order (see
	 * KeyInputHandler.drawOverlay), in its members form when bit 0 is set.
	 */
	boolean hasCategory(int bit)
	{
		// The category is decoded first, then one bit is tested. For example, a true category of 5
		// is a members world that is also dangerous.
		return (-1208284293 * this.category & 1 << bit) != 0;
	}

	/** A members world. */
	boolean isAlternate(int guard)
	{
		return this.hasCategory(0);
	}

	boolean isHighlightType(int guard)
	{
		return this.hasCategory(1);
	}

	boolean isDangerType(int guard)
	{
		return this.hasCategory(2);
	}

	boolean isRestrictedType(byte guard)
	{
		return this.hasCategory(3);
	}

	boolean isEventType(byte guard)
	{
		return this.hasCategory(4);
	}

	boolean isSpecialType(byte guard)
	{
		return this.hasCategory(5);
	}

	boolean isExtraType(int guard)
	{
		return this.hasCategory(6);
	}

	boolean hasPriority(int guard)
	{
		return this.hasCategory(7);
	}

	/**
	 * Sorts the world list by a column (a header click): the column becomes the first key with
	 * the given direction, the other keys keep their order behind it.
	 */
	public static void sortWorlds(int column, int direction)
	{
		// New arrays, so a reader holding the old ones keeps a consistent pair.
		int[] columns = new int[4];
		int[] directions = new int[4];
		columns[0] = column;
		directions[0] = direction;
		int next = 1;
		// The column must be 0 to 3. Any other column is never skipped, and writing a fifth key
		// past the end of the arrays throws.
		for (int i = 0; i < 4; i++)
		{
			if (sortColumns[i] != column)
			{
				// For example, clicking column 2 turns the keys {0, 1, 2, 3} into {2, 0, 1, 3},
				// and each key keeps its own direction.
				columns[next] = sortColumns[i];
				directions[next] = sortDirections[i];
				next++;
			}
		}
		sortColumns = columns;
		sortDirections = directions;
		// With no list loaded, only the order is kept, and it applies at the next sort.
		if (entries != null)
		{
			// The upper bound is inclusive: the last world is decoded worldCount - 1.
			ArraySorter.quickSort(entries, 0, -1789792685 * worldCount - 1, sortColumns, sortDirections, (byte) 1);
		}
	}
}
