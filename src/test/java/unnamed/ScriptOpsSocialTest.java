/*
 * Drives the social, sound, camera and saved-settings script ops through the interpreter. It
 * checks the stacks, the stored preferences and the packets queued for the server. run encodes a
 * script by hand in the layout ScriptContext.decode reads. friendsPacket and channelPacket first
 * feed server packets through client.handlePacket to set up friends and clan state. sent reads the
 * queue back by replaying the cipher from the same seeds, and reset rebuilds all of this shared
 * static state before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * The social, sound and settings script ops (3000-3899, 5400-6299), each run by a script through
 * ScriptRuntime.
 */
public class ScriptOpsSocialTest
{
	/**
	 * Used both for the writer's cipher in reset and for the replay in sent, so both produce the
	 * same key sequence.
	 */
	static final int[] SEEDS = {5, 6, 7, 8};

	@Before
	public void reset()
	{
		ScriptRuntime.intStackSize = 0;
		ScriptRuntime.stringStackSize = 0;
		FileState.preferences = new ClientPreferences();
		SettingsTracker.changed = false;
		GroupDefaults.defaultConfig = new ActorChecks(NameContext.DEFAULT);
		client.resetSocial();
		client.packetWriter.cipher = new IsaacCipher(SEEDS);
		client.packetWriter.packets.clear();
	}

	/** Runs a script of (opcode, operand) pairs; an operand is an Integer or a String. */
	static void run(Object... code)
	{
		Buffer out = new Buffer(1000);
		// The instruction count includes the RETURN added at the end, followed by five zero bytes.
		out.writeShort(code.length / 2 + 1, 0);
		for (int i = 0; i < 5; i++)
		{
			out.writeByte(0, 0);
		}
		for (int i = 0; i < code.length; i += 2)
		{
			int opcode = (Integer) code[i];
			out.writeShort(opcode, 0);
			// PUSH_STRING gets a string operand, opcodes below 100 get a four-byte int, and all
			// others get one byte, so operands of higher opcodes must fit in a byte.
			if (opcode == ScriptRuntime.PUSH_STRING)
			{
				out.writeString((String) code[i + 1], 0);
			}
			else if (opcode < 100)
			{
				out.writeInt((Integer) code[i + 1], 0);
			}
			else
			{
				out.writeByte((Integer) code[i + 1], 0);
			}
		}
		out.writeShort(ScriptRuntime.RETURN, 0);
		out.writeInt(0, 0);
		ScriptRuntime.execute(ScriptContext.decode(new Buffer(Arrays.copyOf(out.array, out.offset * -1969198767))), 500);
	}

	static final int INT = ScriptRuntime.PUSH_INT;
	static final int STR = ScriptRuntime.PUSH_STRING;

	static int[] ints()
	{
		return Arrays.copyOf(ScriptRuntime.intStack, ScriptRuntime.intStackSize * 316580569);
	}

	static String[] strings()
	{
		return Arrays.copyOf(ScriptRuntime.stringStack, ScriptRuntime.stringStackSize * 54505361);
	}

	/** The queued client packets as opcode (unkeyed) followed by the payload bytes. */
	static String sent()
	{
		IsaacCipher keys = new IsaacCipher(SEEDS);
		StringBuilder text = new StringBuilder();
		for (OutPacket packet : client.packetWriter.packets)
		{
			byte[] bytes = packet.buffer.array;
			// Each packet advances the key stream once, in queue order. Subtracting the replayed
			// key and masking to 0..255 gives the plain opcode; for example, "3:" is opcode 3 with
			// no payload.
			text.append((bytes[0] - keys.advanceValue((byte) 0) & 255) + ":");
			for (int i = 1; i < packet.buffer.offset * -1969198767; i++)
			{
				text.append(String.format("%02x", bytes[i]));
			}
			text.append(' ');
		}
		return text.toString().trim();
	}

	static String hex(String text)
	{
		StringBuilder hex = new StringBuilder();
		for (char c : text.toCharArray())
		{
			hex.append(String.format("%02x", (int) c));
		}
		return hex + "00";
	}

	/** A friends packet (21) of records name, world, rank. */
	static void friendsPacket(Object... records)
	{
		Buffer buffer = new Buffer(500);
		for (int i = 0; i < records.length; i += 3)
		{
			SocialTest.friendRecord(buffer, false, (String) records[i], "", (Integer) records[i + 1], (Integer) records[i + 2]);
		}
		SocialTest.handle(21, buffer);
	}

