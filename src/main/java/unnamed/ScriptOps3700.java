package unnamed;

/**
 * Client script ops 3700-3799 (runScriptOpcode): a clan channel member as the player sees it
 * (ClanMember: whether its name is on the player's friends or ignore list). Each op pops two ints
 * in push order, the channel slot (client.slotGroups) and the member's index in the channel, and
 * pushes one int: 1 or 0, or -1 when there is no such channel or member.
 *
 * <pre>
 * op    pushes
 * 3700  1 when the member is a friend (ClanMember.isRankOwner)
 * 3701  1 when the member is ignored (ClanMember.isPendingRankOnline)
 * </pre>
 *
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
	ScriptOps3700()
	{
	}

	/** Returns 1 for an op of the first table above, 2 for any other. */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		if (opcode != 3700 && opcode != 3701)
		{
			return 2;
		}
		// Takes the two ints, slot then index, off the stack; null when there is no such channel
		// or member, which leaves the -1 below.
		SlotInfo member = BufferPools.popChannelMember();
		int result = -1;
		if (member != null)
		{
			// A fresh ClanMember holding only the name, so the friend and ignore checks depend on
			// the name alone.
			ClanMember seen = new ClanMember();
			seen.setNames(member.username, null, 0);
			boolean listed = opcode == 3700 ? seen.isRankOwner(-452939679) : seen.isPendingRankOnline((byte) 1);
			result = listed ? 1 : 0;
		}
		// Exactly one int is pushed on every known op, including the -1 case.
		ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = result;
		return 1;
	}

	static int runExtendedScriptOpcode(int opcode, ScriptContext context, boolean flag, byte guard)
	{
		try
		{
			if (opcode == 4200)
			{
				String text = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				// The text comes off the string stack and the flag off the int stack; only 1 means
				// exact.
				boolean exact = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
				ItemSearch.searchItem(text, exact, 0);
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.foundItemIdCount;
				return 1;
			}
			if (opcode == 4201)
			{
				int index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				// The bound is the count of the last search, not the array length, so entries past
				// it are never read.
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = index >= 0 && index < client.foundItemIdCount
					? client.foundItemIds[index] : -1;
				return 1;
			}
			return 2;
		}
		catch (RuntimeException ex)
		{
			// The method name goes with the exception so the report shows which handler failed.
			throw ExceptionWrapper.wrap(ex, "ScriptOps3700.runExtendedScriptOpcode(" + ')');
		}
	}
}
