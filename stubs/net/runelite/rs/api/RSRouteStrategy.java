package net.runelite.rs.api;

/** Stand-in for the host program's RSRouteStrategy type. */
public interface RSRouteStrategy
{
}
