package net.runelite.api;

/** Stand-in for the host program's ObjectComposition type (a scene object's definition). */
public interface ObjectComposition
{
	String getName();

	String[] getActions();
}