	@Test
	public void friendsAreReadAndAFriendRequestIsSent()
	{
		friendsPacket("Alice", 5, 2, "Bob", 0, 0);

		run(3600, 0, INT, 0, 3601, 0, INT, 0, 3602, 0, INT, 0, 3603, 0, INT, 1, 3602, 0, INT, 2, 3602, 0,
			STR, "bob", INT, 1, 3605, 0, STR, "bob", INT, 0, 3605, 0, STR, "Carol", 3604, 0);

		// 3600 counts 2 friends, and 3601 pushes Alice's name and her empty previous name. 3602
		// and 3603 give Alice's world 5 and rank 2, then Bob's world 0, then -1 for index 2, which
		// is past the list. The two 3605 calls on "bob" give 0 and 1.
		assertEquals("[2, 5, 2, 0, -1, 0, 1]", Arrays.toString(ints()));
		assertEquals("[Alice, ]", Arrays.toString(strings()));
		// 3604 queues opcode 2, and the 06 before the name equals the byte count of "Carol" plus
		// its terminator.
		assertEquals("2:06" + hex("Carol"), sent());
	}

	@Test
	public void loginNoticesAreTakenOldestFirstAndOppositeOnesCancel()
	{
		friendsPacket("Alice", 5, 0, "Bob", 0, 0);
		friendsPacket("Alice", 0, 0, "Bob", 9, 0);
		// Alice back online before the logout notice was read: the two cancel out.
		friendsPacket("Alice", 5, 0);

		// The first 3606 takes Bob's notice (world 9). Alice's logout and return cancelled out, so
		// the second finds nothing and pushes -1 and an empty name.
		run(3606, 0, 3606, 0);

		assertEquals("[9, -1]", Arrays.toString(ints()));
		assertEquals("[Bob, ]", Arrays.toString(strings()));
	}

	@Test
	public void ignoredNamesAreAddedOnceAndIgnored()
	{
		run(STR, "Ann", 3609, 0, STR, "ann", 3609, 0, STR, " ", 3609, 0, 3607, 0, INT, 0, 3608, 0);

		// "ann" matches "Ann" regardless of case and is not added again, and the blank name is not
		// added at all. So 3607 counts 1, and 3608 reads "Ann" with an empty string.
		assertEquals("[1]", Arrays.toString(ints()));
		assertEquals("[Ann, ]", Arrays.toString(strings()));
		assertTrue(GroupDefaults.defaultConfig.isIgnored(new PlayerName("ANN", NameContext.DEFAULT), (byte) 0));
		assertFalse(GroupDefaults.defaultConfig.isIgnored(new PlayerName("Bob", NameContext.DEFAULT), (byte) 0));
	}

	/** A clan channel delta (26) adding members name, world, rank to channel 77. */
	static void channelPacket(Object... members)
	{
		PacketBuffer buffer = new PacketBuffer(500);
		buffer.writeLong(77L, 0);
		buffer.writeLong(0L, 0);
		for (int i = 0; i < members.length; i += 3)
		{
			buffer.writeByte(1, 0);
			buffer.writeByte(255, 0);
			buffer.writeString((String) members[i], 0);
			buffer.writeShort((Integer) members[i + 1], 0);
			buffer.writeByte((Integer) members[i + 2], 0);
			buffer.writeLong(0L, 0);
		}
		buffer.writeByte(0, 0);
		// The length is taken before the offset is rewound to 0, so handlePacket reads exactly the
		// written bytes from the start.
		int length = buffer.offset * -1969198767;
		buffer.offset = 0;
		client.handlePacket(26, buffer, length);
	}

	@Test
	public void clanChannelMembersAreReadAndActedOn()
	{
		channelPacket("Zed", 12, 3, "Amy", 0, -1);

		run(INT, 0, 3800, 0, INT, 1, 3800, 0, INT, 0, INT, 1, 3801, 0, INT, 0, INT, 0, 3802, 0, INT, 0, INT, 0, 3803, 0,
			INT, 0, INT, 1, 3802, 0, INT, 0, INT, 5, 3803, 0,
			INT, 0, INT, 0, INT, 1, 3804, 0, INT, 0, INT, 0, 3805, 0, INT, 0, INT, 1, 3805, 0);

		// Index 0 gives Zed's rank 3 and world 12, index 1 gives Amy's rank -1, and index 5, past
		// the two members, gives -1.
		assertEquals("[2, -1, 3, 12, -1, -1]", Arrays.toString(ints()));
		assertEquals("[Amy]", Arrays.toString(strings()));
		// The member op with flag 1 for Zed; the rank -1 op only for Amy.
		assertEquals("12:08000000015a656400 6:07000001" + hex("Amy"), sent());
	}

