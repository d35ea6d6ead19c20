package net.runelite.rs.api;

/** Stand-in for the host program's RSGrandExchangeOfferOwnWorldComparator type. */
public interface RSGrandExchangeOfferOwnWorldComparator
{
}
