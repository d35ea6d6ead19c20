package net.runelite.rs.api;

/** Stand-in for the host program's RSMusicPatchNode2 type. */
public interface RSMusicPatchNode2
{
}
