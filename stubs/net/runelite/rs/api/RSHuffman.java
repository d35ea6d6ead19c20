package net.runelite.rs.api;

/** Stand-in for the host program's RSHuffman type. */
public interface RSHuffman
{
}
