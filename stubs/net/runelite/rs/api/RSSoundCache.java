package net.runelite.rs.api;

/** Stand-in for the host program's RSSoundCache type. */
public interface RSSoundCache
{
}
