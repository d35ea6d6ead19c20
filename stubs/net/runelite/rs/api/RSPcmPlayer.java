package net.runelite.rs.api;

/** Stand-in for the host program's RSPcmPlayer type. */
public interface RSPcmPlayer
{
}
