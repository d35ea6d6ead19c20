/*
 * Covers the chat and social code beneath the script ops. This includes sending public chat,
 * storing received messages with links between their ids, friend list updates, clan channel
 * deltas, clan settings event blocks, offer sorting, and how client.handlePacket skips stale or
 * malformed input. Each test fills a Buffer by hand in the order its reader expects, then wraps
 * the same array in a new Buffer so reading starts at offset zero. Outgoing opcodes are keyed by
 * an IsaacCipher seeded with SEEDS, so expected bytes replay a fresh cipher with the same seeds.
 * clearPrefixes empties the static prefixes after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SocialTest
{
	static final int[] SEEDS = {5, 6, 7, 8};

	@After
	public void clearPrefixes() throws Exception
	{
		setPrefixes(false);
	}

	/**
	 * Test prefixes for the style and effect codes (the real texts are not in the code).
	 */
	static void setPrefixes(boolean on) throws Exception
	{
		// Sets the public static fields stylePrefix0 to stylePrefix11 and effectPrefix1 to
		// effectPrefix5 by reflection. When on they become "sN:" and "eN:", and when off the empty
		// string; a missing field throws NoSuchFieldException out of the test.
		for (int i = 0; i <= 11; ++i)
		{
			PrefixStrings.class.getField("stylePrefix" + i).set(null, on ? "s" + i + ":" : "");
		}
		for (int i = 1; i <= 5; ++i)
		{
			PrefixStrings.class.getField("effectPrefix" + i).set(null, on ? "e" + i + ":" : "");
		}
	}

	static int offset(Buffer buffer)
	{
		return buffer.offset * -1969198767;
	}

	static byte[] written(Buffer buffer)
	{
		return Arrays.copyOf(buffer.array, offset(buffer));
	}

	@Test
	public void publicMessageIsSentWithStyleEffectAndText() throws Exception
	{
		setPrefixes(true);
		// All 256 code lengths are 8. The expected text is encoded with this same codec, so the
		// check compares against its output rather than fixed bytes.
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		BufferStrings.setCipher(new HuffmanCodec(lengths));
		client.packetWriter.cipher = new IsaacCipher(SEEDS);

		// "S2:" and "e3:" are the test prefixes for style 2 and effect 3, and only "Hello" is left
		// to encode.
		OutPacket packet = RegionData.parseChatCommand(0, "S2:e3:Hello", ChatChannel.DEFAULT, 0);

		Buffer text = new Buffer(32);
		BufferStrings.putString(text, "Hello");
		byte[] expected = new byte[5 + offset(text)];
		expected[0] = (byte) new IsaacCipher(SEEDS).advanceValue((byte) 0);
		// After the keyed opcode comes a size byte for the bytes that follow it (3 plus the text),
		// then a 0, the style 2, the effect 3, and the encoded text from index 5.
		expected[1] = (byte) (3 + offset(text));
		expected[2] = 0;
		expected[3] = 2;
		expected[4] = 3;
		System.arraycopy(text.array, 0, expected, 5, offset(text));
		assertEquals(Arrays.toString(expected), Arrays.toString(written(packet.buffer)));
	}

	@Test
	public void typedChatLineIsSentAsPublicChatOnEnter()
	{
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		BufferStrings.setCipher(new HuffmanCodec(lengths));
		client.packetWriter.cipher = new IsaacCipher(SEEDS);
		client.packetWriter.packets.clear();
		KeyboardBuffer saved = client.keyHandler;
		client.keyHandler = new KeyboardBuffer();
		try
		{
			for (char c : "hix".toCharArray())
			{
				client.keyHandler.onCharTyped(c, 0);
			}
			client.keyHandler.onKeyDown(85);
			client.keyHandler.onKeyDown(84);
			// The keys queued before resetCycle are the ones typeChatKeys reads in this cycle.
			client.keyHandler.resetCycle((byte) 0);
			client.typeChatKeys();
		}
		finally
		{
			// Restored in finally so that a failure here does not leave this keyboard buffer in
			// client for later tests.
			client.keyHandler = saved;
		}

		assertEquals("", client.chatInput);
		byte[] bytes = written(client.packetWriter.packets.pollLast().buffer);
		Buffer text = new Buffer(32);
		BufferStrings.putString(text, "hi");
		assertEquals(new IsaacCipher(SEEDS).advanceValue((byte) 0) & 255, bytes[0] & 255);
		// The size byte counts every byte after the first two. The encoded text starts at index 5,
		// as in the public message.
		assertEquals(bytes.length - 2, bytes[1]);
		assertEquals(0, bytes[2]);
		assertEquals(Arrays.toString(written(text)), Arrays.toString(Arrays.copyOfRange(bytes, 5, bytes.length)));
	}

	@Test
	public void receivedMessagesAreStoredAndFoundById()
	{
		ChatLog.addMessage(90, "Bob", "first", 0);
		client.copy$addChatMessage(90, "<img=1>Ann", "second", "[Clan]", 0);
		ChatLineBuffer lines = ConfigRegistry.entries.get(90);
		assertEquals(2, lines.getSize(0));
		// Index 0 is the newest line and index 1 the one before it.
		ConfigEntry newest = lines.getLine(0, -370186174);
		ConfigEntry older = lines.getLine(1, -370186174);
		assertEquals("second", newest.text);
		assertEquals("[Clan]", newest.extra);
		assertEquals(90, newest.id * 1608023953);

		int newestId = newest.code * 1008799057;
		int olderId = older.code * 1008799057;
		assertSame(newest, ConfigRegistry.findConfig(newestId, 0));
		// Ids link in both directions: resolveIndex from the newest gives the older id, nextId
		// from the older gives the newest, and nextId past the newest is -1.
		assertEquals(olderId, StateEnum.resolveIndex(newestId, 0));
		assertEquals(newestId, ConfigRegistry.nextId(olderId));
		assertEquals(-1, ConfigRegistry.nextId(newestId));
		// The canonical sender name drops the "<img=1>" tag and lowercases "Ann".
		assertEquals("ann", newest.getSenderName().getCanonical((byte) 0));
	}

	static void friendRecord(Buffer buffer, boolean renamed, String name, String previous, int world, int rank)
	{
		// The record layout is: renamed flag, name, previous name, world, rank and a zero byte.
		// Three more fields follow only when world is above 0, and an empty string closes the
		// record.
		buffer.writeByte(renamed ? 1 : 0, 0);
		buffer.writeString(name, 0);
		buffer.writeString(previous, 0);
		buffer.writeShort(world, 0);
		buffer.writeByte(rank, 0);
		buffer.writeByte(0, 0);
		if (world > 0)
		{
			buffer.writeString("", 0);
			buffer.writeByte(0, 0);
			buffer.writeInt(0, 0);
		}
		buffer.writeString("", 0);
	}

	@Test
	public void friendUpdateRenamesAndQueuesAnOnlineNotice()
	{
		FriendsList list = new FriendsList(NameContext.DEFAULT);
		Buffer buffer = new Buffer(200);
		friendRecord(buffer, false, "Alice", "", 0, 2);
		int end = offset(buffer);
		list.readFriendUpdates(new Buffer(buffer.array), end);
		assertEquals(1, list.countFriends(0));
		// With world 0, no login notice is queued.
		assertTrue(list.friendQueue.first() == null);

		buffer = new Buffer(200);
		friendRecord(buffer, true, "Alicia", "Alice", 5, 2);
		end = offset(buffer);
		list.readFriendUpdates(new Buffer(buffer.array), end);

		assertEquals(1, list.countFriends(0));
		FriendEntry entry = (FriendEntry) list.findEntry(new PlayerName("Alicia"), (byte) 0);
		assertNotNull(entry);
		// The renamed entry is still found under its previous name, given in lower case here, so
		// both names lead to the same entry.
		assertSame(entry, list.getEntry(new PlayerName("alice"), (byte) 0));
		assertEquals(5, entry.getWorldId());
		assertTrue(list.isFriendOnline(new PlayerName("ALICIA"), true));
		// Exactly one notice is queued, and it carries the new name and world 5.
		PendingLogin notice = (PendingLogin) list.friendQueue.first();
		assertEquals("Alicia", notice.getName());
		assertEquals(5, notice.getWorld());
		assertTrue(list.friendQueue.next() == null);
	}

	@Test
	public void clanDeltaAddsThenUpdatesAMember()
	{
		ConfigType channel = new ConfigType(77L);
		Buffer buffer = new Buffer(100);
		buffer.writeLong(77L, 0);
		buffer.writeLong(0L, 0);
		buffer.writeByte(1, 0);
		buffer.writeByte(255, 0);
		buffer.writeString("Zed", 0);
		buffer.writeShort(12, 0);
		buffer.writeByte(3, 0);
		buffer.writeLong(0L, 0);
		// Code 2 with index 0 updates the first member with rank 5 and world 30, then a long and
		// the new name "Zedd". The final 0 ends the entries.
		buffer.writeByte(2, 0);
		buffer.writeShort(0, 0);
		buffer.writeByte(5, 0);
		buffer.writeShort(30, 0);
		buffer.writeLong(0L, 0);
		buffer.writeString("Zedd", 0);
		buffer.writeByte(0, 0);

		EffectList delta = new EffectList(new Buffer(buffer.array));
		delta.applyEntries(channel, 1429912683);

		assertEquals(1, channel.members.size());
		SlotInfo member = (SlotInfo) channel.members.get(0);
		assertEquals("Zedd", member.getName());
		assertEquals(5, member.getRSRank());
		assertEquals(30, member.getWorld());
		// Applying the delta moved the revision from 0, as written in its header, to 1.
		assertEquals(1L, channel.revision * -3180460269199447763L);
		try
		{
			// Reapplying the same delta, which still names revision 0, throws and leaves the
			// single member unchanged.
			delta.applyEntries(channel, 1429912683);
			fail("a delta applies once");
		}
		catch (RuntimeException expected)
		{
			assertEquals(1, channel.members.size());
		}
	}

	static void offer(Buffer buffer, String owner, int world, long age, int quantity, int price)
	{
		buffer.writeString(owner, 0);
		buffer.writeString("item", 0);
		buffer.writeShort(world, 0);
		buffer.writeLong(age, 0);
		// Price is written before quantity, the reverse of the parameter order.
		buffer.writeInt(price, 0);
		buffer.writeInt(quantity, 0);
	}

	static List<String> owners(OfferList list)
	{
		List<String> names = new ArrayList<>();
		for (Object event : list.offers)
		{
			names.add(((GrandExchangeEvent) event).getOwnerNameAlt(0));
		}
		return names;
	}

	@Test
	public void offersAreSortedByPriceQuantityNameWorldAndAge()
	{
		Buffer buffer = new Buffer(200);
		buffer.writeShort(4000, 0);
		buffer.writeByte(1, 0);
		buffer.writeShort(4, 0);
		offer(buffer, "dan", 302, 30L, 5, 700);
		offer(buffer, "bea", 301, 40L, 9, 100);
		offer(buffer, "cid", 304, 10L, 1, 400);
		offer(buffer, "ada", 303, 20L, 7, 250);
		OfferList list = new OfferList(new Buffer(buffer.array), false);
		GrandExchangeEvent first = (GrandExchangeEvent) list.offers.get(0);
		assertEquals(4000, first.details.itemId * -512398981);
		assertEquals(1, first.details.type(0));
		assertEquals(700, first.details.unitPrice * -1186373323);
		assertEquals(5, first.details.totalQuantity * -717642563);

		// Prices 700, 100, 400 and 250 for dan, bea, cid and ada sort ascending to bea, ada, cid,
		// dan.
		list.sortOffers(OfferList.priceComparator, true, 967454462);
		assertEquals(Arrays.asList("bea", "ada", "cid", "dan"), owners(list));
		// Quantities 5, 9, 1 and 7 give cid, dan, ada, bea.
		list.sortOffers(OfferList.quantityComparator, true, 967454462);
		assertEquals(Arrays.asList("cid", "dan", "ada", "bea"), owners(list));
		list.sortOffers(OfferList.nameComparator, true, 967454462);
		assertEquals(Arrays.asList("ada", "bea", "cid", "dan"), owners(list));
		// client.descComparator orders these offers the way their worlds do: bea 301, dan 302, ada
		// 303, cid 304.
		list.sortOffers(client.descComparator, true, 967454462);
		assertEquals(Arrays.asList("bea", "dan", "ada", "cid"), owners(list));
		// Ages 30, 40, 10 and 20 give cid, ada, dan, bea.
		list.sortOffers(OfferList.ageComparator, true, 967454462);
		assertEquals(Arrays.asList("cid", "ada", "dan", "bea"), owners(list));
		// With false the price order is reversed, so dan at 700 comes first and bea at 100 last.
		list.sortOffers(OfferList.priceComparator, false, 0);
		assertEquals(Arrays.asList("dan", "cid", "ada", "bea"), owners(list));
	}

	@Test
	public void eventBlockAddsAMemberAndRenamesTheClan()
	{
		EventContext settings = new EventContext(9L);
		Buffer buffer = new Buffer(100);
		buffer.writeLong(9L, 0);
		buffer.writeInt(0, 0);
		// Event 1 adds "Ann" after a 255 byte. Event 12 sets the title "Clan" with an int after
		// it, and 0 ends the block.
		buffer.writeByte(1, 0);
		buffer.writeByte(255, 0);
		buffer.writeString("Ann", 0);
		buffer.writeByte(12, 0);
		buffer.writeString("Clan", 0);
		buffer.writeInt(0, 0);
		buffer.writeByte(0, 0);

		EventBlock block = new EventBlock(new Buffer(buffer.array));
		block.applyEvents(settings, -1992394431);

		assertEquals(Arrays.asList("Ann"), settings.memberNames);
		assertEquals("Clan", settings.title);
		// The counter moves from 0, as written after the clan id, to 1.
		assertEquals(1, settings.counter * -396642351);
	}

	static Buffer channelDelta(long revision)
	{
		Buffer buffer = new Buffer(200);
		buffer.writeLong(77L, 0);
		buffer.writeLong(revision, 0);
		return buffer;
	}

	static void addMember(Buffer buffer, String name, int world, int rank)
	{
		buffer.writeByte(1, 0);
		buffer.writeByte(255, 0);
		buffer.writeString(name, 0);
		buffer.writeShort(world, 0);
		buffer.writeByte(rank, 0);
		buffer.writeLong(0L, 0);
	}

	static List<String> memberNames(ConfigType channel)
	{
		List<String> names = new ArrayList<>();
		for (Object member : channel.members)
		{
			names.add(((SlotInfo) member).getName());
		}
		return names;
	}

	/** Channel delta code 4 removes a member; settings event type 15 sets a long parameter. */
	@Test
	public void channelCode4RemovesAMemberAndSettingsType15SetsALongParameter()
	{
		ConfigType channel = new ConfigType(77L);
		Buffer buffer = channelDelta(0L);
		addMember(buffer, "Zed", 12, 3);
		addMember(buffer, "Amy", 0, 1);
		// Code 4 with index 0 removes Zed, the first member, so Kim, added after, follows Amy.
		buffer.writeByte(4, 0);
		buffer.writeShort(0, 0);
		addMember(buffer, "Kim", 3, 2);
		buffer.writeByte(0, 0);
		new EffectList(new Buffer(buffer.array)).applyEntries(channel, 1429912683);
		assertEquals(Arrays.asList("Amy", "Kim"), memberNames(channel));

		EventContext settings = new EventContext(9L);
		buffer = new Buffer(100);
		buffer.writeLong(9L, 0);
		buffer.writeInt(0, 0);
		// Event 15 stores the long under key 8 in longParams, and the title event after it still
		// applies.
		buffer.writeByte(15, 0);
		buffer.writeInt(8, 0);
		buffer.writeLong(0x0102030405060708L, 0);
		buffer.writeByte(12, 0);
		buffer.writeString("Clan", 0);
		buffer.writeInt(0, 0);
		buffer.writeByte(0, 0);
		new EventBlock(new Buffer(buffer.array)).applyEvents(settings, -1992394431);
		assertEquals(Long.valueOf(0x0102030405060708L), settings.longParams.get(8));
		assertEquals("Clan", settings.title);
	}

	/** The optional long of a code 3 entry is stepped over whole, so the next entry is read. */
	@Test
	public void channelCode3WithItsLongKeepsTheNextEntry()
	{
		ConfigType channel = new ConfigType(77L);
		Buffer buffer = channelDelta(0L);
		buffer.writeByte(3, 0);
		buffer.writeInt(42, 0);
		buffer.writeByte(0, 0);
		// If the reader took fewer than the eight bytes of this long, the rest would be read as
		// the next entry code, and Zed would not be added.
		buffer.writeLong(0x0102030405060708L, 0);
		addMember(buffer, "Zed", 12, 3);
		buffer.writeByte(0, 0);
		new EffectList(new Buffer(buffer.array)).applyEntries(channel, 1429912683);
		assertEquals(42, channel.setting);
		assertEquals(Arrays.asList("Zed"), memberNames(channel));
	}

	static void handle(int opcode, Buffer buffer)
	{
		int length = offset(buffer);
		// Eight spare bytes are left past the data, but the length passed covers only what was
		// written.
		PacketBuffer packet = new PacketBuffer(length + 8);
		System.arraycopy(buffer.array, 0, packet.array, 0, length);
		client.handlePacket(opcode, packet, length);
	}

	/** A stale delta or block, or a friend record without a name, is skipped; the game goes on. */
	@Test
	public void stalePacketsAndAnEmptyFriendNameAreSkipped()
	{
		client.resetSocial();
		try
		{
			Buffer buffer = channelDelta(0L);
			addMember(buffer, "Zed", 12, 3);
			buffer.writeByte(0, 0);
			handle(26, buffer);
			// The second copy still names revision 0 while the channel is at 1. Through
			// handlePacket it is skipped, and no error reaches the test.
			handle(26, buffer);
			assertEquals(Arrays.asList("Zed"), memberNames(client.clanChannel));
			assertEquals(1L, client.clanChannel.revision * -3180460269199447763L);

			buffer = new Buffer(100);
			buffer.writeLong(9L, 0);
			// This block's second field is 5, where the accepted blocks above carried 0. Type 6
			// with 1 leaves both settings and counter at 0.
			buffer.writeInt(5, 0);
			buffer.writeByte(6, 0);
			buffer.writeInt(1, 0);
			buffer.writeByte(0, 0);
			handle(28, buffer);
			assertEquals(0, client.clanSettings.settings);
			assertEquals(0, client.clanSettings.counter * -396642351);

			buffer = new Buffer(200);
			friendRecord(buffer, false, "Stalwart", "", 0, 2);
			friendRecord(buffer, false, "", "", 0, 2);
			friendRecord(buffer, false, "Afterward", "", 0, 2);
			handle(21, buffer);
			FriendsList friends = GroupDefaults.defaultConfig.friendsList;
			assertNotNull(friends.findEntry(new PlayerName("Stalwart"), (byte) 0));
			// Reading stops at the nameless record: Stalwart, before it, is stored, and Afterward,
			// after it, is not.
			assertTrue(friends.findEntry(new PlayerName("Afterward"), (byte) 0) == null);
		}
		finally
		{
			// Also in finally, so the channel, settings and friends filled here do not reach later
			// tests.
			client.resetSocial();
		}
	}
}
