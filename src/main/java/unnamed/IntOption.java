/*
 * Integer-valued option that stores its value multiplied by a constant and reports type 0 and mode
 * 0, plus a static helper that sets FileStore's root directory.
 */
package unnamed;

import java.io.File;

public class IntOption extends Option
{
	/**
	 * Works like FileStore.setRootDir, except that a missing directory with guard at or above
	 * -446631407 throws IllegalStateException instead.
	 */
	public static void initFileStore(File root, int guard)
	{
		try
		{
			FileStore.rootDir = root;
			if (!FileStore.rootDir.exists())
			{
				if (guard >= -446631407)
				{
					throw new IllegalStateException();
				}
				throw new RuntimeException("");
			}
			else
			{
				FileStore.ready = true;
			}
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fu.h(" + ')');
		}
	}

	@Override
	public int getIndex(int guard)
	{
		try
		{
			return this.value * 729229157;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fu.q(" + ')');
		}
	}

	/**
	 * Sets its own owner field as well as the hidden one in Option; getCount and getIndex both
	 * return value multiplied by 729229157.
	 */
	IntOption(OptionSet owner, String name, int value) { super(owner, name); this.owner = owner; this.value = value * -211766675; }

	@Override
	public int getType()
	{
		return 0;
	}

	@Override
	public int getCount()
	{
		return this.value * 729229157;
	}

	@Override
	public int getMode(byte guard)
	{
		try
		{
			return 0;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fu.h(" + ')');
		}
	}

	final OptionSet owner;

	static DiskArchive sharedLoader;

	static final int MASK = 4095;

	int value;

	public static final String DATE_HINT = "Please ensure date follows the format";

	static final int FORMAT_VERSION = 3;
}
