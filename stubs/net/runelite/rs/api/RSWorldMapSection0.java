package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapSection0 type. */
public interface RSWorldMapSection0
{
}
