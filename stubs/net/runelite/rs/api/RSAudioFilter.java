package net.runelite.rs.api;

/** Stand-in for the host program's RSAudioFilter type. */
public interface RSAudioFilter
{
}
