package unnamed;

/**
 * Whether the login box asks for the date of birth.
 */
public class LoginFlags
{
	/**
	 * Java's static default is false, so date entry stays off until set.
	 */
	public static boolean dateEntryEnabled;

	LoginFlags()
	{
	}
}
