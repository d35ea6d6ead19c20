package net.runelite.rs.api;

/** Stand-in for the host program's RSCollisionMap type. */
public interface RSCollisionMap
{
	int[][] getFlags();
}
