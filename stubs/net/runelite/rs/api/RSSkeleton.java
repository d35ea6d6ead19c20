package net.runelite.rs.api;

/** Stand-in for the host program's RSSkeleton type. */
public interface RSSkeleton
{
	int getCount();

	int[] getTypes();

	int[][] getList();
}
