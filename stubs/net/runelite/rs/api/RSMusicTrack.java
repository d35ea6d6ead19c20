package net.runelite.rs.api;

/** Stand-in for the host program's RSMusicTrack type. */
public interface RSMusicTrack
{
}
