package net.runelite.rs.api;

/** Stand-in for the host program's RSInstrument type. */
public interface RSInstrument
{
}
