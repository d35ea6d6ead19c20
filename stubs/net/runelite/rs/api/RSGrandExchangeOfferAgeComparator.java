package net.runelite.rs.api;

/** Stand-in for the host program's RSGrandExchangeOfferAgeComparator type. */
public interface RSGrandExchangeOfferAgeComparator
{
}
