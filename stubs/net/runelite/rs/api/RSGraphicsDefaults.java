package net.runelite.rs.api;

/** Stand-in for the host program's RSGraphicsDefaults type. */
public interface RSGraphicsDefaults
{
}
