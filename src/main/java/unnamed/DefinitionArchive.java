package unnamed;

/**
 * A body kit definition (config group 3): which body part the kit dresses, its models, the head
 * models of the chat head, whether the appearance designer offers it, and its recolours.
 * AbstractBufferedSocket.loadDefinitionFile loads and caches one per id. The file holds opcodes
 * until 0: 1 the body part (byte), 2 the models (a count byte, then unsigned shorts), 3 not
 * selectable, 40 recolours (a count byte, then pairs of unsigned shorts), 60 to 69 one head model
 * each (unsigned short).
 */
public class DefinitionArchive extends DbRowTypeBase
{
	static ReferenceCache cache = new ReferenceCache(64);
	/** The config archive the kits are read from. */
	static Archive archive;

	/** The body part the kit dresses, -1 for none. */
	int bodyPart = -1;
	int[] models;
	/**
	 * Ten slots for opcodes 60 to 69; -1 marks a slot with no head model.
	 */
	int[] headModels = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
	boolean selectable = true;
	short[] recolorFrom;
	short[] recolorTo;

	DefinitionArchive()
	{
	}

	void decode(Buffer buffer, byte guard)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte((byte) 0);
			if (opcode == 0)
			{
				return;
			}
			// Unknown opcodes consume only their opcode byte.
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer buffer, int opcode)
	{
		if (opcode == 1)
		{
			// Stays -1 when the file has no opcode 1.
			this.bodyPart = buffer.readUnsignedByte((byte) 0);
		}
		else if (opcode == 2)
		{
			int count = buffer.readUnsignedByte((byte) 0);
			this.models = new int[count];
			for (int i = 0; i < count; ++i)
			{
				this.models[i] = buffer.readUnsignedShort(0);
			}
		}
		else if (opcode == 3)
		{
			this.selectable = false;
		}
		else if (opcode == 40)
		{
			int count = buffer.readUnsignedByte((byte) 0);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int i = 0; i < count; ++i)
			{
				// The cast keeps 16 bits, so a value above 32767 reads back negative unless it is
				// masked with 0xffff.
				this.recolorFrom[i] = (short) buffer.readUnsignedShort(0);
				this.recolorTo[i] = (short) buffer.readUnsignedShort(0);
			}
		}
		else if (opcode >= 60 && opcode < 70)
		{
			// opcode - 60 maps opcodes 60..69 to slots 0..9.
			this.headModels[opcode - 60] = buffer.readUnsignedShort(0);
		}
	}
}
