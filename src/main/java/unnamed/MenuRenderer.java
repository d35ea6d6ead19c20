package unnamed;

/**
 * Runs what a chosen menu row, or a component op started by a key (StateSyncHandler), asks for on
 * components: the row's opcode says what (the codes InputHandler.processMenuActions gives its
 * rows), identifier, param0 (child index or slot) and param1 (component id) say on what.
 */
public class MenuRenderer
{
	MenuRenderer()
	{
	}

	/**
	 * Op op (1 to 10) of a component: the component's op handler (its handler slot 24, listener)
	 * is queued on client.scriptEvents with the op number as its op argument and target as its
	 * target name. A component without the handler does nothing here.
	 */
	static void drawMenuLine(int op, int componentId, int childIndex, int itemId, String target, int guard)
	{
		ScriptContext2 widget = WidgetFinder.findChild(componentId, childIndex, 0);
		// With no handler there is no script to queue, so the op is dropped.
		if (widget == null || widget.listener == null)
		{
			return;
		}
		ScriptEvent event = new ScriptEvent();
		event.entity = widget;
		event.handler = widget.listener;
		// arg1 holds the op in encoded form.
		event.arg1 = op * 2039150563;
		event.targetName = target;
		client.scriptEvents.add(event);
	}

	/**
	 * The component rows: 24 a button (op 1 of the component), 25 start targeting with the
	 * component's spell, 28 and 29 toggle and select buttons (op 1), 30 "continue" of a dialogue
	 * (sent once; the component then shows the waiting text until the dialogue moves on), 38
	 * select the item in slot param0 for "use with", 39 to 43 the item ops 1 to 5 (ops of the
	 * component), 57 and 1007 the component ops (identifier; told to the server, sendComponentOp),
	 * 26 a close button (MapSectionType.clearPendingRequests closes the interfaces and tells the
	 * server), 33 to 37 the ops 1 to 5 of the item in slot param0 and 1005 its examine (told to the
	 * server, sendMenuAction), and 31, 32 and 58 use the selected item or spell on the item in slot
	 * param0 or on the component (told to the server, which ends the selection). Other codes (the
	 * scene's rows) are not component rows.
	 */
	static void runAction(int param0, int param1, int opcode, int identifier, int itemId, String action, String target)
	{
		// param0 is the child index of the component rows and the slot of the item rows.
		boolean byChild = opcode == 25 || opcode == 30 || opcode == 57 || opcode == 58 || opcode == 1007;
		// -1 finds the component itself; only the child rows look up the child at param0.
		ScriptContext2 widget = WidgetFinder.findChild(param1, byChild ? param0 : -1, 0);
		if (opcode == 24 || opcode == 28 || opcode == 29)
		{
			drawMenuLine(1, param1, -1, itemId, target, 0);
		}
		else if (opcode == 25)
		{
			if (widget == null)
			{
				return;
			}
			// The previous selection is cleared before the new spell's state is stored.
			ScriptContext2.clearSelection(0);
			AppletBridge.applyWidgetState(param1, param0, ScriptValues.extractMask(WidgetHelper.getFlags(widget, (byte) 0), 0), itemId, 0);
			// Spell targeting and item use exclude each other, so starting targeting sets
			// selectionMode to 0.
			client.selectionMode = 0;
			client.isTargeting = true;
			client.currentLabel = MenuLabels.build(widget, 0);
			if (client.currentLabel == null)
			{
				// A component with no usable verb still gets a label.
				client.currentLabel = PrefixStrings.DEFAULT_LABEL;
			}
			client.currentTarget = widget.displayName + ColorTags.colorTag(16777215, (byte) 0);
		}
		else if (opcode == 30)
		{
			// Only one dialogue continue waits at a time; a second click before the dialogue moves
			// on sends nothing.
			if (client.waitingWidget == null && widget != null)
			{
				EntityBase.sendDialogAction(param1, param0, 0);
				client.waitingWidget = widget;
				BufferPatcher.invalidate(widget, (byte) 0);
			}
		}
		else if (opcode == 38)
		{
			// Mode 1, stored encoded, is what MenuBuilder checks for "use with" rows; it also
			// turns spell targeting off.
			client.selectionMode = 1 * -779784715;
			client.isTargeting = false;
			client.selectedItemSlot = param0 * 1291527083;
			client.selectedItemWidget = param1 * -333464999;
			client.selectedItemName = target;
			BufferPatcher.invalidate(widget, (byte) 0);
		}
		else if (opcode >= 39 && opcode <= 43)
		{
			// 39..43 become ops 1..5.
			drawMenuLine(opcode - 38, param1, -1, itemId, target, 0);
		}
		else if (opcode == 57 || opcode == 1007)
		{
			// The server is told first, then the component's own handler runs with the same op
			// (identifier).
			sendComponentOp(identifier, param1, param0, itemId);
			drawMenuLine(identifier, param1, param0, itemId, target, 0);
		}
		else if (opcode == 26)
		{
			MapSectionType.clearPendingRequests(-321791746);
		}
		else if (opcode >= 33 && opcode <= 37 || opcode == 1005)
		{
			sendMenuAction(opcode, identifier, param0, param1);
		}
		else if (opcode == 31 || opcode == 32 || opcode == 58)
		{
			sendMenuAction(opcode, identifier, param0, param1);
			// The component is redrawn so that the selection it showed goes away.
			BufferPatcher.invalidate(widget, (byte) 0);
		}
	}

