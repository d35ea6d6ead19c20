package net.runelite.rs.api;

/** Stand-in for the host program's RSPcmStream type. */
public interface RSPcmStream
{
}
