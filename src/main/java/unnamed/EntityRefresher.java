package unnamed;

/**
 * Keeps the input field of a component (type 12, see ScriptContext2.initInput) in step with the
 * component before the pointer and keys reach it: the field takes the component's font (until
 * then it is not ready, and renderWidgets does not draw it) and its view is the component's size.
 */
public class EntityRefresher
{
	EntityRefresher()
	{
	}

	/**
	 * A component without an input field is left alone. When the field changed, the component is
	 * marked for redraw.
	 */
	static void refreshEntity(ScriptContext2 widget, byte guard)
	{
		InputField field = widget.getInputField(0);
		if (field == null)
		{
			return;
		}
		boolean changed = false;
		// The font is handed over only while isDirty is false.
		if (!field.isDirty(0))
		{
			ClippedBitmapFont font = widget.getFont(0);
			if (font != null)
			{
				// Using |= keeps a change reported by either step.
				changed |= field.insertEdit(font, (short) 0);
			}
		}
		// The view is set on every call, from the decoded width and height of the component.
		changed |= field.setViewport(widget.width * 1832001725, widget.height * 882604251, 0);
		if (changed)
		{
			// Marked for redraw only when the font or the view changed.
			BufferPatcher.invalidate(widget, (byte) 0);
		}
	}
}
