package net.runelite.rs.api;

/** Stand-in for the host program's RSUserComparator9 type. */
public interface RSUserComparator9
{
}
