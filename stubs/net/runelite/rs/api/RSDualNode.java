package net.runelite.rs.api;

/** Stand-in for the host program's RSDualNode type. */
public interface RSDualNode extends RSNode
{
	RSDualNode previousDual();

	void unlinkDual();
}
