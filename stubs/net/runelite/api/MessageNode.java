package net.runelite.api;

/** Stand-in for the host program's MessageNode type (one chat line). */
public interface MessageNode
{
	/** Seconds since the epoch at which the line was added. */
	int getTimestamp();
}
