package unnamed;

/**
 * The item container an item is being dragged from; its dragged slot (client.draggedSlot) is
 * drawn at the pointer instead of in place.
 *
 * The drag is a logic-cycle step (process, run after the components' pass, which records the grid
 * cell under the pointer in WorldMapIdValue.pending and client.selectedOption): a press of button 1
 * on an item of a grid whose isDraggable is set starts it, from the press point
 * (client.dragStartX, dragStartY), with the menu's top row kept (MenuState.tempMenuAction) instead
 * of run. While the button is held client.dragTicks counts. On release the drag has moved when
 * the item is drawn away from its cell (from its fifth cycle, 5 pixels or more from the press
 * point, as ConditionEvaluator.renderWidgets draws it): let go on another cell of the same grid,
 * the two slots swap and the server is told (PacketType.ITEM_MOVE); anywhere else the slots stay.
 * A drag that has not moved is a click: the kept row runs. Either way the drag ends.
 */
public class ItemDrag
{
	static ScriptContext2 container;

	ItemDrag()
	{
	}

	static void process()
	{
		ScriptContext2 grid = WorldMapIdValue.pending;
		int cell = client.selectedOption * 1981845999;
		if (container == null)
		{
			// Only a press on a draggable grid whose cell holds an item (id above 0) starts a
			// drag.
			if (MouseInput.moveCount * 1573473759 == 1 && grid != null && grid.isDraggable && grid.itemIds[cell] > 0)
			{
				container = grid;
				client.draggedSlot = cell * 1073786447;
				client.dragStartX = MouseInput.releaseCount * 1391909665 * -972169879;
				client.dragStartY = MouseInput.dragState * -255937079 * 189828307;
				client.dragTicks = 0;
				// The top menu row is kept, not run, so a short press still acts as a click on
				// release.
				MenuState.tempMenuAction = null;
				if (MenuState.rowCount() > 0)
				{
					ReflectionData.snapshotNpc(MenuState.rowCount() - 1, 2033752481);
				}
			}
			// Nothing else happens on the cycle a drag starts.
			return;
		}
		BufferPatcher.invalidate(container, (byte) 0);
		if (MouseInput.idleCyclesA * -1144336295 == 1)
		{
			// Button still held: count a tick and wait for the release.
			client.dragTicks += -1718821205;
			return;
		}
		int dx = MouseHandler.mouseX * 1055725291 - client.dragStartX * 1800438489;
		int dy = MouseHandler.mouseY * -467089053 - client.dragStartY * 778021723;
		// Both conditions must hold, five ticks and 5 pixels on some axis; a quick flick stays a
		// click.
		boolean moved = client.dragTicks * 1731996675 >= 5 && (dx >= 5 || dx <= -5 || dy >= 5 || dy <= -5);
		int slot = client.draggedSlot * -2075416401;
		if (!moved)
		{
			if (MenuState.tempMenuAction != null)
			{
				MenuState.tempMenuAction.run();
			}
		}
		else if (grid == container && cell != slot)
		{
			int item = grid.itemIds[cell];
			int quantity = grid.itemQuantities[cell];
			grid.itemIds[cell] = grid.itemIds[slot];
			grid.itemQuantities[cell] = grid.itemQuantities[slot];
			grid.itemIds[slot] = item;
			grid.itemQuantities[slot] = quantity;
			// The swap is made locally first; the packet then sends the grid id, the from slot and
			// the to slot.
			OutPacket packet = PacketFactory.createSyncBuffer(PacketType.ITEM_MOVE, client.packetWriter.cipher, (byte) 0);
			packet.buffer.writeInt(grid.id * 1023837327, 0);
			packet.buffer.writeShort(slot, 0);
			packet.buffer.writeShort(cell, 0);
			client.packetWriter.addPacket(packet, (short) 0);
		}
		// Cleared on every release path, so the next press can start a new drag.
		container = null;
		MenuState.tempMenuAction = null;
	}
}
