package net.runelite.rs.api;

/** Stand-in for the host program's RSVorbisCodebook type. */
public interface RSVorbisCodebook
{
}
