package net.runelite.rs.api;

/** Stand-in for the host program's RSSecureRandomFuture type. */
public interface RSSecureRandomFuture
{
}
