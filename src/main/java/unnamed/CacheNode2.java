package unnamed;

/**
 * Adds rows to the right-click menu (client.menuActions ... client.menuItemIds, at most 500
 * rows; menuOptionCount is read as menuOptionCount * 2013462879). Rows past the limit are
 * dropped. Each row has its host entry (client.rl$menuEntries, made on first use of the index), by
 * which WorldMapData.dispatchMenuAction finds a clicked row; the host is told after each row.
 */
public class CacheNode2
{
	/** Extra text of each row (the component's op base for component ops), null for none. */
	static String[] menuExtras = new String[500];

	CacheNode2()
	{
	}

	/** A row without an item. */
	static final void addMenuEntry(String action, String target, int opcode, int identifier, int param0, int param1, byte guard)
	{
		// Item id -1 marks a row without an item, and such a row has no extra text.
		addMenuEntry(action, target, opcode, identifier, param0, param1, -1, null, 0);
	}

	static final void addMenuEntry(String action, String target, int opcode, int identifier, int param0, int param1, int itemId, byte guard)
	{
		addMenuEntry(action, target, opcode, identifier, param0, param1, itemId, null, 0);
	}

	static final void addMenuEntry(String action, String target, int opcode, int identifier, int param0, int param1, int itemId, String extra, int guard)
	{
		// The decoded row count; rows 0 to count - 1 are in use.
		int count = client.menuOptionCount * 2013462879;
		// At 500 rows the call does nothing, and the arrays and the host stay unchanged.
		if (count >= 500)
		{
			return;
		}
		client.menuActions[count] = action;
		client.menuTargets[count] = target;
		client.menuOpcodes[count] = opcode;
		client.menuIdentifiers[count] = identifier;
		client.menuParam0[count] = param0;
		client.menuParam1[count] = param1;
		client.menuItemIds[count] = itemId;
		// Reset because this slot may still hold the flag of an earlier row.
		client.menuForceLeftClick[count] = false;
		menuExtras[count] = extra;
		// A host entry is made once per index and reused by every later row at that index.
		if (client.rl$menuEntries[count] == null)
		{
			client.rl$menuEntries[count] = client.newRuneliteMenuEntry(count);
		}
		// Encoded so that reading menuOptionCount * 2013462879 gives count + 1.
		client.menuOptionCount = (count + 1) * 1880201887;
		// The host is told only after every array of the row is filled.
		client.onMenuOptionsChanged(-1);
	}
}
