package net.runelite.api;

/** Stand-in for the host program's Model type (a 3D model of the scene). */
public interface Model
{
}
