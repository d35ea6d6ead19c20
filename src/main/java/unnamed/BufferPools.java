package unnamed;

/**
 * Optional extra tiers of ByteArrayPool: pools[i] holds the stocked arrays of length
 * BufferSizes.sizes[i], filled up to BufferCounts.counts[i]. Null while no extra tiers are set up.
 *
 * <p>Also the client script ops 3800-3899: the clan channels (client.slotGroups, by slot) and their
 * members (SlotInfo). Ints are popped in push order; "" and -1 stand for a channel or member that
 * is not there.
 *
 * <pre>
 * op    pops                           pushes / does
 * 3800  int slot                       int: the channel's member count
 * 3801  int slot, int member           string: the member's name
 * 3802  int slot, int member           int: the member's rank (SlotInfo.getRSRank)
 * 3803  int slot, int member           int: the member's world (SlotInfo.getWorld)
 * 3804  int slot, int member, int flag sends the member op with the flag and the member's name
 *                                      (FaceNormal.sendWidgetAction, packet SLOT_ACTION)
 * 3805  int slot, int member           sends the member op of a member of rank -1 with its name
 *                                      (DiskArchive.sendRequestForEntry, packet ENTRY_ACTION)
 * </pre>
 */
public class BufferPools {

	public static byte[][][] pools;

	/** Returns 1 for an op of the table above, 2 for any other. */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, byte guard) {
		if (opcode == 3800) {
			// Pops one int (the slot) and pushes the member count, or -1 for an empty slot.
			ConfigType channel = channel(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = channel == null ? -1 : channel.size(0);
			return 1;
		}
		if (opcode == 3801) {
			SlotInfo member = popChannelMember();
			ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = member == null ? "" : member.getName();
			return 1;
		}
		if (opcode == 3802 || opcode == 3803) {
			SlotInfo member = popChannelMember();
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = member == null ? -1 : opcode == 3802 ? member.getRSRank() : member.getWorld();
			return 1;
		}
		if (opcode == 3804) {
			// Pops three ints at once: slot, member, and flag, in push order.
			ExecutionStack.intStackSize -= 1056520251;
			int slot = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
			int member = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1];
			boolean value = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 2] == 1;
			// Nothing is sent when the slot holds no channel. The member index is not checked
			// here.
			if (channel(slot) != null) {
				FaceNormal.sendWidgetAction(slot, member, value, 739721891);
			}
			return 1;
		}
		if (opcode == 3805) {
			// Pops two ints at once: slot and member.
			ExecutionStack.intStackSize -= 704346834;
			int slot = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
			int member = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1];
			if (channel(slot) != null) {
				DiskArchive.sendRequestForEntry(slot, member, 53956374);
			}
			return 1;
		}
		// 2 tells the caller the op belongs to another handler.
		return 2;
	}

	/** The clan channel of the slot, or null. */
	static ConfigType channel(int slot) {
		// Any slot outside the array gives null rather than throwing.
		return slot >= 0 && slot < client.slotGroups.length ? client.slotGroups[slot] : null;
	}

	/** Pops a channel slot and a member index (in push order) and gives that member, or null. */
	static SlotInfo popChannelMember() {
		ExecutionStack.intStackSize -= 704346834;
		ConfigType channel = channel(ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569]);
		int index = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1];
		// An index outside 0..size-1 gives null, so script ops push "" or -1.
		return channel != null && index >= 0 && index < channel.size(0) ? (SlotInfo) channel.members.get(index) : null;
	}
}
