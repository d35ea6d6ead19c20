package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapArea type. */
public interface RSWorldMapArea
{
}
