package net.runelite.rs.api;

/** Stand-in for the host program's RSRuneLiteMenuEntry type. */
public interface RSRuneLiteMenuEntry
{
}
