package net.runelite.rs.api;

/** Stand-in for the host program's RSClientPreferences type. */
public interface RSClientPreferences
{
}
