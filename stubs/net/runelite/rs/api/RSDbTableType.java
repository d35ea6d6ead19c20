package net.runelite.rs.api;

/** Stand-in for the host program's RSDbTableType type. */
public interface RSDbTableType
{
	int[][] getTypes();

	Object[][] getDefaultValues();
}
