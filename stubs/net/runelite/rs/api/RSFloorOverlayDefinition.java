package net.runelite.rs.api;

/** Stand-in for the host program's RSFloorOverlayDefinition type. */
public interface RSFloorOverlayDefinition
{
}
