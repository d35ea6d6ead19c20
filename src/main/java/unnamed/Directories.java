package unnamed;

/**
 * Where the client looks for its files: the user's home (random.dat, the cache locator file and the
 * default cache folder under it), and the candidate cache folders, each a root followed by a
 * sub-folder name.
 */
public class Directories
{
	/** The user's home folder, the setting user.home. */
	public static String homeDirectory = System.getProperty("user.home", ".");
	/** The folder the locator file and the default cache folder are put in. */
	public static String baseDirectory = homeDirectory;
	/** Candidate roots and sub-folder names of an existing cache; none are known to the client. */
	public static String[] cacheRoots = new String[0];
	/**
	 * Matched to cacheRoots by index; both start empty.
	 */
	public static String[] cacheSubdirs = new String[0];

	Directories()
	{
	}
}
