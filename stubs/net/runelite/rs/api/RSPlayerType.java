package net.runelite.rs.api;

/** Stand-in for the host program's RSPlayerType type. */
public interface RSPlayerType
{
}
