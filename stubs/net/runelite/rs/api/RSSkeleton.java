package net.runelite.rs.api;

/** Stand-in for the host program's RSSkeleton type. */
public interface RSSkeleton
{
}
