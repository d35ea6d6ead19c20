package net.runelite.rs.api;

import java.util.function.Consumer;
import net.runelite.api.MenuEntry;

/** Stand-in for the host program's RSRuneLiteMenuEntry type. */
public interface RSRuneLiteMenuEntry extends MenuEntry
{
	int getIdx();

	Consumer<MenuEntry> getConsumer();

	boolean isItemOp();

	int getItemOp();

	Object getWidget();
}
