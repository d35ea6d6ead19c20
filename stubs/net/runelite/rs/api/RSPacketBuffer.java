package net.runelite.rs.api;

/** Stand-in for the host program's RSPacketBuffer type. */
public interface RSPacketBuffer
{
}
