package unnamed;

/**
 * The type of the loose static SecureRandomLoader.sharedResource; nothing in the client reads a
 * member of it.
 */
public class SharedResource
{
	/**
	 * Declares no fields, so instances differ only by identity.
	 */
	SharedResource()
	{
	}
}
