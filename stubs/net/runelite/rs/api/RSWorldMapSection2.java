package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapSection2 type. */
public interface RSWorldMapSection2
{
}
