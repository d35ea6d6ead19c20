package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSReflectionCheck;

/**
 * Holds method, field and argument arrays for a reflection check and exposes them through getters
 * that return the stored arrays directly.
 */
public class ReflectionData extends BaseNode implements RSReflectionCheck {

	int[] argCounts;

	int[] argIndex;

	byte[][][] argBytes;

	Method[] methods;

	Field[] fields;

	int[] argLengths;

	int argOffset;

	int argTotal;

	static MenuBuilder menuBuilder;

	static final int CONST_A = 40;

	public static final int MOD_A = 84;

	public static final int CONST_B = 38;

	public static final int MOD_B = 1;

	/**
	 * Copies menu entry index into a new tempMenuAction, with the numeric fields stored scaled.
	 * index must be valid in every menu array.
	 */
	static void snapshotNpc(int index, int check) {
		try {
			MenuState.tempMenuAction = new MenuSnapshot();
			client.onTempMenuActionChanged(-1);
			MenuState.tempMenuAction.param0 = 171526487 * client.menuParam0[index];
			MenuState.tempMenuAction.param1 = 2145680019 * client.menuParam1[index];
			MenuState.tempMenuAction.opcode = 1256643365 * client.menuOpcodes[index];
			MenuState.tempMenuAction.identifier = 1841501219 * client.menuIdentifiers[index];
			MenuState.tempMenuAction.itemId = -406428281 * client.menuItemIds[index];
			MenuState.tempMenuAction.action = client.menuActions[index];
			MenuState.tempMenuAction.target = client.menuTargets[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ag.lz(" + ')');
		}
	}

	static final void sendPlayerMessage(java.lang.String message, short check) {
		try {
			// Without a connection the message is dropped silently.
			if (null == Network.connection) {
				return;
			}

			OutPacket packet = PacketFactory.create(ClientPacket.SEND_STRING, client.packetWriter.cipher, (byte) -39);
			// The encoded length is written first, followed by the string itself.
			packet.buffer.writeByte(Util.encodedLength(message, 905817509), -1665194829);
			packet.buffer.writeString(message, (byte) 11);
			client.packetWriter.addPacket(packet, (short) 22009);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ag.mb(" + ')');
		}
	}

	ReflectionData() {
	}

	static final void addNpcMenuIfDrawn(SpriteCache npc, int index, int x, int y, byte check) {
		// The NPC is added to the menu only when the draw callback returns true.
		if (((RSClient) ClientHolder.instance).getCallbacks().draw(npc, false)) {
			MenuBuilder.copy$addNpcToMenu(npc, index, x, y, (byte) -113);
		}
	}

	/**
	 * Marks every region whose rectangle overlaps the rectangle given by x, y, width and height.
	 * Regions that only touch an edge are not marked.
	 */
	static final void markOverlappingEntities(int x, int y, int width, int height, int check) {
		try {
			for (int index = 0; index < 1685586111 * client.regionCount; ++index) {
				// When check is 494232997 or higher the loop returns before marking any region.
				if (check >= 494232997) {
					return;
				}

				if (client.regionXs[index] + client.regionWidths[index] > x) {
					if (check >= 494232997) {
						throw new IllegalStateException();
					}

					if (client.regionXs[index] < x + width && client.regionYs[index] + client.regionHeights[index] > y) {
						if (check >= 494232997) {
							throw new IllegalStateException();
						}

						if (client.regionYs[index] < y + height) {
							if (check >= 494232997) {
								throw new IllegalStateException();
							}

							client.regionDirty[index] = true;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ag.jw(" + ')');
		}
	}

	public byte[][][] getArgs() {
		return this.argBytes;
	}

	public Field[] getFields() {
		return this.fields;
	}

	public Method[] getMethods() {
		return this.methods;
	}
}
