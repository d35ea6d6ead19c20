package unnamed;

/**
 * The right-click menu: its rows are client.menuActions ... client.menuItemIds (added by
 * CacheNode2.addMenuEntry, the last row added is the default one, shown on top); its place is
 * MenuLeft.menuX, MenuTop.menuY, MenuSpan.menuWidth and MouseHandler.eventCount (the height), all
 * encoded; GrandExchangeWorldComparator.drawOwnWorldHighlights draws it while client.menuOpen.
 */
public class MenuState
{
	/** The row kept to run when a component drag ends without moving (ReflectionData.snapshotNpc). */
	static MenuSnapshot tempMenuAction;

	/** Row spacing and the space above the first row (the title strip), as the menu is drawn. */
	static final int ROW_HEIGHT = 15;
	static final int FIRST_ROW = 31;

	MenuState()
	{
	}

	static int rowCount()
	{
		// The count is stored encoded; every loop over the rows reads it through here.
		return client.menuOptionCount * 2013462879;
	}

	/**
	 * Opens the menu with its top edge at the pointer and centred on it across, as wide as its
	 * widest text (the title too) plus 8, kept inside the canvas width x height.
	 */
	static void open(int mouseX, int mouseY, int canvasWidth, int canvasHeight)
	{
		Edit font = TokenEntry.pending;
		// Without a font every width is 0, so the menu ends up 8 wide.
		int width = font == null ? 0 : font.textWidth(PrefixStrings.menuTitle);
		for (int row = 0; row < rowCount(); row++)
		{
			String text = ConditionEvaluator.getDisplayName(row, 2112346216);
			int rowWidth = font == null ? 0 : font.textWidth(text);
			if (rowWidth > width)
			{
				width = rowWidth;
			}
		}
		width += 8;
		// 22 covers the title strip and margins; 3 rows give 15 * 3 + 22 = 67.
		int height = ROW_HEIGHT * rowCount() + 22;
		int x = mouseX - width / 2;
		// The right edge is clamped before the left, so a menu wider than the canvas sticks to x
		// 0.
		if (x + width > canvasWidth)
		{
			x = canvasWidth - width;
		}
		if (x < 0)
		{
			x = 0;
		}
		int y = mouseY;
		// The bottom is clamped before the top, so a menu taller than the canvas sticks to y 0.
		if (y + height > canvasHeight)
		{
			y = canvasHeight - height;
		}
		if (y < 0)
		{
			y = 0;
		}
		MenuLeft.menuX = x * -2058957329;
		MenuTop.menuY = y * 1457294063;
		MenuSpan.menuWidth = width * 1797631421;
		MouseHandler.eventCount = height * 1438434609;
		client.menuOpen = true;
	}

	/** Closes the menu and forgets its rows. */
	static void close()
	{
		MapSectionType.resetMenuState(0);
	}

	/**
	 * The row whose band holds the point (rows are drawn bottom-up from row 0, the band of a row
	 * at baseline y is y - 13 to y + 3, both open), or -1.
	 */
	static int rowAt(int x, int y)
	{
		int menuX = MenuLeft.menuX * -1028390641;
		int menuY = MenuTop.menuY * -736500721;
		int menuWidth = MenuSpan.menuWidth * 1102902677;
		// Both side edges are excluded, like the open bands of the rows.
		if (x <= menuX || x >= menuX + menuWidth)
		{
			return -1;
		}
		int count = rowCount();
		for (int row = 0; row < count; row++)
		{
			// Row 0 is lowest. With 3 rows and the top at 100, row 2's baseline is 131 and row 0's
			// is 161, a band of 148 to 164.
			int rowY = menuY + FIRST_ROW + ROW_HEIGHT * (count - 1 - row);
			if (y > rowY - 13 && y < rowY + 3)
			{
				return row;
			}
		}
		return -1;
	}

	/** Runs row index of the menu, chosen at x, y (-1, -1 when not by the pointer). */
	static void choose(int index, int x, int y)
	{
		// An index out of range does nothing.
		if (index < 0 || index >= rowCount())
		{
			return;
		}
		dispatch(client.menuParam0[index], client.menuParam1[index], client.menuOpcodes[index], client.menuIdentifiers[index],
				client.menuItemIds[index], client.menuActions[index], client.menuTargets[index], x, y);
	}

	/**
	 * A chosen row goes to the host first (WorldMapData.dispatchMenuAction posts it and may
	 * consume it), which hands it on to the client's own handling (client.copy$menuAction, that
	 * is MenuRenderer.runAction). Without a host client (AppletHolder.client, set by client.main)
	 * the row goes to the client's own handling directly.
	 */
	static void dispatch(int param0, int param1, int opcode, int identifier, int itemId, String action, String target, int x, int y)
	{
		// Without a host, the host's hooks never see the row.
		if (AppletHolder.client == null)
		{
			client.copy$menuAction(param0, param1, opcode, identifier, itemId, action, target, x, y, 0);
			return;
		}
		WorldMapData.dispatchMenuAction(param0, param1, opcode, identifier, itemId, action, target, x, y, 0);
	}

	/**
	 * The pointer's part in a logic cycle. With the menu open, a click chooses the row under it
	 * (or none) and closes the menu, and the pointer leaving the menu by more than 10 pixels
	 * closes it. With the menu shut, button 2 opens it and button 1 runs the default row (the
	 * last one added), unless the press started an item drag (ItemDrag.process keeps the row) or
	 * a component drag (client.hoverEntity; WidgetDrag.process runs the kept row).
	 * Clicks are read from MouseInput (button moveCount at releaseCount, dragState), the pointer
	 * from MouseHandler.mouseX/mouseY.
	 */
	static void processInput(int canvasWidth, int canvasHeight)
	{
		int button = MouseInput.moveCount * 1573473759;
		int clickX = MouseInput.releaseCount * 1391909665;
		int clickY = MouseInput.dragState * -255937079;
		if (client.menuOpen)
		{
			if (button == 1 || button == 2)
			{
				// A click outside every row still closes the menu and runs nothing.
				int row = rowAt(clickX, clickY);
				if (row != -1)
				{
					choose(row, clickX, clickY);
				}
				close();
				return;
			}
			int mouseX = MouseHandler.mouseX * 1055725291;
			int mouseY = MouseHandler.mouseY * -467089053;
			int menuX = MenuLeft.menuX * -1028390641;
			int menuY = MenuTop.menuY * -736500721;
			int menuWidth = MenuSpan.menuWidth * 1102902677;
			int menuHeight = MouseHandler.eventCount * -1112640559;
			// The pointer gets 10 pixels of slack around the menu before the menu closes.
			if (mouseX < menuX - 10 || mouseX > menuX + menuWidth + 10 || mouseY < menuY - 10 || mouseY > menuY + menuHeight + 10)
			{
				close();
			}
			return;
		}
		// With no rows, neither button does anything.
		if (button == 2 && rowCount() > 0)
		{
			open(clickX, clickY, canvasWidth, canvasHeight);
		}
		else if (button == 1 && rowCount() > 0 && ItemDrag.container == null && client.hoverEntity == null)
		{
			// The default is the last row added; an item or component drag in progress holds it
			// back.
			choose(rowCount() - 1, clickX, clickY);
		}
	}
}
