package net.runelite.rs.api;

/** Stand-in for the host program's RSByteArrayPool type. */
public interface RSByteArrayPool
{
}
