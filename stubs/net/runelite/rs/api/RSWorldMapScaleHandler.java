package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapScaleHandler type. */
public interface RSWorldMapScaleHandler
{
}
