package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapLabel type. */
public interface RSWorldMapLabel
{
}
