package unnamed;

/**
 * The set that named options (Option, IntOption, StringOption) and a text layout (TextFormat)
 * belong to; each keeps it as its owner. No file reads a member of it, so it declares none.
 */
public class OptionSet
{
	/**
	 * The constructor is package-private, so only classes in this package create sets.
	 */
	OptionSet()
	{
	}
}
