package net.runelite.rs.api;

/** Stand-in for the host program's RSReflectionCheck type. */
public interface RSReflectionCheck
{
}
