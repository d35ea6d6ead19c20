package unnamed;

/**
 * The object a FloatEntryComparator belongs to (it orders that object's map entries, whose values
 * are Floats); the comparator keeps it and reads nothing from it.
 */
public class ComparatorHost
{
	/**
	 * No state; a comparator keeps a reference to it and reads nothing from it.
	 */
	ComparatorHost()
	{
	}
}
