package net.runelite.rs.api;

/** Stand-in for the host program's RSVorbisMapping type. */
public interface RSVorbisMapping
{
}
