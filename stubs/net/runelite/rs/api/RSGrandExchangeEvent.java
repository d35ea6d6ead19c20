package net.runelite.rs.api;

/** Stand-in for the host program's RSGrandExchangeEvent type. */
public interface RSGrandExchangeEvent
{
}
