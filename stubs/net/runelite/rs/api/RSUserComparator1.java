package net.runelite.rs.api;

/** Stand-in for the host program's RSUserComparator1 type. */
public interface RSUserComparator1
{
}
