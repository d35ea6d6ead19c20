package net.runelite.rs.api;

/** Stand-in for the host program's RSPlatformInfoProvider type. */
public interface RSPlatformInfoProvider
{
}
