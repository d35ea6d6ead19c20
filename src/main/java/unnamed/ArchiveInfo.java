package unnamed;

/**
 * Character class test used by the text filters (input fields, word characters). The object
 * definition members that other files read from this class are not here yet.
 */
public class ArchiveInfo
{
	ArchiveInfo()
	{
	}

	/** ASCII letters and digits. */
	public static boolean isLetterOrDigit(char c, int guard)
	{
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}
}
