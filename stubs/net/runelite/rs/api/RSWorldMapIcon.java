package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapIcon type. */
public interface RSWorldMapIcon
{
}
