package net.runelite.rs.api;

/** Stand-in for the host program's RSSpriteMask type. */
public interface RSSpriteMask
{
}
