package net.runelite.api.events;

/** Stand-in for the host program's GrandExchangeSearched event (a subscriber may take the search over). */
public class GrandExchangeSearched
{
	private boolean consumed;

	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
