package unnamed;

/**
 * One shared value object per value type (ReplyMode): the type's zero value (0, 0L or the empty
 * string), made on first request and handed out again afterwards.
 */
public class ObjectCache2
{
	/**
	 * Guarded only by getObject being synchronized; a HashMap is not thread-safe by itself.
	 */
	static final java.util.Map<ReplyMode, Object> objects = new java.util.HashMap<>();

	/** The zero value of the mode's type; null for a null mode or a type without one. */
	static synchronized Object getObject(ReplyMode mode, byte guard)
	{
		if (mode == null)
		{
			return null;
		}

		Object value = objects.get(mode);
		if (value == null)
		{
			if (mode.type == Integer.class)
			{
				value = Integer.valueOf(0);
			}
			else if (mode.type == Long.class)
			{
				value = Long.valueOf(0L);
			}
			else if (mode.type == String.class)
			{
				value = "";
			}

			// Only types with a zero value are kept, so other types return null on every call.
			if (value != null)
			{
				objects.put(mode, value);
			}
		}

		return value;
	}
}
