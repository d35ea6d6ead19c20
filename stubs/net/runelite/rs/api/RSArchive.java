package net.runelite.rs.api;

/** Stand-in for the host program's RSArchive type. */
public interface RSArchive
{
	int getIndex();
}
