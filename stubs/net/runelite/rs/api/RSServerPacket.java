package net.runelite.rs.api;

/** Stand-in for the host program's RSServerPacket type. */
public interface RSServerPacket
{
}
