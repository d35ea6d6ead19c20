package net.runelite.rs.api;

/** Stand-in for the host program's RSMenuAction type. */
public interface RSMenuAction
{
	int getOpcode();

	int getIdentifier();

	String getOption();

	String getTarget();

	int getParam0();

	int getParam1();

	int getItemId();
}
