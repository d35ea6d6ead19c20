package net.runelite.rs.api;

/** Stand-in for the host program's RSApproximateRouteStrategy type. */
public interface RSApproximateRouteStrategy
{
}
