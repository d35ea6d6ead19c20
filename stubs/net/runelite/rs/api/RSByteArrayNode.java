package net.runelite.rs.api;

/** Stand-in for the host program's RSByteArrayNode type. */
public interface RSByteArrayNode
{
}
