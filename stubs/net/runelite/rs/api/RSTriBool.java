package net.runelite.rs.api;

/** Stand-in for the host program's RSTriBool type. */
public interface RSTriBool
{
}
