package unnamed;

/**
 * The type of a param's value: the class its values are read as (ParamHolder.readEntry).
 */
public class ParamType
{
	static final ParamType INT = new ParamType(0, Integer.class);
	static final ParamType LONG = new ParamType(1, Long.class);
	static final ParamType STRING = new ParamType(2, String.class);
	final int id;
	final Class valueClass;

	ParamType(int id, Class valueClass)
	{
		this.id = id;
		this.valueClass = valueClass;
	}

	static ParamType forId(int id)
	{
		// Any other id, including 0 and negative ids, falls back to INT.
		return id == 1 ? LONG : id == 2 ? STRING : INT;
	}
}