	/**
	 * Tells the server of a chosen row it acts on (PacketType.MENU_ACTION): the row's opcode,
	 * identifier and two params, then the selection a use row (1, 7, 14, 16, 31: the component,
	 * slot and item chosen with row 38) or a spell row (2, 8, 15, 17, 32, 58: the spell's
	 * component, child and item, AppletBridge.applyWidgetState) completes, -1 each for none; the
	 * selection then ends.
	 */
	static void sendMenuAction(int opcode, int identifier, int param0, int param1)
	{
		int component = -1;
		int child = -1;
		int item = -1;
		if (opcode == 1 || opcode == 7 || opcode == 14 || opcode == 16 || opcode == 31)
		{
			// These are the component and slot saved by row 38, read decoded.
			component = client.selectedItemWidget * -1693192727;
			child = client.selectedItemSlot * 978763523;
			ScriptContext2 inventory = WidgetFinder.findChild(component, -1, 0);
			// Slot ids are stored one higher, so subtracting 1 turns a 0 slot into -1, the none
			// value.
			item = inventory == null ? -1 : inventory.itemIds[child] - 1;
		}
		else if (opcode == 2 || opcode == 8 || opcode == 15 || opcode == 17 || opcode == 32 || opcode == 58)
		{
			// The spell's component, child and item, as stored by AppletBridge.applyWidgetState,
			// are read back decoded.
			component = TileData.pendingCount * ItemDefinition.inverse(-2061547703);
			child = client.currentY * ItemDefinition.inverse(-628693251);
			item = client.currentState * ItemDefinition.inverse(-536541009);
		}
		if (component != -1) // a use or spell row
		{
			client.selectionMode = 0;
			client.isTargeting = false;
		}

		OutPacket packet = PacketFactory.createSyncBuffer(PacketType.MENU_ACTION, client.packetWriter.cipher, (byte) 0);
		// The order and sizes here are the packet layout (short, int, short, int, int, short,
		// short), so any change must match the reader.
		packet.buffer.writeShort(opcode, 0);
		packet.buffer.writeInt(identifier, 0);
		packet.buffer.writeShort(param0, 0);
		packet.buffer.writeInt(param1, 0);
		packet.buffer.writeInt(component, 0);
		packet.buffer.writeShort(child, 0);
		packet.buffer.writeShort(item, 0);
		client.packetWriter.addPacket(packet, (short) 0);
	}

	/**
	 * Tells the server of op (1 to 10) chosen on a component: PacketType.COMPONENT_OP with the op,
	 * the component id, its child index and item id (-1, sent as 65535, for none).
	 */
	static void sendComponentOp(int op, int componentId, int childIndex, int itemId)
	{
		OutPacket packet = PacketFactory.createSyncBuffer(PacketType.COMPONENT_OP, client.packetWriter.cipher, (byte) 0);
		packet.buffer.writeByte(op, 0);
		packet.buffer.writeInt(componentId, 0);
		packet.buffer.writeShort(childIndex, 0);
		// Child and item are written as shorts, so they must fit in 16 bits.
		packet.buffer.writeShort(itemId, 0);
		client.packetWriter.addPacket(packet, (short) 0);
	}
}
