/*
 * Text-valued option whose getTextAt, getValueText and getDisplayName all return the same value
 * string, stored as given; it reports type 1 and mode 1.
 */
package unnamed;

public class StringOption extends Option
{
	@Override
	public String getTextAt(int guard)
	{
		try
		{
			return this.value;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fr.e(" + ')');
		}
	}

	/**
	 * Sets its own owner field as well as the hidden one in Option.
	 */
	StringOption(OptionSet owner, String name, String value) { super(owner, name); this.owner = owner; this.value = value; }

	@Override
	public String getValueText()
	{
		return this.value;
	}

	@Override
	public int getType()
	{
		return 1;
	}

	@Override
	public int getMode(byte guard)
	{
		try
		{
			return 1;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fr.h(" + ')');
		}
	}

	@Override
	public String getDisplayName()
	{
		return this.value;
	}

	final OptionSet owner;

	static final int BASE_LEVEL = 5;

	String value;

	static DiskArchive sharedLoader;

	static final int HASH_KEY = 19136776;

	public static final int MAX_SIZE = 24;
}
