package net.runelite.rs.api;

/** Stand-in for the host program's RSClient type. */
public interface RSClient
{
}
