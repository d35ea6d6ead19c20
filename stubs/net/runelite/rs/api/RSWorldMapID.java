package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapID type. */
public interface RSWorldMapID
{
}
