/*
 * Holds three int components, x, y and z, with no behaviour of their own, and also hosts static
 * helpers: a value based on string length, one session-state step, and sending a slot action
 * packet. The helpers change shared client state, namely the packet writer and the slot groups,
 * and rethrow runtime failures wrapped with a short tag.
 */
package unnamed;

import net.runelite.rs.api.RSFaceNormal;

public class FaceNormal implements RSFaceNormal {
	static final int COMPONENT_COUNT = 3;
	int x;
	int y;
	static final int UNIT_SCALE = 256;
	int z;
	static final int MAGNITUDE_BIAS = 26;
	public static final int LIGHT_SCALE = 1792;

	public static int computeHash(String string, byte b) {
		try {
				return string.length() + 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hz.ae(" + ')');
		}
	}

	static final void updateSessionState(int guard) {
		try {
			// A positive timer runs LoginHandler.tick unless guard is at or below the tested
			// constant. Otherwise the writer is cleared, state 40 is handled, and its connection
			// moves to ViewOffset.activeStream before the writer is reset.
			if (client.stateTimer * 914543801 > 0) {
				if (guard <= -589586501) {
					return;
				}

				LoginHandler.tick();
			} else {
				client.packetWriter.clear((byte) 5);
				LoginState.handleGameState(40, 1425199157);
				ViewOffset.activeStream = client.packetWriter.takeConnection((byte) 84);
				client.packetWriter.reset(-1728539133);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hz.gc(" + ')');
		}
	}

	/**
	 * Sends nothing if the group is null, or if actionID is negative or not below the group size.
	 * Otherwise it writes a length byte of 4 plus the name length, the widget id, the action as a
	 * short, the flag and the name.
	 */
	static final void sendWidgetAction(int widgetID, int actionID, boolean value, int guard) {
		try {
			if (client.slotGroups[widgetID] == null) {
				if (guard != 739721891) {
					throw new IllegalStateException();
				}
			} else if (actionID >= 0) {
				if (guard != 739721891) {
					throw new IllegalStateException();
				}

				if (actionID < client.slotGroups[widgetID].size(-1468165996)) {
					SlotInfo slot = (SlotInfo) client.slotGroups[widgetID].members.get(actionID);
					OutPacket packet = PacketFactory.createSyncBuffer(PacketType.SLOT_ACTION, client.packetWriter.cipher, (byte) 4);
					packet.buffer.writeByte(4 + Util.getNameLength(slot.username.getDisplayName(-1788894577), -1214651952), -1449421518);
					packet.buffer.writeByte(widgetID, -2116340720);
					packet.buffer.writeShort(actionID, -1350850928);
					packet.buffer.writeBoolean(value, 1271102129);
					packet.buffer.writeString(slot.username.getDisplayName(-1788894577), (byte) 41);
					client.packetWriter.addPacket(packet, (short) 29890);
				} else if (guard != 739721891) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hz.mu(" + ')');
		}
	}

	FaceNormal() {}
}
