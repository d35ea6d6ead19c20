package net.runelite.rs.api;

import net.runelite.api.Texture;

/** Stand-in for the host program's RSTexture type. */
public interface RSTexture extends Texture
{
}
