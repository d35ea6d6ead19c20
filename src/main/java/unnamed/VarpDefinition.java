package unnamed;

/**
 * A player variable definition (config group 16): the client-side type of the variable, which
 * tells the client which of its own settings follows the variable (0 for none).
 * WidgetState.loadObjectDefinition loads and caches one per id. The file holds opcodes until 0, of
 * which 5 carries the type (unsigned short); the others carry nothing.
 */
public class VarpDefinition extends DbRowTypeBase
{
	static ReferenceCache cache = new ReferenceCache(64);
	/** The config archive the definitions are read from. */
	static Archive archive;

	/**
	 * The type is 0 when opcode 5 never appears.
	 */
	int type;

	VarpDefinition()
	{
	}

	void decode(Buffer buffer, byte guard)
	{
		// The loop ends only on opcode 0. Every other opcode but 5 consumes just its own byte.
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) 0);
			if (opcode == 0)
			{
				return;
			}
			if (opcode == 5)
			{
				this.type = buffer.readUnsignedShort(0);
			}
		}
	}
}
