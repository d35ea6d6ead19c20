package unnamed;

/**
 * One chat message. It sits in the line array of its type's ChatLineBuffer, in the message table
 * keyed by its id, and in the queue of all messages in arrival order (dual links), so the script
 * ops can walk from a message to the one before it. Whether the sender is a friend or ignored is
 * looked up on first use and cached until flush.
 *
 * <p>Also the handler of script ops 6800-6899, world map element config (WorldMapElementDef, the
 * elements of config group worldmap.elements). Arguments are popped in the order they were pushed.
 *
 * <pre>
 * 6800  element, alt  -> the width and the height of the element's icon (its alternate icon when
 *                        alt is 1) as the host reads it (getMapIcon); -1, -1 when it has none
 * </pre>
 */
public class ConfigEntry extends DbRowTypeBase implements net.runelite.rs.api.RSMessage {

	/**
	 * Unique id, counted up over all messages; stored times -1807066191, read as * 1008799057.
	 */
	int code;
	/**
	 * Client cycle the message arrived in; stored times 1714073767, read as * 111146775.
	 */
	int kind;
	/**
	 * Message type (the chat channel it belongs to); stored times 1981686129, read as * 1608023953.
	 */
	int id;
	/**
	 * Sender, possibly led by image tags.
	 */
	String label;
	String text;
	/**
	 * Prefix shown before the sender (e.g. the channel name).
	 */
	String extra;
	/**
	 * Seconds since the epoch when the message arrived.
	 */
	int timestamp;
	/**
	 * UNKNOWN means not looked up yet; ONLINE and OFFLINE stand for yes and no.
	 */
	TriState fromFriend = TriState.UNKNOWN;
	TriState fromIgnored = TriState.UNKNOWN;
	PlayerName senderName;

	ConfigEntry(int type, String sender, String prefix, String text) {
		this.reset(type, sender, prefix, text, 1359807045);
	}

	/**
	 * Fills the message with new content under a fresh id and registers it in the message table
	 * and at the end of the queue.
	 */
	void reset(int type, String sender, String prefix, String text, int guard) {
		try {
			// The count goes up before it is used, so ids start at 1.
			ConfigRegistry.size += 1;
			this.code = ConfigRegistry.size * -1807066191;
			// The cycle is decoded with its own multiplier, then re-encoded for this field.
			this.kind = client.cycle * -1399173809 * 1714073767;
			this.id = type * 1981686129;
			this.label = sender;
			this.senderName = null;
			this.extra = prefix;
			this.text = text;
			// Timer.now is divided by 1000 to give whole seconds.
			this.timestamp = (int) (Timer.now((byte) 0) / 1000L);
			// A reused message must not keep the friend and ignore answers of its earlier sender.
			this.flush((byte) -59);
			// The key is the decoded id, the value findConfig and nextId look up.
			ConfigRegistry.primaryCache.put(this, (long) (this.code * 1008799057));
			// Added at the end, so the queue stays in arrival order.
			ConfigRegistry.secondaryCache.addLast(this);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "bf.h(" + ')');
		}
	}

	/**
	 * Forgets the cached friend and ignore answers, so they are looked up again (after the lists
	 * changed).
	 */
	void flush(byte guard) {
		this.fromFriend = TriState.UNKNOWN;
		this.fromIgnored = TriState.UNKNOWN;
	}

	/**
	 * True when the sender is on the friends list.
	 */
	final boolean isFlagA(byte guard) {
		if (this.fromFriend == TriState.UNKNOWN) {
			PlayerName name = this.getSenderName();
			// OFFLINE is cached even when there is no name or no lists yet, so the answer stays
			// false until flush.
			this.fromFriend = name != null && GroupDefaults.defaultConfig != null
					&& GroupDefaults.defaultConfig.friendsList.contains(name, (byte) -43) ? TriState.ONLINE : TriState.OFFLINE;
		}

		return this.fromFriend == TriState.ONLINE;
	}

	/**
	 * True when the sender is on the ignore list.
	 */
	final boolean isFlagB(int guard) {
		if (this.fromIgnored == TriState.UNKNOWN) {
			PlayerName name = this.getSenderName();
			this.fromIgnored = name != null && GroupDefaults.defaultConfig != null
					&& GroupDefaults.defaultConfig.ignoreList.contains(name, (byte) -75) ? TriState.ONLINE : TriState.OFFLINE;
		}

		return this.fromIgnored == TriState.ONLINE;
	}

	/**
	 * The sender without its leading image tags, as a name; null when there is no sender.
	 */
	final PlayerName getSenderName() {
		// A null or empty sender caches nothing, so later calls check again and still return null.
		if (this.senderName == null && this.label != null && !this.label.isEmpty()) {
			String name = this.label;
			// Strips every leading img tag; a tag with no closing '>' ends the loop and stays in
			// the name.
			while (name.startsWith("<img=")) {
				int end = name.indexOf('>');
				if (end < 0) {
					break;
				}

				name = name.substring(end + 1);
			}

			this.senderName = new PlayerName(name, GroupDefaults.defaultConfig != null ? GroupDefaults.defaultConfig.nameContext : null);
		}

		return this.senderName;
	}

	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard) {
		try {
			if (opcode == 6800) {
				// Taking twice the push step off the size pops two ints, the element id and the
				// alt flag.
				ExecutionStack.intStackSize -= 704346834;
				int base = ExecutionStack.intStackSize * 316580569;
				// Only exactly 1 selects the alternate icon; any other value gives the normal one.
				Frame icon = (Frame) WorldMapElementDef.lookup(ScriptRuntime.intStack[base]).getMapIcon(ScriptRuntime.intStack[base + 1] == 1);
				// Width is pushed first, so height ends up on top of the stack.
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = icon == null ? -1 : icon.width;
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = icon == null ? -1 : icon.height;
				// 1 when this handler served the opcode; 2 for any opcode it does not serve.
				return 1;
			}

			return 2;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ConfigEntry.runScriptOpcode(" + ')');
		}
	}

	@Override
	public int getTimestamp() {
		return this.timestamp;
	}
}
