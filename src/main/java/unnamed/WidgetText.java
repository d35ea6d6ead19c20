package unnamed;

/**
 * Text of old-format components, and the y origin of the dragged component, whose drawing
 * ConditionEvaluator.renderWidgets puts off until the rest of the tree is drawn (with
 * MouseHandler.pendingRecords and SlotEvent.pendingWidth, the x origin).
 */
public class WidgetText
{
	/** The y origin of the layer holding the dragged component, encoded: read as pendingY * 1053176985. */
	static int pendingY;

	WidgetText()
	{
	}

	/**
	 * The text an old-format component shows. Markers "%1" to "%5" stand for the values of the
	 * component's value programs; the components of this cache layout carry none (see
	 * ScriptContext2.decode), so every marker stays as written and the text is returned as is.
	 * A null text gives "".
	 */
	static String format(String text, ScriptContext2 widget, int guard)
	{
		// Only null is replaced; any other text, markers included, is returned unchanged.
		return text == null ? "" : text;
	}
}
