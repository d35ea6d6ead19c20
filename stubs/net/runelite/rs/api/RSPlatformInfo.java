package net.runelite.rs.api;

/** Stand-in for the host program's RSPlatformInfo type. */
public interface RSPlatformInfo
{
}
