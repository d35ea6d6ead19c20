package net.runelite.rs.api;

/** Stand-in for the host program's RSPcmStreamMixer type. */
public interface RSPcmStreamMixer
{
	void addSubStream(RSPcmStream stream);
}
