package net.runelite.rs.api;

/** Stand-in for the host program's RSDualNodeDeque type. */
public interface RSDualNodeDeque
{
}
