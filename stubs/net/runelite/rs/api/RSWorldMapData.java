package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapData type. */
public interface RSWorldMapData
{
}
