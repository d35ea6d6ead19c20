package unnamed;

/**
 * An item lying on the ground: item id (read as id * -1495440553) and quantity (read as
 * quantity * 1996619089). The lists in client.groundItems hold them per tile.
 */
public final class GroundItem extends Renderable
{
	int id;
	int quantity;
	/** Which ground actions (bit per action index, 0 to 4) are offered for this item. */
	int enabledOptions = 31;

	GroundItem()
	{
	}

	GroundItem(int id, int quantity)
	{
		// Stored times the write constant, so reading as id * -1495440553 gives back the id;
		// quantity works the same way.
		this.id = id * ItemDefinition.inverse(-1495440553);
		this.quantity = quantity * ItemDefinition.inverse(1996619089);
	}

	/** Whether ground action index (0 to 4) is offered for this item. */
	boolean isOptionEnabled(int actionIndex, byte guard)
	{
		// Example: enabledOptions 23 (binary 10111) with index 3 gives false; with index 2 it
		// gives true.
		return (enabledOptions >> actionIndex & 1) != 0;
	}

	/** The item's model for its quantity. */
	@Override
	protected Model createChild(int guard)
	{
		return BufferSource.getItemDefinition(id * -1495440553, -664337463).getModel(quantity * 1996619089, guard);
	}
}
