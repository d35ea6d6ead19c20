package unnamed;

import java.util.HashMap;

/**
 * A client script as stored in the scripts archive (one group a script, file 0), passed to the
 * opcode handlers while it runs.
 *
 * Layout: instruction count (short); int locals, string locals, int arguments, string arguments
 * (one byte each); switch tables (a count byte, then per table a short size and size pairs of int
 * key and int jump); then per instruction the opcode (short) and its operand: a string for
 * ScriptRuntime.PUSH_STRING, an int for every other opcode below 100, one byte from 100 up (1 when
 * the op acts on the secondary target widget).
 */
public class ScriptContext extends DbRowTypeBase
{
	static ReferenceCache cache = new ReferenceCache(128);
	static Archive archive;
	int[] opcodes;
	int[] intOperands;
	String[] stringOperands;
	int intLocalCount;
	int stringLocalCount;
	int intArgumentCount;
	int stringArgumentCount;
	HashMap[] switches;

	ScriptContext()
	{
	}

	/** The script with the given id, from the cache or else the archive; null when absent. */
	static ScriptContext load(int id)
	{
		ScriptContext script = (ScriptContext) cache.get((long) id);
		if (script != null)
		{
			return script;
		}
		if (archive == null)
		{
			return null;
		}
		byte[] data = archive.getFile(id, 0, (byte) 1);
		// An empty file is treated as absent and is not cached, so the archive is asked again on
		// the next load.
		if (data == null || data.length == 0)
		{
			return null;
		}
		script = decode(new Buffer(data));
		// Only decoded scripts are cached, and the cache holds 128 of them, least recently used
		// dropped first.
		cache.put(script, (long) id);
		return script;
	}

	static ScriptContext decode(Buffer buffer)
	{
		ScriptContext script = new ScriptContext();
		int count = buffer.readUnsignedShort((byte) 1);
		script.intLocalCount = buffer.readUnsignedByte((byte) -90);
		script.stringLocalCount = buffer.readUnsignedByte((byte) -90);
		script.intArgumentCount = buffer.readUnsignedByte((byte) -90);
		script.stringArgumentCount = buffer.readUnsignedByte((byte) -90);
		int switchCount = buffer.readUnsignedByte((byte) -90);
		// A switch is referred to by its table's position in this array.
		script.switches = new HashMap[switchCount];
		for (int i = 0; i < switchCount; i++)
		{
			int size = buffer.readUnsignedShort((byte) 1);
			HashMap table = new HashMap();
			for (int j = 0; j < size; j++)
			{
				int key = buffer.readInt((byte) -82);
				int jump = buffer.readInt((byte) -82);
				// Keys map to jumps, and a repeated key keeps the later jump.
				table.put(new Integer(key), new Integer(jump));
			}
			script.switches[i] = table;
		}
		script.opcodes = new int[count];
		script.intOperands = new int[count];
		// The three arrays are parallel by pc. A string op's int operand stays 0, and every other
		// op's string is null.
		script.stringOperands = new String[count];
		for (int pc = 0; pc < count; pc++)
		{
			int opcode = buffer.readUnsignedShort((byte) 1);
			script.opcodes[pc] = opcode;
			// PUSH_STRING is tested before the below-100 check, so it reads a string whatever its
			// value.
			if (opcode == ScriptRuntime.PUSH_STRING)
			{
				script.stringOperands[pc] = buffer.readString(262864078);
			}
			else if (opcode < 100)
			{
				script.intOperands[pc] = buffer.readInt((byte) -82);
			}
			else
			{
				script.intOperands[pc] = buffer.readUnsignedByte((byte) -90);
			}
		}
		return script;
	}
}
