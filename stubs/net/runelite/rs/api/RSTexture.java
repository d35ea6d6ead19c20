package net.runelite.rs.api;

/** Stand-in for the host program's RSTexture type. */
public interface RSTexture
{
}
