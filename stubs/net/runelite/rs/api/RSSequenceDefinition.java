package net.runelite.rs.api;

/** Stand-in for the host program's RSSequenceDefinition type. */
public interface RSSequenceDefinition
{
	void setId(int id);
}
