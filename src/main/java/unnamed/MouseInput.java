package unnamed;

/**
 * The name the interface input code (StateSyncHandler.updateEntities) uses for the mouse state
 * statics of MouseHandler; they are inherited from it.
 */
public class MouseInput extends MouseHandler
{
	/**
	 * Holds no state of its own; the statics are MouseHandler's.
	 */
	MouseInput()
	{
	}
}
