package unnamed;

/**
 * The decoded interface groups: components[group][file], filled one group at a time by
 * PlayerSync.loadModelSet from the interfaces archive.
 */
public class WidgetDefinitions
{
	/**
	 * Empty until init, so WidgetLoader.getWidget gives null for every id before then.
	 */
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
		// Replaces every group: components decoded before are dropped and must be loaded again.
		components = new ScriptContext2[groupCount][];
		loaded = new boolean[groupCount];
	}

	/**
	 * Script ops 1500-1599: getters of one of the script's two active components (as in
	 * ScriptOps1100; ScriptOps2500 holds the forms that pop a component id).
	 *
	 * <pre>
	 * op    pushes
	 * 1500  1 while the component has the keyboard focus (client.textInput, KeyInputHandler.getState), else 0
	 * </pre>
	 *
	 * Returns 1 for an op of the table, 2 for any other.
	 */
	static int runScriptOpcode(int opcode, ScriptContext context, boolean primary, int guard)
	{
		// primary picks the first of the two active components, otherwise the second.
		ScriptContext2 widget = primary ? IntParser.routeCache : CharSequenceUtils.cachedRadixFormatter;
		if (opcode == 1500)
		{
			// Compared by identity with the component that holds the keyboard focus.
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.textInput.getState((byte) 0) == widget ? 1 : 0;
			return 1;
		}
		return 2;
	}
}
