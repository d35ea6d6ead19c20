package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.Buffer;

/**
 * Stand-in for the game's chat and social data: the chat text's Huffman code in the cache, and a
 * GameServer script of the social server packets (see unnamed.client.handlePacket), for a run
 * against the stand-in servers.
 *
 * <p>The code: group "huffman" (file 0, 256 code lengths) in the binary archive 13
 * (client.properties archive.binary and huffman). It is a placeholder: every byte value gets an
 * 8-bit code, a complete prefix code, so the coded text is as long as the plain text.
 *
 * <p>The social panel: interface group 15 in the interfaces archive 3 (layout as in
 * SampleInterfaces) with six buttons whose press handlers run the client scripts 30-35 of the
 * scripts archive 12 (script ops: unnamed.Compression, BufferPools, client, ScriptOps1100,
 * BufferSource, ScriptOps5400 and ScriptOps5700). 30 "Friends" reads friends 0 and 1: it sends each name to the server (op 3001,
 * logged by the game server as client opcode 4) and shows each name and world beside the button
 * (op 2107; world 0 is offline); 31 "Add Carol" asks the server to add the friend Carol (FRIEND_ADD,
 * client opcode 2); 32 "Ignore Mallory" puts Mallory on the ignore list, which drops her public
 * chat; 33 "Clan" sends the name of clan channel member 0 (op 3001) and shows the channel's member
 * count and that member's name, rank and world beside the button; 34 "Quiet" sets the
 * sound effect volume to 32 and the music volume to 64 (kept in the preferences file); 35 "Link"
 * opens a link in the page and writes the settings cookie (both reach the page window
 * stand-in, netscape.javascript.JSObject, which logs them).
 *
 * <p>The script ({@code java -cp target/classes server.SampleSocial FOLDER SCRIPT} writes both): the
 * social panel as root interface (25), the friends list (21: Alice on world 5, Bob offline), a
 * clan channel delta (26: Zed joins, then is updated to Zedd, rank 5, world 30), a clan settings
 * event block (28: member Ann, clan name "Clan"), recent Grand Exchange offers (30: three offers
 * for item 4151), a reflection check (31: a field read, a field's modifiers and a missing field), a
 * game message, then after a pause (for typing in the chat and pressing the buttons) a friends
 * packet with an empty name, which its reader refuses.
 */
public class SampleSocial
{
	public static final int BINARY_ARCHIVE = 13;
	/** The social panel's interface group and its first script. */
	public static final int GROUP = 15;
	public static final int SCRIPT = 30;

	// Script ops (unnamed.ScriptRuntime, WorldMapRegion3.applyWidgetUpdate and the social handlers).
	static final int PUSH_INT = 0;
	static final int PUSH_STRING = 3;
	static final int RETURN = 11;
	static final int JOIN_STRING = 18;
	static final int POP_STRING = 20;
	static final int SET_HIDDEN_BY_ID = 2003;
	static final int SET_TEXT_BY_ID = 2107;
	static final int SEND_STRING = 3001;
	static final int MUSIC_VOLUME = 3200;
	static final int SOUND_VOLUME = 3201;
	static final int FRIEND_NAME = 3601;
	static final int FRIEND_WORLD = 3602;
	static final int FRIEND_ADD = 3604;
	static final int IGNORE_ADD = 3609;
	static final int CHANNEL_COUNT = 3800;
	static final int CHANNEL_MEMBER_NAME = 3801;
	static final int CHANNEL_MEMBER_RANK = 3802;
	static final int CHANNEL_MEMBER_WORLD = 3803;
	static final int TO_STRING = 4108;
	static final int OPEN_LINK = 5400;
	static final int SETTINGS_COOKIE = 5701;
	/** The texts beside the "Friends" button (one a friend) and the "Clan" button. */
	static final int FRIEND_1 = 15;
	static final int FRIEND_2 = 16;
	static final int CLAN_COUNT = 17;
	static final int CLAN_MEMBER = 18;

	public static void main(String[] args) throws IOException
	{
		write(new File(args.length > 0 ? args[0] : "cache-src"));
		if (args.length > 1)
		{
			writeScript(new File(args[1]), Integer.getInteger("sample.chatwait", 30000));
		}
	}

	/** The Huffman code lengths as the group folder/13/0-huffman. */
	public static void write(File folder) throws IOException
	{
		File binary = new File(folder, Integer.toString(Integer.getInteger("sample.binary", BINARY_ARCHIVE)));
		binary.mkdirs();
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		Files.write(new File(binary, "0-huffman").toPath(), lengths);
		writePanel(folder);
	}

