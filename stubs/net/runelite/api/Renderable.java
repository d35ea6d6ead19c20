package net.runelite.api;

/** Stand-in for the host program's Renderable type (anything drawn in the scene). */
public interface Renderable
{
}
