package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapAreaData type. */
public interface RSWorldMapAreaData
{
}
