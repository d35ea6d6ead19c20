package unnamed;

import java.util.function.Consumer;

import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRuneLiteMenuEntry;

/**
 * The host's view of one row of the client's menu (client.rl$menuEntries): it reads the row's
 * values from the menu arrays at its index, so it always shows what the row holds now. The host
 * may attach a consumer that runs when the row is clicked (WorldMapData.dispatchMenuAction).
 */
public class RuneLiteMenuEntry implements RSRuneLiteMenuEntry
{
	final int idx;
	/**
	 * Null until the host attaches one.
	 */
	Consumer<MenuEntry> consumer;

	RuneLiteMenuEntry(int idx)
	{
		this.idx = idx;
	}

	static RSClient host()
	{
		return (RSClient) AppletHolder.client;
	}

	@Override
	public int getIdx()
	{
		return this.idx;
	}

	@Override
	public String getOption()
	{
		// Every getter reads the arrays at call time, so if the rows shift, this entry shows
		// whatever now sits at idx.
		return host().getMenuOptions()[this.idx];
	}

	@Override
	public String getTarget()
	{
		return host().getMenuTargets()[this.idx];
	}

	@Override
	public int getIdentifier()
	{
		return host().getMenuIdentifiers()[this.idx];
	}

	/** The host knows no names for the client's opcodes, so every row is UNKNOWN to it. */
	@Override
	public MenuAction getType()
	{
		return MenuAction.UNKNOWN;
	}

	@Override
	public int getParam0()
	{
		return host().getMenuArguments1()[this.idx];
	}

	@Override
	public int getParam1()
	{
		return host().getMenuArguments2()[this.idx];
	}

	@Override
	public int getItemId()
	{
		return host().getMenuItemIds()[this.idx];
	}

	@Override
	public Consumer<MenuEntry> getConsumer()
	{
		return this.consumer;
	}

	/** Item ops are the component rows 39 to 43 (ops 1 to 5 of an item). */
	@Override
	public boolean isItemOp()
	{
		int opcode = host().getMenuOpcodes()[this.idx];
		return opcode >= 39 && opcode <= 43;
	}

	@Override
	public int getItemOp()
	{
		// Opcode 39 gives item op 1 and 43 gives op 5. Rows that are not item ops give -1.
		return this.isItemOp() ? host().getMenuOpcodes()[this.idx] - 38 : -1;
	}

	/** The component the row acts on (param1 is its id), or null. */
	@Override
	public Object getWidget()
	{
		return WidgetFinder.findChild(this.getParam1(), -1, 0);
	}
}
