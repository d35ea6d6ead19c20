package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapSection type. */
public interface RSWorldMapSection
{
}
