package net.runelite.rs.api;

/** Stand-in for the host program's RSFaceNormal type. */
public interface RSFaceNormal
{
}
