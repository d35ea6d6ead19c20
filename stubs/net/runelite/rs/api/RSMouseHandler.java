package net.runelite.rs.api;

/** Stand-in for the host program's RSMouseHandler type. */
public interface RSMouseHandler
{
}
