package unnamed;

/**
 * An entry a script queues for a component with ops 1928 and 2928 (ScriptRuntime.pendingEntries):
 * its level (1 to 10), the component id and child index and the component's item id.
 */
public class QueuedEntry extends BaseNode
{
	int level;
	int widgetId;
	int childIndex;
	int itemId;

	/**
	 * Stores the values as given, so keeping level within 1 to 10 is up to the caller.
	 */
	QueuedEntry(int level, int widgetId, int childIndex, int itemId)
	{
		this.level = level;
		this.widgetId = widgetId;
		this.childIndex = childIndex;
		this.itemId = itemId;
	}
}
