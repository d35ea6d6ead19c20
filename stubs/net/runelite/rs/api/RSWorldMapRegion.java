package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapRegion type. */
public interface RSWorldMapRegion
{
}
