package net.runelite.rs.api;

/** Stand-in for the host program's RSFloorUnderlayDefinition type. */
public interface RSFloorUnderlayDefinition
{
}
