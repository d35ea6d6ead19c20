package net.runelite.rs.api;

/** Stand-in for the host program's RSBoundaryObject type. */
public interface RSBoundaryObject
{
}
