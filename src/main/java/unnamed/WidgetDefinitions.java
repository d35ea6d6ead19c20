package unnamed;

/**
 * The decoded interface groups: components[group][file], filled one group at a time by
 * PlayerSync.loadModelSet from the interfaces archive.
 */
public class WidgetDefinitions
{
	static ScriptContext2[][] components = new ScriptContext2[0][];
	/** Groups fully decoded (an empty group counts as loaded). */
	static boolean[] loaded = new boolean[0];

	WidgetDefinitions()
	{
	}

	/**
	 * Sets the interfaces archive (JsonContent.logger, which PlayerSync.loadModelSet reads) and
	 * makes room for its groupCount groups; nothing is decoded yet.
	 */
	static void setArchive(Archive archive, int groupCount)
	{
		JsonContent.logger = archive;
		init(groupCount);
	}

	/** Makes room for every group of the interfaces archive; nothing is decoded yet. */
	static void init(int groupCount)
	{
		components = new ScriptContext2[groupCount][];
		loaded = new boolean[groupCount];
	}
}
