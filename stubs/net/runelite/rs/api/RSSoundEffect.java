package net.runelite.rs.api;

/** Stand-in for the host program's RSSoundEffect type. */
public interface RSSoundEffect
{
	RSRawSound toRawAudioNode();
}
