package net.runelite.rs.api;

/** Stand-in for the host program's RSAbstractRasterProvider type. */
public interface RSAbstractRasterProvider
{
}
