package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapIcon_0 type. */
public interface RSWorldMapIcon_0
{
}
