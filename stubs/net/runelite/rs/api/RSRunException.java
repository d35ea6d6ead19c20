package net.runelite.rs.api;

/** Stand-in for the host program's RSRunException type: a wrapped failure that keeps its cause. */
public interface RSRunException
{
	Throwable getParent();
}
