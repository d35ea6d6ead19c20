package net.runelite.rs.api;

/** Stand-in for the host program's RSViewportMouse type. */
public interface RSViewportMouse
{
}
