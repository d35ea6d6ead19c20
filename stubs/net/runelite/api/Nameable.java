package net.runelite.api;

/** Stand-in for the host program's Nameable type (a player known by name, ordered by name). */
public interface Nameable extends Comparable<Nameable>
{
	String getName();
}
