package net.runelite.rs.api;

/** Stand-in for the host program's RSNPCComposition type. */
public interface RSNPCComposition
{
}
