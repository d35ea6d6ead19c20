package unnamed;

/**
 * Draws whole interface groups: the root interface of the frame, and each sub-interface opened in
 * a container (ConditionEvaluator.renderWidgets reaches those through client.openInterfaces).
 */
public class InterfaceRenderer
{
	/** The parent id renderWidgets takes for the pass that draws only the dragged component. */
	static final int DRAGGED_PASS = -1412584499;

	InterfaceRenderer()
	{
	}

	/**
	 * Loads the group when needed and draws its top-level components (parent -1) inside the clip
	 * left..right, top..bottom, at origin x, y, in the given root layer (-1 for a root call, so
	 * each top-level component opens a layer of its own). A group that is not in the cache yet is
	 * skipped this frame.
	 */
	static void drawInterface(int group, int left, int top, int right, int bottom, int x, int y, int layer, int guard)
	{
		// Out-of-range group ids are ignored instead of throwing.
		if (group < 0 || group >= WidgetDefinitions.components.length)
		{
			return;
		}
		if (!PlayerSync.loadModelSet(group, 1396196168))
		{
			return;
		}
		ScriptContext2[] components = WidgetDefinitions.components[group];
		if (components != null)
		{
			// Parent -1 selects the group's top-level components.
			ConditionEvaluator.renderWidgets(components, -1, left, top, right, bottom, x, y, layer, (byte) 0);
		}
	}

	/**
	 * Draws the frame's interfaces into the raster: first the animations and model rotations of
	 * the root group's components and of the sub-interfaces open in them advance by the cycles
	 * since the last frame (UserComparator2.updateActors), then the root group is drawn over width
	 * x height, then the component being dragged on top of everything else (renderWidgets defers it
	 * while drawing its layer), then the open right-click menu. Every root layer is drawn whole:
	 * all are marked dirty first and clean afterwards. Nothing is drawn without a root interface.
	 */
	static void drawRoot(int width, int height)
	{
		// -1 means no root interface, and then nothing is drawn.
		int root = client.rootInterface * -1495174825;
		if (root == -1)
		{
			return;
		}
		client.rootWidgetCount = 0;
		// Every layer is marked dirty so that each one is redrawn whole this frame.
		for (int i = 0; i < client.rootDirty.length; i++)
		{
			client.rootDirty[i] = true;
		}
		// Cleared before drawing; renderWidgets leaves the dragged component here when it meets
		// one.
		MouseHandler.pendingRecords = null;
		if (PlayerSync.loadModelSet(root, 1396196168) && WidgetDefinitions.components[root] != null)
		{
			UserComparator2.updateActors(WidgetDefinitions.components[root], -1, 1790858474);
		}
		// Layer -1 lets each top-level component open a layer of its own.
		drawInterface(root, 0, 0, width, height, 0, 0, -1, 0);
		if (client.hoverEntity != null && MouseHandler.pendingRecords != null)
		{
			// Drawn after the root pass so the dragged component lies over everything else.
			ConditionEvaluator.renderWidgets(MouseHandler.pendingRecords, DRAGGED_PASS, 0, 0, width, height,
					SlotEvent.pendingWidth * -1273089953, WidgetText.pendingY * 1053176985, -1, (byte) 0);
		}
		for (int i = 0; i < client.rootDirty.length; i++)
		{
			client.rootDirty[i] = false;
		}
		// The clip is reset to the whole frame before the menu is drawn.
		Rasterizer2D.setClip(0, 0, width, height);
		if (client.menuOpen)
		{
			GrandExchangeWorldComparator.drawOwnWorldHighlights(0);
		}
	}
}
