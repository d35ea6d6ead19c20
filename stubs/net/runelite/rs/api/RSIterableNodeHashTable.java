package net.runelite.rs.api;

import net.runelite.api.Node;

/** Stand-in for the host program's RSIterableNodeHashTable type. */
public interface RSIterableNodeHashTable
{
	void put(Node node, long key);
}
