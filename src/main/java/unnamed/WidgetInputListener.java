package unnamed;

/**
 * Listens to the text field of a component (type 12): when its text or its selection changes, the
 * component is drawn again.
 */
public class WidgetInputListener implements SymbolListener
{
	final ScriptContext2 widget;

	WidgetInputListener(ScriptContext2 widget)
	{
		this.widget = widget;
	}

	@Override
	public void onSymbol(int guard)
	{
		// Both a symbol and the end redraw the component, since the text or the selection may have
		// changed.
		BufferPatcher.invalidate(this.widget, (byte) 0);
	}

	@Override
	public void onEnd()
	{
		BufferPatcher.invalidate(this.widget, (byte) 0);
	}
}
