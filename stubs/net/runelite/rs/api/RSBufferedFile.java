package net.runelite.rs.api;

/** Stand-in for the host program's RSBufferedFile type. */
public interface RSBufferedFile
{
}
