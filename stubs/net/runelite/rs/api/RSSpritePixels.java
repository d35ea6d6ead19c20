package net.runelite.rs.api;

/** Stand-in for the host program's RSSpritePixels type. */
public interface RSSpritePixels
{
}
