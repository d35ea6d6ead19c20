package net.runelite.rs.api;

/** Stand-in for the host program's RSGrandExchangeEvents type. */
public interface RSGrandExchangeEvents
{
}
