package unnamed;

/**
 * Looks up a component by its packed id (group << 16 | file), loading the group from the
 * interfaces archive first when needed.
 */
public class WidgetLoader
{
	WidgetLoader()
	{
	}

	/** Null while the group is not available, or when the group has no such file. */
	static ScriptContext2 getWidget(int id, int guard)
	{
		// Example: id 0x00A40003 is group 164, file 3. A negative id gives a negative group and so
		// null.
		int group = id >> 16;
		int file = id & 0xffff;
		if (group < 0 || group >= WidgetDefinitions.components.length)
		{
			return null;
		}
		ScriptContext2[] components = WidgetDefinitions.components[group];
		if (components == null || file >= components.length || components[file] == null)
		{
			// Also tried when the group is loaded but the file is missing or null; a file that is
			// still null after loading gives null.
			if (!PlayerSync.loadModelSet(group, 1396196168))
			{
				return null;
			}
			components = WidgetDefinitions.components[group];
			if (components == null || file >= components.length)
			{
				return null;
			}
		}
		return components[file];
	}
}
