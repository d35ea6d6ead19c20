package net.runelite.api;

/** Stand-in for the host program's MenuEntry type (one row of the right-click menu). */
public interface MenuEntry
{
	String getOption();

	String getTarget();

	int getIdentifier();

	MenuAction getType();

	int getParam0();

	int getParam1();

	int getItemId();
}
