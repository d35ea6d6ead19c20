package net.runelite.rs.api;

/** Stand-in for the host program's RSSpotAnimationDefinition type. */
public interface RSSpotAnimationDefinition
{
}
