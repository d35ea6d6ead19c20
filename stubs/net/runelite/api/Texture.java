package net.runelite.api;

/** Stand-in for the host program's Texture type (a scene texture handed to the draw callbacks). */
public interface Texture
{
}
