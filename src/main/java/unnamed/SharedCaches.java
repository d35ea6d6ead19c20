package unnamed;

/**
 * A cache shared by the client that ConditionEvaluator.clearState empties; no file puts entries
 * into it yet.
 */
public class SharedCaches
{
	/**
	 * Made once at class load and shared, so emptying it affects every holder of this reference.
	 */
	static DemotingCache cache = new DemotingCache(64);

	SharedCaches()
	{
	}
}
