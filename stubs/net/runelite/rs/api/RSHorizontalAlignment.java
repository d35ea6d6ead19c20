package net.runelite.rs.api;

/** Stand-in for the host program's RSHorizontalAlignment type. */
public interface RSHorizontalAlignment
{
}
