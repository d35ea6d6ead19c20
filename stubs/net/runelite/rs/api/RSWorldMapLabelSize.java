package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapLabelSize type. */
public interface RSWorldMapLabelSize
{
}
