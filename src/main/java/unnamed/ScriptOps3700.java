package unnamed;

/**
 * Script ops 4200-4299 (runExtendedScriptOpcode): item config. Arguments are popped in the order
 * they were pushed; a flag is 1 for true.
 *
 * <pre>
 * 4200  text, exact  -> the number of items found: ItemSearch.searchItem posts the search to the
 *                       host, then (unless a subscriber took it over) finds the unnoted items whose
 *                       name holds text, or equals it when exact, ignoring case (client.foundItemIds)
 * 4201  index        -> the id of found item index of the last search, -1 past the end
 * </pre>
 */
public class ScriptOps3700
{
	static int runExtendedScriptOpcode(int opcode, ScriptContext context, boolean flag, byte guard)
	{
		try
		{
			if (opcode == 4200)
			{
				String text = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				boolean exact = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
				ItemSearch.searchItem(text, exact, 0);
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.foundItemIdCount;
				return 1;
			}
			if (opcode == 4201)
			{
				int index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = index >= 0 && index < client.foundItemIdCount
					? client.foundItemIds[index] : -1;
				return 1;
			}
			return 2;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ScriptOps3700.runExtendedScriptOpcode(" + ')');
		}
	}
}
