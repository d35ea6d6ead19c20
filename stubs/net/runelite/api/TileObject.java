package net.runelite.api;

/** Stand-in for the host program's TileObject type (an object placed on a scene tile). */
public interface TileObject
{
	long getHash();

	int getX();

	int getY();

	int getZ();
}