	@Test
	public void clanMembersAreMatchedWithTheFriendsAndIgnoreLists()
	{
		friendsPacket("Zed", 12, 0);
		run(STR, "Amy", 3609, 0);
		channelPacket("Zed", 12, 3, "Amy", 0, 0);

		run(INT, 0, INT, 0, 3700, 0, INT, 0, INT, 1, 3700, 0, INT, 0, INT, 0, 3701, 0, INT, 0, INT, 1, 3701, 0,
			INT, 0, INT, 2, 3700, 0);

		// Zed is a friend and Amy is ignored. So 3700 gives 1 then 0, 3701 gives 0 then 1, and
		// index 2, past the two members, gives -1.
		assertEquals("[1, 0, 0, 1, -1]", Arrays.toString(ints()));
	}

	@Test
	public void closeOpClosesAndTellsTheServer()
	{
		run(3000, 0);

		assertEquals("3:", sent());
		// 3000 queues opcode 3 with no payload, and closing is false again by the time the run
		// ends.
		assertFalse(ScriptRuntime.closing);
	}

	@Test
	public void volumesAreClampedAndKept()
	{
		run(INT, 300, 3201, 0, INT, 40, 3202, 0, INT, 20, 3203, 0);

		// 300 is clamped to 127 while 40 and 20 are kept, and setting them marks the settings as
		// changed.
		assertEquals(127, FileState.preferences.getSoundEffectVolumeChecked(0));
		assertEquals(40, FileState.preferences.getAreaSoundEffectVolumeChecked(0));
		assertEquals(20, FileState.preferences.getInterfaceVolumeChecked(0));
		assertTrue(SettingsTracker.changed);
		Buffer saved = FileState.preferences.serialize(0);
		// Rewound so the constructor reads from the start; the clamped 127 survives the round
		// trip.
		saved.offset = 0;
		ClientPreferences loaded = new ClientPreferences(saved);
		assertEquals(127, loaded.getSoundEffectVolumeChecked(0));
	}

	@Test
	public void cameraTurnsTowardTheTargetTheShorterWay()
	{
		Camera.pitch = 200 * 81255275;
		Camera.yaw = 100 * -1284933677;
		// Speed 0 and factor 500: half of the distance left a step.
		run(INT, 300, INT, 1948, INT, 0, INT, 500, 5401, 0);
		// Pitch goes halfway from 200 to 300, ending at 250. Yaw goes from 100 back through 0
		// toward 1948, which is 200 units with the 2048 wrap, so halfway lands on 0.
		assertEquals(250, Camera.pitch * -1117488829);
		assertEquals(0, Camera.yaw * 1444608091);
		// Factor 1000 reaches the target; the pitch target is clamped to 383.
		run(INT, 999, INT, 1948, INT, 0, INT, 1000, 5401, 0);
		assertEquals(383, Camera.pitch * -1117488829);
		assertEquals(1948, Camera.yaw * 1444608091);
	}

	@Test
	public void savedAccountsAreKeptByName()
	{
		run(STR, "Ann", INT, 7, 5601, 0, INT, 1, 5600, 0, STR, "ANN", 5602, 0, STR, "bob", 5603, 0, STR, "ann", 5603, 0);

		// Saved names match regardless of case: "ANN" finds 7, "bob" gives 0 and "ann" gives 1.
		assertEquals("[7, 0, 1]", Arrays.toString(ints()));
		assertTrue(FileState.preferences.isUsernameHiddenChecked(0));
	}

	@Test
	public void brightnessAndSettingsCookieAreSet()
	{
		run(INT, 70, 5700, 0, STR, "s1", 5701, 0);

		assertEquals(0.7D, FileState.preferences.getBrightnessChecked(0), 1e-9);
		assertEquals("s1", EntitySyncState.label);
	}
}
