package net.runelite.rs.api;

/** Stand-in for the host program's RSModel type. */
public interface RSModel
{
}
