package net.runelite.rs.api;

/** Stand-in for the host program's RSDbRowType type. */
public interface RSDbRowType
{
	int getTableId();

	Object[] getColumnType(int columnId);
}
