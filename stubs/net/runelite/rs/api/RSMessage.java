package net.runelite.rs.api;

/** Stand-in for the host program's RSMessage type. */
public interface RSMessage
{
}
