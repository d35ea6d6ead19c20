package net.runelite.rs.api;

/** Stand-in for the host program's RSPacketBufferNode type. */
public interface RSPacketBufferNode
{
}
