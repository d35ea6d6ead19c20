package unnamed;

/**
 * The type of the loose static FlagEvent.sharedState; nothing in the client reads a member of it.
 */
public class SharedState
{
	/**
	 * Declares no fields, so instances differ only by identity.
	 */
	SharedState()
	{
	}
}
