package net.runelite.rs.api;

/** Stand-in for the host program's RSRenderable type. */
public interface RSRenderable
{
}
