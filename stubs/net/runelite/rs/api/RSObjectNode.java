package net.runelite.rs.api;

/** Stand-in for the host program's RSObjectNode type. */
public interface RSObjectNode extends RSNode
{
	Object getValue();
}
