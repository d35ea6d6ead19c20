package net.runelite.rs.api;

/** Stand-in for the host program's RSAbstractUserComparator type. */
public interface RSAbstractUserComparator
{
}
