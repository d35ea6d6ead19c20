package net.runelite.rs.api;

/** Stand-in for the host program's RSVarps type. */
public interface RSVarps
{
}
