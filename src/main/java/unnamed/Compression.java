package unnamed;

/**
 * Unpacks a container: a compression type byte (0 none, 1 bzip2, 2 gzip), the stored length as an
 * int, and for compressed types the unpacked length as an int, then the stored bytes. Anything
 * after them (a group's 2-byte version trailer) is ignored.
 */
public class Compression
{
	public static final int NONE = 0;
	public static final int BZIP2 = 1;
	public static final int GZIP = 2;
	static GzipDecompressor gzip = new GzipDecompressor();

	Compression()
	{
	}

	public static final byte[] decompress(byte[] data, int guard)
	{
		Buffer buffer = new Buffer(data);
		// Header: the type byte at offset 0, then the stored length at offsets 1 to 4.
		int type = buffer.readUnsignedByte((byte) -6);
		int length = buffer.readInt((byte) 6);
		// A negative length is rejected before anything is allocated.
		if (length < 0)
		{
			throw new RuntimeException();
		}
		if (type == NONE)
		{
			byte[] out = new byte[length];
			// Uncompressed bytes start at offset 5, after the type byte and the length.
			System.arraycopy(data, 5, out, 0, length);
			return out;
		}
		// Only compressed types carry the unpacked length, so their stored bytes begin at offset
		// 9.
		int unpacked = buffer.readInt((byte) 6);
		if (unpacked < 0)
		{
			throw new RuntimeException();
		}
		byte[] out = new byte[unpacked];
		if (type == BZIP2)
		{
			// Passes 9, the header length (1 + 4 + 4), together with the stored length.
			BZip2.decompress(out, unpacked, data, length, 9);
		}
		else if (type == GZIP)
		{
			// The decompressor is shared by all callers, so it is locked while in use.
			synchronized (gzip)
			{
				// Reads from the buffer, which now sits just past the 9-byte header.
				gzip.decompressChecked(buffer, out, 169329994);
			}
		}
		else
		{
			// An unknown type fails, with the type number as the message.
			throw new RuntimeException("" + type);
		}
		return out;
	}

	/**
	 * Client script ops 3600-3699: the friends and ignore lists (GroupDefaults.defaultConfig).
	 * Ints and strings are popped in push order; an index outside the list gives "" for a name and
	 * -1 for a number.
	 *
	 * <pre>
	 * op    pops                    pushes
	 * 3600  -                       int: the number of friends
	 * 3601  int index               strings: the friend's name, its previous name ("" if none)
	 * 3602  int index               int: the friend's world (0 offline; Buddy.getWorld)
	 * 3603  int index               int: the friend's rank (Buddy.getRSRank)
	 * 3604  string name             -; asks the server to add the friend (FriendEntry
	 *                               .sendFriendRequest, packet FRIEND_ADD)
	 * 3605  string name, int online int: 1 when the name is a friend, with online 1 only while on a
	 *                               world (FriendsList.checkFriendOnline), else 0
	 * 3606  -                       string name, int world: the oldest queued login notice of a
	 *                               friend (world 0: logged out), taken off the queue; "" and -1
	 *                               when none is queued (FriendsList.getPendingLogins)
	 * 3607  -                       int: the number of ignored names
	 * 3608  int index               strings: the ignored name, its previous name ("" if none)
	 * 3609  string name             -; adds the name to the ignore list unless it is listed, the
	 *                               list is full or the name is blank; its public chat is then
	 *                               dropped
	 * </pre>
	 * Returns 1 for these ops, 2 for any other.
	 */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		ActorChecks lists = GroupDefaults.defaultConfig;
		FriendsList friends = lists.friendsList;
		if (opcode == 3600 || opcode == 3607)
		{
			FriendTableBase list = opcode == 3600 ? friends : lists.ignoreList;
			// The int stack counter is encoded: adding 352173417 is one push, and subtracting it
			// is one pop.
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = list.countFriends(0);
			return 1;
		}
		if (opcode >= 3601 && opcode <= 3603 || opcode == 3608)
		{
			FriendTableBase list = opcode == 3608 ? lists.ignoreList : friends;
			// The counter is lowered first, so the value read is the top of the stack.
			int index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
			// An index outside the list gives null, which pushes "" or -1 below.
			FriendNode entry = index >= 0 && index < list.countFriends(0) ? list.get(index) : null;
			if (opcode == 3601 || opcode == 3608)
			{
				// The string counter has the opposite sign: -= 52629135 pushes and -= -52629135
				// pops.
				ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry == null ? "" : entry.getName();
				ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry == null || entry.previousName == null ? "" : entry.previousName.getDisplayName(-1788894577);
			}
			else
			{
				// Ops 3602 and 3603 always take the friends list; their entries are cast to Buddy
				// here.
				Buddy buddy = (Buddy) entry;
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = buddy == null ? -1 : opcode == 3602 ? buddy.getWorld() : buddy.getRSRank();
			}
			return 1;
		}
		if (opcode == 3604)
		{
			FriendEntry.sendFriendRequest(ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361], (byte) 2);
			return 1;
		}
		if (opcode == 3605)
		{
			int online = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
			PlayerName name = new PlayerName(ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361], lists.nameContext);
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = friends.checkFriendOnline(name, online == 1, (short) 2000) ? 1 : 0;
			return 1;
		}
		if (opcode == 3606)
		{
			// Only the oldest notice is taken. Unlinking it means the next call gets the one
			// after.
			PendingLogin notice = (PendingLogin) ((NodeLinkedList) friends.getPendingLogins()).first();
			if (notice != null)
			{
				notice.unlink();
			}
			ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = notice == null ? "" : notice.getName();
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = notice == null ? -1 : notice.getWorld();
			return 1;
		}
		if (opcode == 3609)
		{
			PlayerName name = new PlayerName(ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361], lists.nameContext);
			IgnoreList ignored = lists.ignoreList;
			if (name.hasCanonical((byte) 0) && !ignored.contains(name, (byte) 0) && !ignored.isFull())
			{
				ignored.addEntry(name, null, (byte) 0);
			}
			return 1;
		}
		return 2;
	}
}
