package unnamed;

/**
 * Holder of the location shape that IntMessage.matchesState compares with (a TileFlagType: its id
 * is read as id * -1868950557); null until one is registered.
 */
public class StateRegistry
{
	/**
	 * Static and unsynchronised: one value for the whole client.
	 */
	static TileFlagType current;

	StateRegistry()
	{
	}
}
