package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapSprite type. */
public interface RSWorldMapSprite
{
}
