package unnamed;

/**
 * Script ops 5100-5399: the key state of the cycle, from the key buffer (client.keyHandler), which
 * starts each cycle afresh (KeyboardBuffer.resetCycle). Key codes are the client's (KeyRouter).
 *
 * <pre>
 * op    pops      pushes
 * 5100  key code  1 when the key went down this cycle (KeyboardBuffer.isHeldWithLevel), else 0
 * 5101  key code  1 when the key went up this cycle (KeyboardBuffer.wasReleased), else 0
 * </pre>
 *
 * Returns 1 for an op of the table, 2 for any other.
 */
public class RawSpriteLoader
{
	RawSpriteLoader()
	{
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean primary, int guard)
	{
		boolean state;
		if (opcode == 5100)
		{
			state = client.keyHandler.isHeldWithLevel(ScriptOps1100.popInt(), 1993417729);
		}
		else if (opcode == 5101)
		{
			state = client.keyHandler.wasReleased(ScriptOps1100.popInt(), 0);
		}
		else
		{
			// Returning 2 tells the caller the op is not one of this table's.
			return 2;
		}
		// The result goes on the int stack as a single int, 1 or 0, for the script to read.
		ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = state ? 1 : 0;
		return 1;
	}
}
