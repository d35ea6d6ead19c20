package unnamed;

/**
 * Varbit definition (config group 14): a bit range of one varp. slot is the varp, shift the
 * lowest bit and mask the highest bit of the range (see VarBits.getVarBitA).
 */
public class ScriptCacheEntry extends DbRowTypeBase
{
	static ReferenceCache cache = new ReferenceCache(64);
	static Archive loader;
	int slot;
	int shift;
	int mask;

	ScriptCacheEntry()
	{
	}

	/** Reads opcodes until a 0 byte; opcode 1 carries the varp (short), low bit and high bit. */
	void decode(Buffer buffer, int guard)
	{
		try
		{
			while (true)
			{
				int opcode = buffer.readUnsignedByte((byte) -90);
				if (opcode == 0)
				{
					return;
				}
				// Opcode 1 is the only one that carries data.
				if (opcode == 1)
				{
					this.slot = buffer.readUnsignedShort((byte) 1) * -1132738645;
					this.shift = buffer.readUnsignedByte((byte) -90) * -993378469;
					this.mask = buffer.readUnsignedByte((byte) -90) * -1406874437;
				}
			}
		}
		catch (RuntimeException ex)
		{
			// The method tag is added to the wrapped exception.
			throw ExceptionWrapper.wrap(ex, "ui.vb(" + ')');
		}
	}

	/**
	 * Chat text as it is shown: each sentence starts with an upper-case letter and the rest is lower
	 * case. A sentence ends at '.', '!' or '?'.
	 */
	static String normalize(String text, int guard)
	{
		// Lower-casing everything first means only sentence starts end up upper case: "hELLO.
		// wORLD" becomes "Hello. World".
		char[] chars = text.toLowerCase().toCharArray();
		boolean sentenceStart = true;
		for (int i = 0; i < chars.length; ++i)
		{
			char ch = chars[i];
			// Characters that are not letters keep the start open, so "3 apples" becomes "3
			// Apples".
			if (sentenceStart && Character.isLetter(ch))
			{
				chars[i] = Character.toUpperCase(ch);
				sentenceStart = false;
			}
			else if (ch == '.' || ch == '!' || ch == '?')
			{
				sentenceStart = true;
			}
		}
		return new String(chars);
	}
}
