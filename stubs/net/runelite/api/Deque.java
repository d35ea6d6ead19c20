package net.runelite.api;

/** Stand-in for the host program's Deque type (a client node list handed to the host). */
public interface Deque
{
}
