package net.runelite.rs.api;

/** Stand-in for the host program's RSMusicPatch type. */
public interface RSMusicPatch
{
}
