package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapSection1 type. */
public interface RSWorldMapSection1
{
}
