package net.runelite.rs.api;

/** Stand-in for the host program's RSUrlRequester type. */
public interface RSUrlRequester
{
}
