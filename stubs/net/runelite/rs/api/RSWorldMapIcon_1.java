package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapIcon_1 type. */
public interface RSWorldMapIcon_1
{
}
