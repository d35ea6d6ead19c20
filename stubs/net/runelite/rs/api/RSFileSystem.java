package net.runelite.rs.api;

/** Stand-in for the host program's RSFileSystem type. */
public interface RSFileSystem
{
}
