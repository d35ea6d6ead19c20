package net.runelite.rs.api;

/** Stand-in for the host program's RSUserComparator type. */
public interface RSUserComparator
{
}
