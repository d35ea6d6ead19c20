package net.runelite.rs.api;

/** Stand-in for the host program's RSPlayers type. */
public interface RSPlayers
{
}
