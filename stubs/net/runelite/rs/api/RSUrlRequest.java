package net.runelite.rs.api;

/** Stand-in for the host program's RSUrlRequest type. */
public interface RSUrlRequest
{
}
