package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapRectangle type. */
public interface RSWorldMapRectangle
{
}
