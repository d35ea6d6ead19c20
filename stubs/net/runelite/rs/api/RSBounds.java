package net.runelite.rs.api;

/** Stand-in for the host program's RSBounds type. */
public interface RSBounds
{
}
