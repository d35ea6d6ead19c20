package net.runelite.rs.api;

/** Stand-in for the host program's RSDemotingHashTable type. */
public interface RSDemotingHashTable
{
}
