package net.runelite.rs.api;

/** Stand-in for the host program's RSUserComparator10 type. */
public interface RSUserComparator10
{
}
