package unnamed;

/**
 * The four kinds IntEntry.buildTypes lists, in that order, with ids 0 to 3. Like the other coded
 * types, every read method returns the id and they are found by id (EnumLookup).
 */
public class OptionKind implements Coded
{
	/**
	 * Ids stay 0 to 3 in this order, matching the list IntEntry.buildTypes makes.
	 */
	static final OptionKind FIRST = new OptionKind(0);
	static final OptionKind SECOND = new OptionKind(1);
	static final OptionKind THIRD = new OptionKind(2);
	static final OptionKind FOURTH = new OptionKind(3);

	final int id;

	OptionKind(int id)
	{
		this.id = id;
	}

	/**
	 * Each read method returns the id unchanged, so any of them finds the kind by id.
	 */
	@Override
	public int readFirst()
	{
		return this.id;
	}

	@Override
	public int readSecond()
	{
		return this.id;
	}

	@Override
	public int readByteScaled(byte value)
	{
		return this.id;
	}

	@Override
	public int readThird()
	{
		return this.id;
	}
}
