package net.runelite.rs.api;

/** Stand-in for the host program's RSNode type. */
public interface RSNode
{
}
