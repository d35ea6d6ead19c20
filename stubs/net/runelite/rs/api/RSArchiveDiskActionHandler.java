package net.runelite.rs.api;

/** Stand-in for the host program's RSArchiveDiskActionHandler type. */
public interface RSArchiveDiskActionHandler
{
}
