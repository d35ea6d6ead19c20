package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapSectionType type. */
public interface RSWorldMapSectionType
{
}
