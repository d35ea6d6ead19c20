package net.runelite.rs.api;

/** Stand-in for the host program's RSTask type. */
public interface RSTask
{
}
