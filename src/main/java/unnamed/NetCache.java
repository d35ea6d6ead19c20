package unnamed;

/**
 * A cache of network data (TypeRegistry.netCache holds one); no file reads from it yet.
 */
public class NetCache
{
	/**
	 * Has no fields, so every instance behaves the same.
	 */
	NetCache()
	{
	}
}
