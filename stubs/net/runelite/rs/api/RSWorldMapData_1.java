package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapData_1 type. */
public interface RSWorldMapData_1
{
}
