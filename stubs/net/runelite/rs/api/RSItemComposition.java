package net.runelite.rs.api;

/** Stand-in for the host program's RSItemComposition type. */
public interface RSItemComposition
{
	String[] getInventoryActions();
}
