package net.runelite.rs.api;

/** Stand-in for the host program's RSWorldMapElement type. */
public interface RSWorldMapElement
{
}
