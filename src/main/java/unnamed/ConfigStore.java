package unnamed;

/** The config archive (index 2) the floor definitions (group 1) are read from. */
public class ConfigStore
{
	/**
	 * Floor definitions are read from group 1 of this archive.
	 */
	static Archive archive;

	ConfigStore()
	{
	}
}
