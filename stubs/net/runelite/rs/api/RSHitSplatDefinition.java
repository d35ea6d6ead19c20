package net.runelite.rs.api;

/** Stand-in for the host program's RSHitSplatDefinition type. */
public interface RSHitSplatDefinition
{
}
