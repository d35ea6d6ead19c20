package net.runelite.rs.api;

/** Stand-in for the host program's RSClanMate type. */
public interface RSClanMate
{
}