	/** Interface group 15 and scripts 30-35 (the social panel). */
	static void writePanel(File folder) throws IOException
	{
		String[] buttons = {"Friends", "Add Carol", "Ignore Mallory", "Clan", "Quiet", "Link"};
		byte[][] components = new byte[19][];
		components[0] = SampleInterfaces.container(0, 0, 765, 503, -1);
		components[1] = SampleInterfaces.rectangle(40, 40, 360, 300, 0x283040, 0x283040, 0, null);
		components[2] = SampleInterfaces.text(40, 48, 360, 24, "Social", 0xffff00, false, 0);
		for (int i = 0; i < buttons.length; i++)
		{
			components[3 + 2 * i] = SampleInterfaces.rectangle(60, 80 + 40 * i, 150, 30, 0x805020, 0x805020, 0, new Object[] {SCRIPT + i});
			components[4 + 2 * i] = SampleInterfaces.text(60, 80 + 40 * i, 150, 30, buttons[i], 0xffffff, false, 0);
		}
		components[FRIEND_1] = SampleInterfaces.text(220, 80, 170, 15, "", 0x00ff00, true, 0);
		components[FRIEND_2] = SampleInterfaces.text(220, 95, 170, 15, "", 0x00ff00, true, 0);
		components[CLAN_COUNT] = SampleInterfaces.text(220, 200, 170, 15, "", 0x00ff00, true, 0);
		components[CLAN_MEMBER] = SampleInterfaces.text(220, 215, 170, 15, "", 0x00ff00, true, 0);
		SampleInterfaces.writeGroup(new File(folder, Integer.toString(Integer.getInteger("sample.interfaces", 3))), GROUP, components);

		Object[][][] scripts = {
			concat(friendRow(0, FRIEND_1), friendRow(1, FRIEND_2)),
			{{PUSH_STRING, "Carol"}, {FRIEND_ADD, 0}},
			{{PUSH_STRING, "Mallory"}, {IGNORE_ADD, 0}},
			{{PUSH_INT, 0}, {PUSH_INT, 0}, {CHANNEL_MEMBER_NAME, 0}, {SEND_STRING, 0},
				{PUSH_INT, 0}, {CHANNEL_COUNT, 0}, {PUSH_INT, 10}, {PUSH_INT, 0}, {TO_STRING, 0}, {PUSH_STRING, " in channel"}, {JOIN_STRING, 2},
				{PUSH_INT, GROUP << 16 | CLAN_COUNT}, {SET_TEXT_BY_ID, 0}, {PUSH_INT, 0}, {PUSH_INT, GROUP << 16 | CLAN_COUNT}, {SET_HIDDEN_BY_ID, 0},
				{PUSH_INT, 0}, {PUSH_INT, 0}, {CHANNEL_MEMBER_NAME, 0},
				{PUSH_STRING, " rank "}, {PUSH_INT, 0}, {PUSH_INT, 0}, {CHANNEL_MEMBER_RANK, 0}, {PUSH_INT, 10}, {PUSH_INT, 0}, {TO_STRING, 0},
				{PUSH_STRING, " world "}, {PUSH_INT, 0}, {PUSH_INT, 0}, {CHANNEL_MEMBER_WORLD, 0}, {PUSH_INT, 10}, {PUSH_INT, 0}, {TO_STRING, 0},
				{JOIN_STRING, 5}, {PUSH_INT, GROUP << 16 | CLAN_MEMBER}, {SET_TEXT_BY_ID, 0}, {PUSH_INT, 0}, {PUSH_INT, GROUP << 16 | CLAN_MEMBER}, {SET_HIDDEN_BY_ID, 0}},
			{{PUSH_INT, 32}, {SOUND_VOLUME, 0}, {PUSH_INT, 64}, {MUSIC_VOLUME, 0}},
			{{PUSH_STRING, "http://127.0.0.1/sample"}, {PUSH_INT, 0}, {OPEN_LINK, 0}, {PUSH_STRING, "s=1"}, {SETTINGS_COOKIE, 0}},
		};
		File archive = new File(folder, Integer.toString(Integer.getInteger("sample.scripts", 12)));
		archive.mkdirs();
		for (int i = 0; i < scripts.length; i++)
		{
			Files.write(new File(archive, Integer.toString(SCRIPT + i)).toPath(), script(scripts[i]));
		}
	}

	/** Friend row: sends the friend's name to the server, then shows "NAME world WORLD" in the row's text. */
	static Object[][] friendRow(int index, int row)
	{
		int id = GROUP << 16 | row;
		return new Object[][] {
			{PUSH_INT, index}, {FRIEND_NAME, 0}, {POP_STRING, 0}, {SEND_STRING, 0},
			{PUSH_INT, index}, {FRIEND_NAME, 0}, {POP_STRING, 0}, {PUSH_STRING, " world "},
			{PUSH_INT, index}, {FRIEND_WORLD, 0}, {PUSH_INT, 10}, {PUSH_INT, 0}, {TO_STRING, 0}, {JOIN_STRING, 3},
			{PUSH_INT, id}, {SET_TEXT_BY_ID, 0}, {PUSH_INT, 0}, {PUSH_INT, id}, {SET_HIDDEN_BY_ID, 0},
		};
	}

