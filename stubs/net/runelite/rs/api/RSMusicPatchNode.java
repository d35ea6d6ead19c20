package net.runelite.rs.api;

/** Stand-in for the host program's RSMusicPatchNode type. */
public interface RSMusicPatchNode
{
}
