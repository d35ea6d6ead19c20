/*
 * Base class for named options owned by an OptionSet. getLabel, getNameAt and getName all return
 * the name, while the value accessors default to null and the counters to -1 until a subclass
 * overrides them. getType and getMode are left to subclasses, which return 0 in IntOption and 1 in
 * StringOption.
 */
package unnamed;

public abstract class Option
{
	public String getLabel()
	{
		return this.name;
	}

	public String getNameAt(int guard)
	{
		try
		{
			return this.name;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fv.r(" + ')');
		}
	}

	public abstract int getMode(byte guard);

	public String getTextAt(int guard)
	{
		try
		{
			return null;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fv.e(" + ')');
		}
	}

	Option(OptionSet owner, String name) {
		this.owner = owner;

		this.name = name; }

	public abstract int getType();

	public String getValueText()
	{
		return null;
	}

	public String getDisplayName()
	{
		return null;
	}

	public int getCount()
	{
		return -1;
	}

	public String getName()
	{
		return this.name;
	}

	public int getIndex(int guard)
	{
		try
		{
			return -1;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fv.q(" + ')');
		}
	}

	String name;

	final OptionSet owner;

	static int counter;

	static final int PANEL_HEIGHT = 53;

	static final int LAYOUT_FLAGS = 19136830;

	static final int KIND = 1;

	static ChatChannel alignment;
}
