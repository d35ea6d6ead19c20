package net.runelite.rs.api;

/** Stand-in for the host program's RSUsername type. */
public interface RSUsername
{
	String getName();
}
