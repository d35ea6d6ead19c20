package unnamed;

/**
 * A client-to-server packet type: its opcode and its payload size. A size of -1 means the sender
 * writes a byte length after the opcode, -2 a short length (the code that fills the packet writes
 * it); anything else is a fixed byte count.
 * The stand-in game server reads the same table, so ids and sizes must not change on one side only.
 */
public class PacketType
{
	public static final PacketType CHAT_MESSAGE = new PacketType(0, -1);
	public static final PacketType COMMAND = new PacketType(1, -1);
	public static final PacketType FRIEND_ADD = new PacketType(2, -1);
	public static final PacketType CLOSE_INTERFACE = new PacketType(3, 0);
	public static final PacketType SEND_STRING = new PacketType(4, -1);
	public static final PacketType SYNC = new PacketType(5, 1);
	public static final PacketType ENTRY_ACTION = new PacketType(6, -1);
	// The option as a byte plus 128, then the dialog id as an int in the alternate byte order.
	public static final PacketType DIALOG_ACTION = new PacketType(7, 5);
	public static final PacketType FREE_CAMERA_EXIT = new PacketType(8, 0);
	public static final PacketType NAMED_MESSAGE = new PacketType(9, -1);
	public static final PacketType NAME_REPORT = new PacketType(10, -1);
	public static final PacketType SETTINGS_UPDATE = new PacketType(11, 3);
	public static final PacketType SLOT_ACTION = new PacketType(12, -1);
	public static final PacketType playerOption1 = new PacketType(13, 3);
	public static final PacketType playerOption4 = new PacketType(14, 6);
	public static final PacketType playerOption6 = new PacketType(15, 6);
	public static final PacketType playerOption7 = new PacketType(16, 6);
	// Answer to a reflection check: a short length, then ReflectionData.writeReply's bytes.
	public static final PacketType REFLECTION_REPLY = new PacketType(17, -2);
	// Walk to a tile: short world x, short world y, byte 1 when the run key is held.
	public static final PacketType WALK = new PacketType(18, 5);
	// A component op chosen in the menu: the op (1 to 10) as a byte, the component id as an int, its
	// child index and item id as shorts (65535 for none).
	public static final PacketType COMPONENT_OP = new PacketType(19, 9);
	// A chosen menu row the server acts on (MenuRenderer.sendMenuAction): the row's opcode as a short,
	// its identifier as an int, param0 as a short and param1 as an int, then the selected item or
	// spell it uses: component id as an int, slot or child and item id as shorts (-1 each for none).
	public static final PacketType MENU_ACTION = new PacketType(20, 20);
	// An item dragged onto another cell of its grid (ItemDrag.process): the grid's component id as an
	// int, then the slot it left and the slot it was let go on as shorts (the two were swapped).
	public static final PacketType ITEM_MOVE = new PacketType(21, 8);

	/**
	 * The index must equal the id, since forId looks types up by position; add new types at the
	 * end. Fixed sizes are the byte sums of the fields listed above, for example MENU_ACTION
	 * 2+4+2+4+4+2+2 = 20 and COMPONENT_OP 1+4+2+2 = 9.
	 */
	static final PacketType[] packetsById = {CHAT_MESSAGE, COMMAND, FRIEND_ADD, CLOSE_INTERFACE, SEND_STRING,
			SYNC, ENTRY_ACTION, DIALOG_ACTION, FREE_CAMERA_EXIT, NAMED_MESSAGE, NAME_REPORT, SETTINGS_UPDATE,
			SLOT_ACTION, playerOption1, playerOption4, playerOption6, playerOption7, REFLECTION_REPLY, WALK, COMPONENT_OP,
			MENU_ACTION, ITEM_MOVE};

	/**
	 * Stored as id times 1336151819; read as id * 148030627.
	 */
	public final int id;
	/**
	 * Same value as id, under the name some writers read.
	 */
	public final int opcode;
	/**
	 * Stored as size times 1868861529; writers multiply by 742669733 and then by -554924555.
	 */
	public final int length;
	/**
	 * Same value as length, under the name some writers read.
	 */
	public final int sizeCode;

	PacketType(int id, int length)
	{
		// Example: id 18 is kept as 18 * 1336151819, wrapping, and multiplying by 148030627 gives
		// 18 back.
		this.id = id * 1336151819;
		// These hold the same encoded values, so either name decodes the same way.
		this.opcode = this.id;
		this.length = length * 1868861529;
		this.sizeCode = this.length;
	}

	/**
	 * For subtypes that keep their own id (login packets); their id is not read through this type.
	 */
	PacketType()
	{
		// All zero, so size() gives 0 (a fixed empty payload) and the id decodes to 0.
		this.id = 0;
		this.opcode = 0;
		this.length = 0;
		this.sizeCode = 0;
	}

	/**
	 * The plain size: -1 byte length, -2 short length, otherwise the payload byte count.
	 */
	public int size()
	{
		return this.length * 742669733 * -554924555;
	}

	/**
	 * Returns null for a negative id or one past the end of the table.
	 */
	public static PacketType forId(int id)
	{
		return id >= 0 && id < packetsById.length ? packetsById[id] : null;
	}
}
