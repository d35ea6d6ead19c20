package net.runelite.rs.api;

/** Stand-in for the host program's RSLoginScreenAnimation type. */
public interface RSLoginScreenAnimation
{
}
