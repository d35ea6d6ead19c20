package unnamed;

/**
 * The stored form of each value type (TypeRegistry.getReplyMode): 1 an int, 2 a long, 3 a
 * string. Value types are the type characters the client uses elsewhere (EnumDefinition,
 * SoundCache): 's' (115) is a string and every other type is an int.
 */
public class ModeTable
{
	/**
	 * Indexed by the type character, so every char up to 255 has an entry.
	 */
	static final int[] types = new int[256];

	static
	{
		for (int i = 0; i < types.length; i++)
		{
			types[i] = 1;
		}
		types['s'] = 3;
	}

	ModeTable()
	{
	}
}
