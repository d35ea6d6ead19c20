package unnamed;

/**
 * Finds a component by its packed id and, for dynamic components, its child index.
 */
public class WidgetFinder
{
	WidgetFinder()
	{
	}

	/**
	 * The component id names when childIndex is -1; otherwise its dynamic child at childIndex.
	 * Null when the component is not loaded, has no such child, or the index is out of range.
	 */
	static ScriptContext2 findChild(int id, int childIndex, int guard)
	{
		ScriptContext2 widget = WidgetLoader.getWidget(id, 0);
		// With -1 the component is returned as found, which is null when it is not loaded.
		if (childIndex == -1)
		{
			return widget;
		}
		// Any other negative index, or one past the last child, gives null.
		if (widget == null || widget.children == null || childIndex < 0 || childIndex >= widget.children.length)
		{
			return null;
		}
		return widget.children[childIndex];
	}
}
