package net.runelite.rs.api;

/** Stand-in for the host program's RSLoginPacket type. */
public interface RSLoginPacket
{
}
