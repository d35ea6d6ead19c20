package net.runelite.api.events;

import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;

/**
 * Stand-in for the host program's MenuOptionClicked event (a menu row was clicked). It reads the
 * clicked entry; the item id can be changed by a subscriber, and consuming stops the click.
 */
public class MenuOptionClicked
{
	private final MenuEntry menuEntry;
	private int itemId;
	private boolean consumed;

	public MenuOptionClicked(MenuEntry menuEntry)
	{
		this.menuEntry = menuEntry;
		this.itemId = menuEntry.getItemId();
	}

	public MenuEntry getMenuEntry()
	{
		return menuEntry;
	}

	public String getMenuOption()
	{
		return menuEntry.getOption();
	}

	public String getMenuTarget()
	{
		return menuEntry.getTarget();
	}

	public int getId()
	{
		return menuEntry.getIdentifier();
	}

	public MenuAction getMenuAction()
	{
		return menuEntry.getType();
	}

	public int getParam0()
	{
		return menuEntry.getParam0();
	}

	public int getParam1()
	{
		return menuEntry.getParam1();
	}

	public int getItemId()
	{
		return itemId;
	}

	public void setItemId(int itemId)
	{
		this.itemId = itemId;
	}

	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
