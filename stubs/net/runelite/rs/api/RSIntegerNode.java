package net.runelite.rs.api;

/** Stand-in for the host program's RSIntegerNode type. */
public interface RSIntegerNode extends RSNode
{
	int getValue();
}
