package net.runelite.rs.api;

/** Stand-in for the host program's RSIgnored type. */
public interface RSIgnored
{
}
