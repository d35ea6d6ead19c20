package unnamed;

/**
 * Enum definition (config group 8): a map from int keys to int or string values, with the key and
 * value types as type chars (115 's' for strings) and a default value. Script ops 3400 to 3411
 * (SoundCache.executeSoundOp) read it.
 */
public class EnumDefinition extends DbRowTypeBase
{
	static ReferenceCache cache = new ReferenceCache(64);
	static Archive loader;
	int keyType;
	int valueType;
	String defaultString = "";
	int defaultInt;
	int entryCount;
	int[] keys;
	int[] intValues;
	String[] stringValues;

	EnumDefinition()
	{
	}

	/** The definition with the given id; an id the archive lacks gives an empty definition. */
	static EnumDefinition get(int id, int guard)
	{
		// The cache hands every caller the same instance, so a change made to a returned
		// definition is seen by all later callers.
		EnumDefinition definition = (EnumDefinition) cache.get((long) id);
		if (definition != null)
		{
			return definition;
		}
		// With no archive set, or no file for the id, the definition keeps its defaults and is
		// still cached, so later calls return that empty one while it stays cached.
		byte[] data = loader == null ? null : loader.getFile(8, id, (byte) 1);
		definition = new EnumDefinition();
		if (data != null)
		{
			definition.decode(new Buffer(data));
		}
		cache.put(definition, (long) id);
		return definition;
	}

	/**
	 * Opcodes until a 0 byte: 1 key type char, 2 value type char, 3 default string, 4 default
	 * int, 5 string entries, 6 int entries (a short count, then per entry an int key and the
	 * value).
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
				this.keyType = buffer.readUnsignedByte((byte) -90);
			}
			else if (opcode == 2)
			{
				this.valueType = buffer.readUnsignedByte((byte) -90);
			}
			else if (opcode == 3)
			{
				this.defaultString = buffer.readString(262864078);
			}
			else if (opcode == 4)
			{
				// Stored encoded, like entryCount.
				this.defaultInt = buffer.readInt((byte) -82) * -1908365237;
			}
			else if (opcode == 5 || opcode == 6)
			{
				// Each opcode 5 or 6 block replaces keys and the count; a value array of the other
				// kind from an earlier block is kept as it was.
				int count = buffer.readUnsignedShort((byte) 1);
				// Stored encoded; getSize multiplies it back to the plain count.
				this.entryCount = count * -1871157375;
				this.keys = new int[count];
				if (opcode == 5)
				{
					this.stringValues = new String[count];
				}
				else
				{
					this.intValues = new int[count];
				}
				for (int i = 0; i < count; i++)
				{
					this.keys[i] = buffer.readInt((byte) -82);
					if (opcode == 5)
					{
						this.stringValues[i] = buffer.readString(262864078);
					}
					else
					{
						this.intValues[i] = buffer.readInt((byte) -82);
					}
				}
			}
		}
	}

	/** Number of entries. */
	int getSize(int guard)
	{
		return this.entryCount * -1015031679;
	}
}