	static Object[][] concat(Object[][] first, Object[][] second)
	{
		Object[][] all = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

	/** A script in the layout unnamed.ScriptContext.decode reads (no locals), ended by a return. */
	static byte[] script(Object[][] ops) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(ops.length + 1);
		out.write(new byte[5]);
		for (Object[] op : ops)
		{
			int opcode = (Integer) op[0];
			out.writeShort(opcode);
			if (opcode == PUSH_STRING)
			{
				SampleInterfaces.string(out, (String) op[1]);
			}
			else if (opcode < 100)
			{
				out.writeInt((Integer) op[1]);
			}
			else
			{
				out.writeByte((Integer) op[1]);
			}
		}
		out.writeShort(RETURN);
		out.writeInt(0);
		return bytes.toByteArray();
	}

	public static void writeScript(File file, int chatWait) throws IOException
	{
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name()))
		{
			out.println("# the social panel (interface group 15) as root interface");
			out.println("25 " + String.format("%04x", GROUP));
			out.println("# friends list: Alice (world 5), Bob (offline)");
			Buffer friends = new Buffer(200);
			friend(friends, "Alice", 5);
			friend(friends, "Bob", 0);
			out.println("21 " + hex(friends));
			out.println("wait 500");

			out.println("# clan channel 77: Zed joins (rank 3, world 12), then becomes Zedd (rank 5, world 30)");
			Buffer clan = new Buffer(100);
			clan.writeLong(77L, 0);
			clan.writeLong(0L, 0);
			clan.writeByte(1, 0);
			clan.writeByte(255, 0);
			clan.writeString("Zed", 0);
			clan.writeShort(12, 0);
			clan.writeByte(3, 0);
			clan.writeLong(0L, 0);
			clan.writeByte(2, 0);
			clan.writeShort(0, 0);
			clan.writeByte(5, 0);
			clan.writeShort(30, 0);
			clan.writeLong(0L, 0);
			clan.writeString("Zedd", 0);
			clan.writeByte(0, 0);
			out.println("26 " + hex(clan));
			out.println("wait 500");

			out.println("# clan settings 9, block 0: member Ann (type 1), clan name Clan (type 12)");
			Buffer settings = new Buffer(100);
			settings.writeLong(9L, 0);
			settings.writeInt(0, 0);
			settings.writeByte(1, 0);
			settings.writeByte(255, 0);
			settings.writeString("Ann", 0);
			settings.writeByte(12, 0);
			settings.writeString("Clan", 0);
			settings.writeInt(0, 0);
			settings.writeByte(0, 0);
			out.println("28 " + hex(settings));
			out.println("wait 500");

			out.println("# recent offers for item 4151 (buy): bea, cid, ada");
			Buffer offers = new Buffer(200);
			offers.writeShort(4151, 0);
			offers.writeByte(1, 0);
			offers.writeShort(3, 0);
			offer(offers, "bea", 302, 20L, 7, 500);
			offer(offers, "cid", 301, 30L, 9, 100);
			offer(offers, "ada", 303, 10L, 8, 300);
			out.println("30 " + hex(offers));
			out.println("wait 500");

			out.println("# reflection check 4660: read client.framesDrawn, modifiers of client.cycle, read client.noSuchField");
			Buffer check = new Buffer(200);
			check.writeInt(4660, 0);
			check.writeByte(3, 0);
			check.writeByte(0, 0);
			check.writeString("unnamed.client", 0);
			check.writeString("framesDrawn", 0);
			check.writeByte(2, 0);
			check.writeString("unnamed.client", 0);
			check.writeString("cycle", 0);
			check.writeByte(0, 0);
			check.writeString("unnamed.client", 0);
			check.writeString("noSuchField", 0);
			out.println("31 " + hex(check));

			out.println("# game message \"social packets sent\"");
			Buffer message = new Buffer(100);
			message.writeByte(0, 0);
			message.writeString("social packets sent", 0);
			out.println("4 " + hex(message));

			out.println("wait " + chatWait);
			out.println("# a friend record with an empty name: the reader refuses it and the client stays in game");
			Buffer bad = new Buffer(100);
			friend(bad, "", 0);
			out.println("21 " + hex(bad));
		}
	}

	/** One friend record as FriendsList.readFriendUpdates reads it. */
	static void friend(Buffer buffer, String name, int world)
	{
		buffer.writeByte(0, 0);
		buffer.writeString(name, 0);
		buffer.writeString("", 0);
		buffer.writeShort(world, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		if (world > 0)
		{
			buffer.writeString("", 0);
			buffer.writeByte(0, 0);
			buffer.writeInt(0, 0);
		}
		buffer.writeString("", 0);
	}

	/** One recent offer as GrandExchangeEvent reads it (the unit price before the quantity). */
	static void offer(Buffer buffer, String owner, int world, long age, int quantity, int price)
	{
		buffer.writeString(owner, 0);
		buffer.writeString("item", 0);
		buffer.writeShort(world, 0);
		buffer.writeLong(age, 0);
		buffer.writeInt(price, 0);
		buffer.writeInt(quantity, 0);
	}

	static String hex(Buffer buffer)
	{
		return GameServer.toHex(Arrays.copyOf(buffer.array, buffer.offset * -1969198767));
	}
}
