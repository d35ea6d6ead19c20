package net.runelite.rs.api;

/** Stand-in for the host program's RSSoftWrapper type. */
public interface RSSoftWrapper
{
}
