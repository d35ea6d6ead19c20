package unnamed;

/**
 * A struct definition: a bag of params (int or string values by param id) kept in the config
 * archive, group 34, one file per id. ConfigLoader.get loads and caches one per id; the file holds
 * opcodes until 0, of which 249 is the params block (ItemDefinition.readParams); the struct_param
 * script op (ChunkedMessage 6516) reads a value with the param's default for a missing one.
 */
public class ConfigLoader extends DbRowTypeBase
{
	/** The config archive group of the struct definitions. */
	static final int GROUP = 34;
	static ReferenceCache cache = new ReferenceCache(64);
	/** The config archive; while it is not set every struct is empty. */
	static Archive archive;

	/**
	 * Null until a 249 block is decoded.
	 */
	IterableNodeHashTable params;

	ConfigLoader()
	{
	}

	/** The struct with this id; one with no data has no params. */
	static ConfigLoader get(int id, int guard)
	{
		// Structs with no data are cached too, so a missing file is not fetched again while its
		// entry stays cached.
		ConfigLoader cached = (ConfigLoader) cache.get(id);
		if (cached != null)
		{
			return cached;
		}

		ConfigLoader definition = new ConfigLoader();
		// While the archive is unset the struct gets no params, and that empty struct is cached
		// like any other.
		byte[] data = archive == null ? null : archive.getFile(GROUP, id, (byte) 1);
		if (data != null)
		{
			definition.decode(new Buffer(data));
		}

		cache.put(definition, id);
		return definition;
	}

	void decode(Buffer buffer)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) 0);
			if (opcode == 0)
			{
				return;
			}
			// Any other opcode consumes only its opcode byte.
			if (opcode == 249)
			{
				this.params = ItemDefinition.readParams(buffer, this.params);
			}
		}
	}

	/** An int param of the struct, or the default. */
	int getIntParam(int paramId, int defaultValue, byte guard)
	{
		return ItemDefinition.intParam(this.params, paramId, defaultValue);
	}

	/** A string param of the struct, or the default. */
	String getStringParam(int paramId, String defaultValue, int guard)
	{
		return ItemDefinition.stringParam(this.params, paramId, defaultValue);
	}
}
