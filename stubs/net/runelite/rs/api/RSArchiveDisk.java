package net.runelite.rs.api;

/** Stand-in for the host program's RSArchiveDisk type. */
public interface RSArchiveDisk
{
}
