package unnamed;

/**
 * Component updates: marking a component for redraw, hiding checks, and the layout pass that
 * turns the raw position and size of components (as read or set by scripts) into the values they
 * are drawn with.
 */
public class BufferPatcher
{
	BufferPatcher()
	{
	}

	/**
	 * Marks the root area a component was last drawn in for redraw. A component not drawn in the
	 * last frame needs nothing; the next frame draws it anyway.
	 */
	static void invalidate(ScriptContext2 widget, byte guard)
	{
		// Only a component drawn in the current cycle marks its root area. Others wait for their
		// next draw anyway.
		if (widget != null && widget.drawCycle * -1786479895 == client.cycle * -1399173809)
		{
			client.rootDirty[widget.boundsIndex * -1373070299] = true;
		}
	}

	/** Redraw after the client's view of a component changed (same as invalidate). */
	static void patch(ScriptContext2 widget, byte guard)
	{
		invalidate(widget, guard);
	}

	/** The modal component is redrawn without its contents once it is closed. */
	static void closeModal(ScriptContext2 widget, byte guard)
	{
		invalidate(widget, guard);
		// Keeps selectedEntity from pointing at the closed component.
		if (client.selectedEntity == widget)
		{
			client.selectedEntity = null;
		}
	}

	/** A component hidden itself, or below a hidden parent of the same group, is not drawn or clicked. */
	static boolean isBlocked(ScriptContext2 widget, int guard)
	{
		for (ScriptContext2 current = widget; current != null; )
		{
			if (current.hidden)
			{
				return true;
			}
			int parentId = current.parentId * 8537723;
			// The group is id >> 16. The walk stops at a root or at a parent in another group,
			// whose hiding is not checked here.
			if (parentId == -1 || parentId >> 16 != current.id * 1023837327 >> 16)
			{
				return false;
			}
			current = WidgetLoader.getWidget(parentId, 0);
		}
		return false;
	}

	/** Loads an interface group; false while the archive does not have it yet. */
	static boolean loadInterface(int groupId, byte guard)
	{
		return PlayerSync.loadModelSet(groupId, 1396196168);
	}

	/** Lays out a component inside its parent and then its own children. */
	static void revalidate(ScriptContext2 widget, byte guard)
	{
		if (widget == null)
		{
			return;
		}
		// Without a parent the component is sized against the canvas.
		ScriptContext2 parent = widget.parentId * 8537723 == -1 ? null : WidgetLoader.getWidget(widget.parentId * 8537723, 0);
		int parentWidth = parent == null ? client.canvasWidth : parent.width * 1832001725;
		int parentHeight = parent == null ? client.canvasHeight : parent.height * 882604251;
		layout(widget, parentWidth, parentHeight);
		// A group number beyond WidgetDefinitions.components gives null, and then only dynamic
		// children are laid out.
		ScriptContext2[] group = widget.id * 1023837327 >> 16 < WidgetDefinitions.components.length ? WidgetDefinitions.components[widget.id * 1023837327 >> 16] : null;
		revalidateChildren(group, widget, false, 0);
	}

	/**
	 * Lays out every component of a group whose parent is the given component (or every group
	 * root for a null parent), the dynamic children of the parent too, and so on down. With
	 * onlyNew set, components already laid out keep their values.
	 */
	static void revalidateChildren(ScriptContext2[] components, ScriptContext2 parent, boolean onlyNew, int guard)
	{
		int parentWidth = parent == null ? client.canvasWidth : parent.width * 1832001725;
		int parentHeight = parent == null ? client.canvasHeight : parent.height * 882604251;
		int parentId = parent == null ? -1 : parent.id * 1023837327;
		if (components != null)
		{
			for (int i = 0; i < components.length; i++)
			{
				ScriptContext2 child = components[i];
				// The child != parent test keeps a component listing itself as parent from
				// recursing into itself.
				if (child != null && child.parentId * 8537723 == parentId && child != parent)
				{
					layout(child, parentWidth, parentHeight);
					// Only type 0 components get their static children laid out in turn.
					if (child.type * -1540152617 == 0)
					{
						revalidateChildren(components, child, onlyNew, guard);
					}
				}
			}
		}
		if (parent != null && parent.children != null)
		{
			for (int i = 0; i < parent.children.length; i++)
			{
				ScriptContext2 child = parent.children[i];
				if (child != null)
				{
					layout(child, parentWidth, parentHeight);
					if (child.children != null)
					{
						// Dynamic children are passed no component array, so only their own
						// dynamic children are visited.
						revalidateChildren(null, child, onlyNew, guard);
					}
				}
			}
		}
	}

	/**
	 * Size modes: 0 the raw size, 1 the parent's size less the raw size, 2 the raw size in 1/16384
	 * of the parent's. Position modes: 0 from the left (top), 1 centred, 2 from the right
	 * (bottom), and 3 to 5 the same with the raw value in 1/16384 of the parent's size. Old-format
	 * components keep their raw values.
	 */
	static void layout(ScriptContext2 widget, int parentWidth, int parentHeight)
	{
		// Old-format components that are not dynamic keep width, height and position as read.
		if (!widget.isNewFormat && !widget.isDynamic)
		{
			return;
		}
		// Sizes come first because positions 1, 2, 4 and 5 depend on the component's own size.
		int width = size(widget.widthMode * 783027001, widget.rawWidth * 930045125, parentWidth);
		int height = size(widget.heightMode * 774250311, widget.rawHeight * -622646443, parentHeight);
		int x = position(widget.xAlignment * 867935181, widget.rawX * 1569341613, width, parentWidth);
		int y = position(widget.yAlignment * -1053685537, widget.rawY * 1295682743, height, parentHeight);
		widget.width = width * -170206571;
		widget.height = height * 1399571283;
		widget.relativeX = x * -1976829895;
		widget.relativeY = y * 1741114997;
		// Clamps the scroll into 0..scrollWidth - width. Example: content 300, view 200, scrollX
		// 150 becomes 100.
		if (widget.type * -1540152617 == 0 && widget.scrollX * -2078533729 > widget.scrollWidth * -1494857505 - width)
		{
			widget.scrollX = Math.max(0, widget.scrollWidth * -1494857505 - width) * 764626015;
		}
		if (widget.type * -1540152617 == 0 && widget.scrollY * 163430389 > widget.scrollHeight * -319102043 - height)
		{
			widget.scrollY = Math.max(0, widget.scrollHeight * -319102043 - height) * -1676299171;
		}
	}

	static int size(int mode, int raw, int parent)
	{
		if (mode == 1)
		{
			// Can go negative when raw exceeds the parent size.
			return parent - raw;
		}
		if (mode == 2)
		{
			// Example: raw 8192 of a 512 parent gives 256.
			return parent * raw >> 14;
		}
		return raw;
	}

	static int position(int mode, int raw, int size, int parent)
	{
		switch (mode)
		{
		case 1:
			// Example: parent 512, size 100, raw 10 gives 216.
			return (parent - size) / 2 + raw;
		case 2:
			return parent - size - raw;
		case 3:
			return parent * raw >> 14;
		case 4:
			// Example: parent 512, size 100, raw 4096 gives 206 + 128 = 334.
			return (parent - size) / 2 + (parent * raw >> 14);
		case 5:
			return parent - size - (parent * raw >> 14);
		default:
			return raw;
		}
	}
}
