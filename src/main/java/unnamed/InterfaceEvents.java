package unnamed;

/**
 * What happens once an interface group has been opened: the load handler (onSpawn) of each of its
 * components runs at once.
 */
public class InterfaceEvents
{
	InterfaceEvents()
	{
	}

	/** Runs the load handler of every component of the group, in component order. */
	static void onInterfaceLoaded(int groupId, byte guard)
	{
		// A group not loaded yet runs no handlers, and nothing here retries.
		if (!BufferPatcher.loadInterface(groupId, guard))
		{
			return;
		}
		ScriptContext2[] group = WidgetDefinitions.components[groupId];
		for (int i = 0; i < group.length; i++)
		{
			ScriptContext2 widget = group[i];
			// Empty slots and components without a load handler are skipped.
			if (widget != null && widget.onSpawn != null)
			{
				ScriptEvent event = new ScriptEvent();
				event.entity = widget;
				event.handler = widget.onSpawn;
				ScriptRuntime.runScriptEvent(event, 500000, 475000, 0);
			}
		}
	}
}
