package net.runelite.rs.api;

/** Stand-in for the host program's RSUserComparator8 type. */
public interface RSUserComparator8
{
}
