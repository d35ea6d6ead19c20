package net.runelite.rs.api;

/** Stand-in for the host program's RSDualNode type. */
public interface RSDualNode
{
}
