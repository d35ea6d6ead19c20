package net.runelite.rs.api;

/** Stand-in for the host program's RSGZipDecompressor type. */
public interface RSGZipDecompressor
{
}
