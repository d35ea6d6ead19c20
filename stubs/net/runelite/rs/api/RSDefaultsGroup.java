package net.runelite.rs.api;

/** Stand-in for the host program's RSDefaultsGroup type. */
public interface RSDefaultsGroup
{
}
