package net.runelite.rs.api;

/** Stand-in for the host program's RSAbstractSocket type. */
public interface RSAbstractSocket
{
}
