package net.runelite.rs.api;

/** Stand-in for the host program's RSDirectWrapper type. */
public interface RSDirectWrapper
{
}
