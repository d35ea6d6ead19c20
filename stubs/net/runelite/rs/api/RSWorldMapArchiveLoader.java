package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapArchiveLoader type. */
public interface RSWorldMapArchiveLoader
{
}
