package net.runelite.rs.api;

/** Stand-in for the host program's RSIntHashTable type. */
public interface RSIntHashTable
{
}
