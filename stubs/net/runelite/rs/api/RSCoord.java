package net.runelite.rs.api;

/** Stand-in for the host program's RSCoord type. */
public interface RSCoord
{
	int getPlane();

	int getX();

	int getY();
}
