package net.runelite.rs.api;

/** Stand-in for the host program's RSVarcInt type. */
public interface RSVarcInt
{
}
