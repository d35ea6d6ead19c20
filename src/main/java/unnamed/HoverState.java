package unnamed;

/**
 * The component the pointer is over for hover purposes (StateSyncHandler.updateEntities sets it;
 * containers are entered through it even when hidden checks would skip them).
 */
public class HoverState
{
	/**
	 * A single static, so only one component counts as hovered at a time.
	 */
	static ScriptContext2 shared;

	HoverState()
	{
	}
}
