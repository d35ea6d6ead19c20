package net.runelite.rs.api;

/** Stand-in for the host program's RSAbstractWorldMapData type. */
public interface RSAbstractWorldMapData
{
}
