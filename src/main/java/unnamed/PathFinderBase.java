package unnamed;

/**
 * Param definition (config group 11): the type of the param's value and its default value. The
 * hooks onStep, onEnter and onExit are called for each value read from a stream of params; they
 * do nothing unless a subclass (PathFinder) overrides them.
 */
public abstract class PathFinderBase extends DbRowTypeBase
{
	static ReferenceCache cache = new ReferenceCache(64);
	static Archive loader;
	/** Number of param slots of the definition's owner. */
	final int size;
	ParamType paramType = ParamType.INT;
	Object defaultValue;

	PathFinderBase(int size)
	{
		this.size = size;
	}

	void onStep(Buffer buffer, int value, int extra)
	{
	}

	void onEnter(Buffer buffer, int value)
	{
	}

	void onExit(Buffer buffer, int value)
	{
	}

	/** Whether the definition carries a default value. */
	boolean hasValue(short guard)
	{
		return this.defaultValue != null;
	}

	Object getValue(byte guard)
	{
		return this.defaultValue;
	}

	/**
	 * Reads opcodes until a 0 byte: 1 the value type (a ParamType id byte), 2 an int default,
	 * 3 a string default, 4 a long default.
	 */
	void decode(Buffer buffer)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) -90);
			if (opcode == 0)
			{
				return;
			}
			if (opcode == 1)
			{
				this.paramType = ParamType.forId(buffer.readUnsignedByte((byte) -90));
			}
			else if (opcode == 2)
			{
				this.defaultValue = new Integer(buffer.readInt((byte) -82));
			}
			else if (opcode == 3)
			{
				this.defaultValue = buffer.readString(262864078);
			}
			else if (opcode == 4)
			{
				this.defaultValue = new Long(buffer.readLong((byte) -120));
			}
		}
	}
}
