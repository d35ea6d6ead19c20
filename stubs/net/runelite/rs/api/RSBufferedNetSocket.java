package net.runelite.rs.api;

/** Stand-in for the host program's RSBufferedNetSocket type. */
public interface RSBufferedNetSocket
{
}
