package net.runelite.rs.api;

/** Stand-in for the host program's RSIterableNodeHashTable type. */
public interface RSIterableNodeHashTable
{
}
