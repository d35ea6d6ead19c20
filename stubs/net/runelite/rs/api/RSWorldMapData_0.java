package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapData_0 type. */
public interface RSWorldMapData_0
{
}
