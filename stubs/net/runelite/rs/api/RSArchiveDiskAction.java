package net.runelite.rs.api;

/** Stand-in for the host program's RSArchiveDiskAction type. */
public interface RSArchiveDiskAction
{
}
