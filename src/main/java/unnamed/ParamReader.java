package unnamed;

/**
 * Reads int values from a ParamHolder by id (the reader of a CursorState).
 */
public class ParamReader
{
	final ParamHolder params;

	ParamReader(ParamHolder params)
	{
		this.params = params;
	}

	/** The int value the holder has for the id, or -1 when it has none. */
	int lookup(int key, byte guard)
	{
		Object value = params.lookup(key);
		// A stored -1 and any value that is not an Integer both return -1.
		return value instanceof Integer ? (Integer) value : -1;
	}
}
