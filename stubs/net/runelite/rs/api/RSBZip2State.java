package net.runelite.rs.api;

/** Stand-in for the host program's RSBZip2State type. */
public interface RSBZip2State
{
}
