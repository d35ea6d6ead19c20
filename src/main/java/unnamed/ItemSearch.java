/*
 * Posts a GrandExchangeSearched event through the RuneLite client callbacks; only if no subscriber
 * consumes it does the client's own item-definition lookup run with the search text and exact
 * flag.
 */
package unnamed;

import net.runelite.api.events.GrandExchangeSearched;
import net.runelite.rs.api.RSClient;

public class ItemSearch
{
	static final int	defaultLimit = 6;
	public int pageIndex;
	public int pageCount;
	public int pageSize;
	ItemSearch() { }

	static void searchItem(String search, boolean exact, int placeholder) {
		final GrandExchangeSearched grandExchangeSearched = new GrandExchangeSearched();
		((RSClient)AppletHolder.client).getCallbacks().post(grandExchangeSearched);
		if (!grandExchangeSearched.isConsumed()){
			client.copy$findItemDefinitions(search, exact, -578583912);
		}
	}
}
