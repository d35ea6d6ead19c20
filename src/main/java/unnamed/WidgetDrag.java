package unnamed;

/**
 * The logic-cycle step of a component drag that FloatEntryComparator.beginDrag started (the
 * client runs it after StateSyncHandler.updateEntities): while button 1 is held the drag counts
 * as moved once the pointer is more than 5 pixels from where it pressed the component, and from
 * then on renderWidgets draws the component at the pointer. On release a drag that never moved is
 * a click: the menu row kept at its start (MenuState.tempMenuAction) runs, and not the press
 * (MenuState.processInput leaves it to the drag). Either way the drag then ends.
 */
public class WidgetDrag
{
	static final int MOVE_THRESHOLD = 5;

	WidgetDrag()
	{
	}

	static void process()
	{
		ScriptContext2 widget = client.hoverEntity;
		if (widget == null)
		{
			return;
		}
		ExecutionStack.pendingCount += -1872425275;
		// Set by updateEntities when it met the component this cycle (then hoverX/hoverY hold its origin).
		boolean found = client.hoverPending;
		// Both flags are cleared every cycle, so updateEntities must set them again on the next
		// one.
		client.hoverPending = false;
		client.selectPending = false;
		// The cycle of the press that started the drag counts as held, so a click let go within
		// that cycle ends the drag on the next one (as the press is left to the drag).
		if (MouseInput.idleCyclesA * -1144336295 == 1 || MouseInput.moveCount * 1573473759 == 1)
		{
			// Checked only before the drag has moved and while the component was met, since only
			// then do hoverX and hoverY hold its origin.
			if (!client.dragMoved && found)
			{
				// The press point is the component's origin plus the spot within it where the
				// pointer grabbed it.
				int pressX = client.hoverX * -287645029 + client.dragOffsetX * 1107452813;
				int pressY = client.hoverY * -1757770101 + client.dragOffsetY * 1093404483;
				int dx = MouseHandler.mouseX * 1055725291 - pressX;
				int dy = MouseHandler.mouseY * -467089053 - pressY;
				// More than 5 pixels on either axis: 5 right and 5 down stays a click, while 6
				// right counts as moved.
				if (dx > MOVE_THRESHOLD || dx < -MOVE_THRESHOLD || dy > MOVE_THRESHOLD || dy < -MOVE_THRESHOLD)
				{
					client.dragMoved = true;
					client.draggingWidget = true;
				}
			}
			if (client.dragMoved)
			{
				// Once the drag has moved, the selected component is redrawn on each held cycle.
				BufferPatcher.invalidate(client.selectedEntity, (byte) 0);
			}
			return;
		}
		// Only a drag that never moved runs the kept row.
		if (!client.dragMoved && MenuState.tempMenuAction != null)
		{
			MenuState.tempMenuAction.run();
		}
		if (client.dragMoved)
		{
			BufferPatcher.invalidate(client.selectedEntity, (byte) 0);
		}
		// All drag state ends together, whether or not the drag moved.
		client.hoverEntity = null;
		client.selectedEntity = null;
		client.hoverTarget = null;
		client.dragMoved = false;
		client.draggingWidget = false;
		MenuState.tempMenuAction = null;
		client.draggingWidgetChanged(-1);
	}
}
