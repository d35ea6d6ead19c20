package net.runelite.rs.api;

/** Stand-in for the host program's RSAccessFile type. */
public interface RSAccessFile
{
}
