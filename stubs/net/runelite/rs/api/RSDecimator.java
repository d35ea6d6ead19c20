package net.runelite.rs.api;

/** Stand-in for the host program's RSDecimator type. */
public interface RSDecimator
{
}
