package net.runelite.rs.api;

/** Stand-in for the host program's RSVerticalAlignment type. */
public interface RSVerticalAlignment
{
}
