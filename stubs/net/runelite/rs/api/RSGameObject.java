package net.runelite.rs.api;

/** Stand-in for the host program's RSGameObject type. */
public interface RSGameObject
{
	int getStartX();

	int getStartY();

	int getEndX();

	int getEndY();

	int sizeX();

	int sizeY();
}
