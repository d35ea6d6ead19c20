package unnamed;

/**
 * The item container an item is being dragged from; its dragged slot (client.draggedSlot) is
 * drawn at the pointer instead of in place.
 */
public class ItemDrag
{
	static ScriptContext2 container;

	ItemDrag()
	{
	}
}
