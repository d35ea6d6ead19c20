package net.runelite.rs.api;

/** Stand-in for the host program's RSGrandExchangeOfferNameComparator type. */
public interface RSGrandExchangeOfferNameComparator
{
}
