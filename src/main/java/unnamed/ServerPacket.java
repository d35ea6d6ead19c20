/*
 * Enumerates 115 server packet types, each built with an id and a size that are stored only as
 * products with fixed multipliers. forId gathers every static ServerPacket field by reflection
 * into a table indexed by the id read back from each constant. After that first call, a lookup by
 * plain id is one array access. drawPlayerMenu is separate: it lets the client's callbacks approve
 * a player before that player is added to the menu.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSServerPacket;

public class ServerPacket implements RSServerPacket
{
	public static final ServerPacket packet25;
	public static final ServerPacket packet45;
	public static final ServerPacket packet6;
	public static final ServerPacket packet3;
	public static final ServerPacket packet34;
	public static final ServerPacket packet5;
	public static final ServerPacket packet111;
	public static final ServerPacket packet7;
	public static final ServerPacket packet8;
	public static final ServerPacket packet50;
	public static final ServerPacket packet10;
	public static final ServerPacket packet11;
	public static final ServerPacket packet12;
	public static final ServerPacket packet20;
	public static final ServerPacket packet4;
	public static final ServerPacket packet15;
	public static final ServerPacket packet16;
	public static final ServerPacket packet17;
	public static final ServerPacket packet18;
	public static final ServerPacket packet32;
	public static final ServerPacket packet88;
	public static final ServerPacket packet21;
	public static final ServerPacket packet30;
	public static final ServerPacket packet23;
	public static final ServerPacket packet73;
	public static final ServerPacket packet9;
	public static final ServerPacket packet26;
	public static final ServerPacket packet27;
	public static final ServerPacket packet28;
	public static final ServerPacket packet29;
	public static final ServerPacket packet37;
	public static final ServerPacket packet31;
	public static final ServerPacket packet89;
	public static final ServerPacket packet56;
	public static final ServerPacket packet1;
	/**
	 * This initializer runs before the static block below, because static initializers execute in
	 * source order.
	 */
	public static final ServerPacket packet0 = new ServerPacket(0, -2);
	public static final ServerPacket packet36;
	/**
	 * Stored as a product with a constant, like id, so readers must apply the matching multiplier
	 * rather than use the raw field.
	 */
	public final int size;
	public static final ServerPacket packet38;
	public static final ServerPacket packet39;
	public static final ServerPacket packet40;
	public static final ServerPacket packet41;
	public static final ServerPacket packet69;
	public static final ServerPacket packet43;
	public static final ServerPacket packet44;
	public static final ServerPacket packet91;
	public static final ServerPacket packet46;
	public static final ServerPacket packet19;
	public static final ServerPacket packet48;
	public static final ServerPacket packet49;
	public static final ServerPacket packet103;
	public static final ServerPacket packet67;
	public static final ServerPacket packet52;
	public static final ServerPacket packet53;
	public static final ServerPacket packet54;
	public static final ServerPacket packet81;
	public static final ServerPacket packet59;
	public static final ServerPacket packet57;
	public static final ServerPacket packet58;
	public static final ServerPacket packet47;
	public static final ServerPacket packet60;
	public static final ServerPacket packet61;
	public static final ServerPacket packet62;
	public static final ServerPacket packet63;
	public static final ServerPacket packet64;
	public static final ServerPacket packet74;
	public static final ServerPacket packet68;
	public static final ServerPacket packet104;
	public static final ServerPacket packet42;
	public static final ServerPacket packet102;
	public static final ServerPacket packet70;
	public static final ServerPacket packet71;
	public static final ServerPacket packet72;
	public static final ServerPacket packet55;
	public static final ServerPacket packet51;
	public static final ServerPacket packet75;
	public static final ServerPacket packet83;
	public static final ServerPacket packet77;
	public static final ServerPacket packet78;
	public static final ServerPacket packet13;
	public static final ServerPacket packet80;
	public static final ServerPacket packet76;
	public static final ServerPacket packet82;
	public static final ServerPacket packet65;
	public static final ServerPacket packet84;
	public static final ServerPacket packet85;
	public static final ServerPacket packet86;
	public static final ServerPacket packet33;
	public static final ServerPacket packet14;
	public static final ServerPacket packet24;
	public static final ServerPacket packet97;
	public static final ServerPacket packet22;
	public static final ServerPacket packet92;
	public static final ServerPacket packet93;
	public static final ServerPacket packet94;
	public static final ServerPacket packet95;
	public static final ServerPacket packet96;
	public static final ServerPacket packet35;
	public static final ServerPacket packet98;
	public static final ServerPacket packet99;
	public static final ServerPacket packet100;
	public static final ServerPacket packet101;
	public static final ServerPacket packet66;
	public static final ServerPacket packet87;
	public static final ServerPacket packet90;
	public static final ServerPacket packet105;
	public static final ServerPacket packet106;
	public static final ServerPacket packet107;
	public static final ServerPacket packet108;
	public static final ServerPacket packet109;
	public static final ServerPacket packet110;
	public static final ServerPacket packet2;
	public static final ServerPacket packet112;
	public static final ServerPacket packet113;
	public static final ServerPacket packet114;
	/**
	 * Holds the constructor's id times 1034875773. forId reads it back with the multiplier
	 * -170435115 to choose a table slot.
	 */
	public final int id;
	public static final ServerPacket packet79;

	/**
	 * Creates the other 114 types in id order. The field declarations above follow a different
	 * order, so a field's position says nothing about its id.
	 */
	static
	{
		packet1 = new ServerPacket(1, 8);
		packet2 = new ServerPacket(2, -2);
		packet3 = new ServerPacket(3, 5);
		packet4 = new ServerPacket(4, -1);
		packet5 = new ServerPacket(5, 6);
		packet6 = new ServerPacket(6, -1);
		packet7 = new ServerPacket(7, -1);
		packet8 = new ServerPacket(8, 5);
		packet9 = new ServerPacket(9, 15);
		packet10 = new ServerPacket(10, 7);
		packet11 = new ServerPacket(11, 2);
		packet12 = new ServerPacket(12, 2);
		packet13 = new ServerPacket(13, 2);
		packet14 = new ServerPacket(14, 10);
		packet15 = new ServerPacket(15, 4);
		packet16 = new ServerPacket(16, -2);
		packet17 = new ServerPacket(17, 17);
		packet18 = new ServerPacket(18, 8);
		packet19 = new ServerPacket(19, 8);
		packet20 = new ServerPacket(20, 6);
		packet21 = new ServerPacket(21, -2);
		packet22 = new ServerPacket(22, 2);
		packet23 = new ServerPacket(23, -1);
		packet24 = new ServerPacket(24, 6);
		packet25 = new ServerPacket(25, 2);
		packet26 = new ServerPacket(26, -2);
		packet27 = new ServerPacket(27, 28);
		packet28 = new ServerPacket(28, -2);
		packet29 = new ServerPacket(29, 2);
		packet30 = new ServerPacket(30, -2);
		packet31 = new ServerPacket(31, -2);
		packet32 = new ServerPacket(32, 8);
		packet33 = new ServerPacket(33, -2);
		packet34 = new ServerPacket(34, 3);
		packet35 = new ServerPacket(35, 8);
		packet36 = new ServerPacket(36, 0);
		packet37 = new ServerPacket(37, 4);
		packet38 = new ServerPacket(38, 5);
		packet39 = new ServerPacket(39, 4);
		packet40 = new ServerPacket(40, 5);
		packet41 = new ServerPacket(41, 6);
		packet42 = new ServerPacket(42, -2);
		packet43 = new ServerPacket(43, 14);
		packet44 = new ServerPacket(44, -2);
		packet45 = new ServerPacket(45, 4);
		packet46 = new ServerPacket(46, -2);
		packet47 = new ServerPacket(47, 2);
		packet48 = new ServerPacket(48, 4);
		packet49 = new ServerPacket(49, -2);
		packet50 = new ServerPacket(50, 0);
		packet51 = new ServerPacket(51, -2);
		packet52 = new ServerPacket(52, 8);
		packet53 = new ServerPacket(53, 2);
		packet54 = new ServerPacket(54, 0);
		packet55 = new ServerPacket(55, -2);
		packet56 = new ServerPacket(56, 2);
		packet57 = new ServerPacket(57, 4);
		packet58 = new ServerPacket(58, 1);
		packet59 = new ServerPacket(59, 20);
		packet60 = new ServerPacket(60, 0);
		packet61 = new ServerPacket(61, 6);
		packet62 = new ServerPacket(62, -2);
		packet63 = new ServerPacket(63, -2);
		packet64 = new ServerPacket(64, 7);
		packet65 = new ServerPacket(65, -1);
		packet66 = new ServerPacket(66, 1);
		packet67 = new ServerPacket(67, 0);
		packet68 = new ServerPacket(68, 0);
		packet69 = new ServerPacket(69, -2);
		packet70 = new ServerPacket(70, 4);
		packet71 = new ServerPacket(71, 6);
		packet72 = new ServerPacket(72, -2);
		packet73 = new ServerPacket(73, 1);
		packet74 = new ServerPacket(74, 5);
		packet75 = new ServerPacket(75, 6);
		packet76 = new ServerPacket(76, 1);
		packet77 = new ServerPacket(77, -2);
		packet78 = new ServerPacket(78, 1);
		packet79 = new ServerPacket(79, 10);
		packet80 = new ServerPacket(80, 6);
		packet81 = new ServerPacket(81, 0);
		packet82 = new ServerPacket(82, 5);
		packet83 = new ServerPacket(83, 6);
		packet84 = new ServerPacket(84, -2);
		packet85 = new ServerPacket(85, 0);
		packet86 = new ServerPacket(86, -2);
		packet87 = new ServerPacket(87, 12);
		packet88 = new ServerPacket(88, -2);
		packet89 = new ServerPacket(89, 4);
		packet90 = new ServerPacket(90, 2);
		packet91 = new ServerPacket(91, 6);
		packet92 = new ServerPacket(92, 6);
		packet93 = new ServerPacket(93, -1);
		packet94 = new ServerPacket(94, -2);
		packet95 = new ServerPacket(95, -2);
		packet96 = new ServerPacket(96, 17);
		packet97 = new ServerPacket(97, 5);
		packet98 = new ServerPacket(98, -1);
		packet99 = new ServerPacket(99, -1);
		packet100 = new ServerPacket(100, -1);
		packet101 = new ServerPacket(101, 16);
		packet102 = new ServerPacket(102, 1);
		packet103 = new ServerPacket(103, -2);
		packet104 = new ServerPacket(104, 8);
		packet105 = new ServerPacket(105, 8);
		packet106 = new ServerPacket(106, 6);
		packet107 = new ServerPacket(107, 0);
		packet108 = new ServerPacket(108, -2);
		packet109 = new ServerPacket(109, 7);
		packet110 = new ServerPacket(110, 14);
		packet111 = new ServerPacket(111, 0);
		packet112 = new ServerPacket(112, 2);
		packet113 = new ServerPacket(113, 9);
		packet114 = new ServerPacket(114, 6);
	}

	/**
	 * The plain id and size passed in are not kept. Only their products with the two constants are
	 * stored, and those products wrap on int overflow.
	 */
	ServerPacket(int id, int size)
	{
		this.id = id * 1034875773;
		this.size = size * -1245532835;
	}

	/**
	 * Has no initializer, so it stays null after class load until the first forId call fills it.
	 */
	static ServerPacket[] packetsById;

	/**
	 * The packet type with the given plain id, or null for an id outside the table. The table is
	 * gathered once from the packetN fields.
	 */
	public static ServerPacket forId(int id)
	{
		// Built lazily on the first call; later calls reuse the same table without reflection.
		if (packetsById == null)
		{
			// 115 slots cover the ids 0 to 114 created in the static block.
			ServerPacket[] table = new ServerPacket[115];
			for (java.lang.reflect.Field field : ServerPacket.class.getDeclaredFields())
			{
				// Only static fields declared with exactly the ServerPacket type pass. The
				// packetsById field itself is excluded because its type is an array.
				if (field.getType() == ServerPacket.class && java.lang.reflect.Modifier.isStatic(field.getModifiers()))
				{
					try
					{
						ServerPacket packet = (ServerPacket) field.get(null);
						// A field still null is skipped. Because the finished table is kept, that
						// slot stays null for every later call.
						if (packet != null)
						{
							// Each packet goes to the slot given by its stored id read through
							// -170435115. A slot outside 0..114 throws
							// ArrayIndexOutOfBoundsException. If two packets map to one slot,
							// whichever field reflection returned last wins.
							table[packet.id * -170435115] = packet;
						}
					}
					catch (IllegalAccessException ex)
					{
						// The checked reflection exception is rethrown unchecked, so forId
						// declares no checked exception.
						throw new IllegalStateException(ex);
					}
				}
			}
			packetsById = table;
		}
		// Negative ids and ids of 115 or more return null instead of throwing, so forId(-1) and
		// forId(115) both give null. An in-range id with no packet also gives null.
		return id >= 0 && id < packetsById.length ? packetsById[id] : null;
	}

	/**
	 * Asks the client callbacks through draw(actor, false). Only a true answer passes actor, x, y
	 * and index on to MenuBuilder.copy$addPlayerToMenu. AppletHolder.client must be an RSClient,
	 * or the cast throws ClassCastException.
	 */
	static final void drawPlayerMenu(Actor actor, int x, int y, int index, int guard)
	{
		if(((RSClient)AppletHolder.client).getCallbacks().draw(actor, false))
		{
			MenuBuilder.copy$addPlayerToMenu(actor, x, y, index, 1927055632);
		}

	}
}
