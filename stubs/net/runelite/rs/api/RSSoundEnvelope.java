package net.runelite.rs.api;

/** Stand-in for the host program's RSSoundEnvelope type. */
public interface RSSoundEnvelope
{
}
