package net.runelite.rs.api;

/** Stand-in for the host program's RSAbstractSound type. */
public interface RSAbstractSound
{
}
