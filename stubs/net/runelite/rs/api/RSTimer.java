package net.runelite.rs.api;

/** Stand-in for the host program's RSTimer type. */
public interface RSTimer
{
}
