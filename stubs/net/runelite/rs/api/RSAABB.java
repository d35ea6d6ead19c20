package net.runelite.rs.api;

/** Stand-in for the host program's RSAABB type. */
public interface RSAABB
{
}
