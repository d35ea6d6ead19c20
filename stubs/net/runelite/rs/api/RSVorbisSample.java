package net.runelite.rs.api;

/** Stand-in for the host program's RSVorbisSample type. */
public interface RSVorbisSample
{
}
