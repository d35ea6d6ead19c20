package unnamed;

/**
 * Client script ops 3700-3799: a clan channel member as the player sees it (ClanMember: whether its
 * name is on the player's friends or ignore list). Each op pops two ints in push order, the
 * channel slot (client.slotGroups) and the member's index in the channel, and pushes one int: 1
 * or 0, or -1 when there is no such channel or member.
 *
 * <pre>
 * op    pushes
 * 3700  1 when the member is a friend (ClanMember.isRankOwner)
 * 3701  1 when the member is ignored (ClanMember.isPendingRankOnline)
 * </pre>
 */
public class ScriptOps3700
{
	ScriptOps3700()
	{
	}

	/** Returns 1 for an op of the table above, 2 for any other. */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		if (opcode != 3700 && opcode != 3701)
		{
			return 2;
		}
		SlotInfo member = BufferPools.popChannelMember();
		int result = -1;
		if (member != null)
		{
			ClanMember seen = new ClanMember();
			seen.setNames(member.username, null, 0);
			boolean listed = opcode == 3700 ? seen.isRankOwner(-452939679) : seen.isPendingRankOnline((byte) 1);
			result = listed ? 1 : 0;
		}
		ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = result;
		return 1;
	}
}
