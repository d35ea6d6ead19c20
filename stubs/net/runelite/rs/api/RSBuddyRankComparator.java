package net.runelite.rs.api;

/** Stand-in for the host program's RSBuddyRankComparator type. */
public interface RSBuddyRankComparator
{
}
