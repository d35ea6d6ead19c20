package unnamed;

/**
 * Client script ops 3000-3199: the packets a script sends about interfaces and players. Arguments
 * are popped from the script stacks (ints and strings each in push order); nothing is pushed.
 *
 * <pre>
 * op    pops                       does
 * 3000  -                          closes the open interfaces and tells the server
 *                                  (MapSectionType.clearPendingRequests, packet CLOSE_INTERFACE)
 * 3001  string text                sends the text to the server (ReflectionData.sendPlayerMessage,
 *                                  packet SEND_STRING)
 * 3002  int option, string name    sends player option 1, 4, 6 or 7 for the player of that name in
 *                                  view (CollisionData.dispatchPlayerAction, packets playerOption*)
 * </pre>
 */
public class ScriptOps3000
{
	ScriptOps3000()
	{
	}

	/** Returns 1 for an op of the table above, 2 for any other. */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, byte guard)
	{
		if (opcode == 3000)
		{
			// Pops and pushes nothing; the op only closes the interfaces and reports it.
			MapSectionType.clearPendingRequests(-321791746);
			return 1;
		}
		if (opcode == 3001)
		{
			// One string is taken from the top of the string stack; the int stack is left as it
			// was.
			String text = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
			ReflectionData.sendPlayerMessage(text, (short) 0);
			return 1;
		}
		if (opcode == 3002)
		{
			// The int and string stacks are separate, so taking the option before the name reads
			// the same values; each comes off its own stack's top.
			int option = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
			String name = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
			CollisionData.dispatchPlayerAction(option, name, (byte) 18);
			return 1;
		}
		return 2;
	}
}
