/*
 * Inventory definition with a single int field, decoded from a stream of opcode bytes fetched with
 * loader.getFile(5, id, ...) and kept in a shared cache by id. getDefinition, loadDefinition and
 * fetchDefinition perform the same lookup: they check the cache first, then decode and store the
 * result. Each reader loops over unsigned bytes until it reads a 0 byte and hands every other
 * opcode to readOpcode.
 */
package unnamed;

import net.runelite.rs.api.RSInvDefinition;

public class InvDefinition extends DbRowTypeBase implements RSInvDefinition
{
	void readOpcodes(Buffer buffer)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) -125);
			if (opcode == 0)
			{
				return;
			}

			readOpcode(buffer, opcode, (byte) -41);
		}
	}

	void decode(Buffer buffer, int guard)
	{
		try
		{
			while (true)
			{
				int opcode = buffer.readUnsignedByte((byte) -90);
				if (opcode == 0)
				{
					// The guard is checked only when the 0 terminator is reached, so a wrong value
					// throws after the whole record has been read; the lookups pass 232861305.
					if (guard != 232861305)
					{
						throw new IllegalStateException();
					}
					return;
				}

				readOpcode(buffer, opcode, (byte) 42);
			}
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fq.v(" + ')');
		}
	}

	void readValue(Buffer buffer, int opcode)
	{
		if (2 == opcode)
		{
			value = buffer.readInt((byte) -82) * 138747863;
		}
	}

	public static void setLoader(Archive loader)
	{
		InvDefinition.loader = loader;
	}

	/**
	 * Setter for {@link #loader}
	 * 
	 * @param loader
	 *            new value for loader
	 */
	public static void setLoaderRef(Archive loader)
	{
		InvDefinition.loader = loader;
	}

	void readOpcodeList(Buffer buffer)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) -88);
			if (opcode == 0)
			{
				return;
			}

			readOpcode(buffer, opcode, (byte) 94);
		}
	}

	public static InvDefinition getDefinition(int id)
	{
		InvDefinition def = (InvDefinition) cache.get(id);
		if (null != def)
		{
			return def;
		}
		// When loader returns no data, the definition stays empty with value 0 and is still
		// cached, so later calls for that id do not query loader again.
		byte[] data = loader.getFile(5, id, (byte) 1);
		def = new InvDefinition();
		if (null != data)
		{
			def.decode(new Buffer(data), 232861305);
		}

		cache.put(def, id);
		return def;
	}

	void readOpcode(Buffer buffer, int opcode, byte guard)
	{
		try
		{
			// Only opcode 2 is understood, and it reads an int into value, scaled by a constant.
			// Other opcodes consume no bytes, so any payload they carried would be read as the
			// next opcode. Guard 109 throws, but the readers here pass other values.
			if (2 == opcode)
			{
				if (guard == 109)
				{
					throw new IllegalStateException();
				}

				value = buffer.readInt((byte) 50) * 138747863;
			}

		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fq.x(" + ')');
		}
	}

	/**
	 * Setter for {@link #loader}.
	 * 
	 * @param loader
	 *            new value for loader
	 */
	public static void setLoaderInstance(Archive loader)
	{
		InvDefinition.loader = loader;
	}

	public static InvDefinition loadDefinition(int id)
	{

		InvDefinition def = (InvDefinition) cache.get(id);
		if (null != def)
		{
			return def;
		}

		byte[] data = loader.getFile(5, id, (byte) 1);
		def = new InvDefinition();
		if (null != data)
		{
			def.decode(new Buffer(data), 232861305);
		}

		cache.put(def, id);
		return def;
	}

	InvDefinition()
	{
		value = 0;
	}

	void readOpcodeStream(Buffer buffer)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) -78);
			if (opcode == 0)
			{
				return;
			}

			readOpcode(buffer, opcode, (byte) 97);
		}
	}

	public static InvDefinition fetchDefinition(int id)
	{
		InvDefinition def = (InvDefinition) cache.get(id);

		if (null != def)
		{
			return def;
		}

		byte[] data = loader.getFile(5, id, (byte) 1);
		def = new InvDefinition();
		if (null != data)
		{
			def.decode(new Buffer(data), 232861305);
		}

		cache.put(def, id);
		return def;
	}

	public int value;
	static ReferenceCache cache = new ReferenceCache(64);
	static Archive loader;
	static int spare;
}
