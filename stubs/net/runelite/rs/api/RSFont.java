package net.runelite.rs.api;

/** Stand-in for the host program's RSFont type. */
public interface RSFont
{
}
