package net.runelite.rs.api;

/** Stand-in for the host program's RSBZip type. */
public interface RSBZip
{
}
