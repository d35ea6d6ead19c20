package net.runelite.rs.api;

/** Stand-in for the host program's RSLink type. */
public interface RSLink
{
}
