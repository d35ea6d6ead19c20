package net.runelite.rs.api;

/** Stand-in for the host program's RSBuffer type. */
public interface RSBuffer
{
}
