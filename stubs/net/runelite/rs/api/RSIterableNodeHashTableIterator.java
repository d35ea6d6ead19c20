package net.runelite.rs.api;

/** Stand-in for the host program's RSIterableNodeHashTableIterator type. */
public interface RSIterableNodeHashTableIterator
{
}
