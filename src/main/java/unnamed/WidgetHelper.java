package unnamed;

/**
 * The event flags of components: which ops, drag and use targets a component takes. The server
 * sets them per component and child range (client.widgetFlags, keyed by id << 32 | child index);
 * a component without an entry uses its own flags.
 */
public class WidgetHelper
{
	WidgetHelper()
	{
	}

	static int getFlags(ScriptContext2 widget, byte guard)
	{
		// The key has the component id in the upper 32 bits and the child index added below it.
		IntegerNode node = (IntegerNode) client.widgetFlags.get(((long) (widget.id * 1023837327) << 32) + (long) (widget.childIndex * -915599827));
		// With no server entry, the component's own flags are used.
		return node != null ? node.value : widget.flags;
	}
}
