package net.runelite.rs.api;

/** Stand-in for the host program's RSBuddy type. */
public interface RSBuddy
{
}
