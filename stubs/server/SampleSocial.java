package server;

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
 * <p>The script ({@code java -cp target/classes server.SampleSocial FOLDER SCRIPT} writes both): the
 * friends list (21: Alice on world 5, Bob offline), a clan channel delta (26: Zed joins, then is
 * updated to Zedd, rank 5, world 30), a clan settings event block (28: member Ann, clan name
 * "Clan"), recent Grand Exchange offers (30: three offers for item 4151), a reflection check (31:
 * a field read, a field's modifiers and a missing field), a game message, then after a pause
 * (for typing in the chat) a friends packet with an empty name, which its reader refuses.
 */
public class SampleSocial
{
	public static final int BINARY_ARCHIVE = 13;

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
	}

	public static void writeScript(File file, int chatWait) throws IOException
	{
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name()))
		{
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
