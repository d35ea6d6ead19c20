package unnamed;

/**
 * The interface part of a logic cycle in game, in order: while the menu is shut its rows are
 * built afresh (the components under the pointer, and what they cover, add theirs during the
 * pass), the pointer goes to the root interface's components (WidgetScriptUtil.runWidgetAction,
 * which queues their script events), the tooltip timer counts, a component drag and an item
 * drag move on or end, and last the menu takes the clicks. While the menu is open the pointer
 * belongs to it and the components are left alone.
 */
public class WidgetInput
{
	WidgetInput()
	{
	}

	static void cycle(int root, int width, int height)
	{
		if (!client.menuOpen)
		{
			// The rows are reset before the pass so the components add theirs afresh.
			MapSectionType.resetMenuState(0);
			// The grid cell under the pointer is found afresh in the pass (InputHandler.processMenuActions).
			WorldMapIdValue.pending = null;
			FocusTracker.reset();
			if (root != -1)
			{
				WidgetScriptUtil.runWidgetAction(root, 0, 0, width, height, 0, 0, (byte) 0);
			}
			FocusTracker.tick();
			// Both drags move on after the tooltip timer, with the component drag first.
			WidgetDrag.process();
			ItemDrag.process();
		}
		// Runs whether or not the menu is open.
		MenuState.processInput(width, height);
	}
}
