package net.runelite.rs.api;

/** Stand-in for the host program's RSMusicPatchPcmStream type. */
public interface RSMusicPatchPcmStream
{
}
