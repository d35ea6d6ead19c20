package unnamed;

/**
 * Holds the Grand Exchange recent offers last received (packet 30), or null before any; and an
 * item container (an inventory): the item id and quantity of each slot, kept in cache by container
 * id.
 */
public class ComponentRenderer extends BaseNode {

	static OfferList grandExchangeEvents;
	/** A shared table of 32 buckets, replaced by an empty one by AppletBridge.initBuffer. */
	static NodeHashTable hashTable;

	/** The item containers by id. */
	static NodeHashTable cache = new NodeHashTable(32);

	/** Item id of each slot, -1 for an empty slot. */
	int[] itemIds = new int[] {-1};

	/** Quantity of each slot. */
	int[] quantities = new int[] {0};

	/**
	 * A new container has one empty slot: item -1, quantity 0.
	 */
	ComponentRenderer() {
	}
}
