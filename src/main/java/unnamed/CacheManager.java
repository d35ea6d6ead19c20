package unnamed;

/**
 * A param definition (config group 11) as the script ops read it (MemberEntry.loadOrCreate loads
 * and caches one per id): the type of the param's value and its default. The file layout is the
 * one PathFinderBase reads: opcodes until 0; 1 the value type (a ParamType id byte), 2 an int
 * default, 3 a string default, 4 a long default. defaultInt is stored encoded: read as
 * defaultInt * 818744259.
 */
public class CacheManager extends DbRowTypeBase
{
	/** Definitions by id, filled by MemberEntry.loadOrCreate; EntryComparator.flushCache empties it. */
	static ReferenceCache cache = new ReferenceCache(64);
	/** The config archive the definitions are read from. */
	static Archive loader;

	/**
	 * Stays INT unless opcode 1 names another type.
	 */
	ParamType type = ParamType.INT;
	int defaultInt;
	String defaultString;
	long defaultLong;

	CacheManager()
	{
	}

	void decode(Buffer buffer, byte guard)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) -90);
			// Opcode 0 ends the definition. Every other opcode is handled in turn until it
			// appears.
			if (opcode == 0)
			{
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	/**
	 * An opcode other than 1 to 4 reads no bytes.
	 */
	void decodeOpcode(Buffer buffer, int opcode)
	{
		if (opcode == 1)
		{
			this.type = ParamType.forId(buffer.readUnsignedByte((byte) -90));
		}
		else if (opcode == 2)
		{
			// Multiplying by -920535829 encodes the value, so reading defaultInt * 818744259 gives
			// it back.
			this.defaultInt = buffer.readInt((byte) -82) * -920535829;
		}
		else if (opcode == 3)
		{
			this.defaultString = buffer.readString(262864078);
		}
		else if (opcode == 4)
		{
			this.defaultLong = buffer.readLong((byte) -120);
		}
	}

	/** Runs after decoding, whether or not there was a file; nothing is derived. */
	void postDecode(byte guard)
	{
	}

	/** Whether the param's values are strings (they then go to the string stack). */
	boolean isString(int guard)
	{
		return this.type == ParamType.STRING;
	}
}
