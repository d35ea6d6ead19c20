package unnamed;

/**
 * Keyboard focus handlers of a widget with a text field: the script run when it gains or loses
 * focus and the one run when its text is submitted.
 */
public class FocusHooks
{
	ScriptContext2 widget;
	/**
	 * Both handlers stay null until set; the widget is fixed at construction.
	 */
	Object[] focusChangeHandler;
	Object[] submitHandler;

	FocusHooks(ScriptContext2 widget)
	{
		this.widget = widget;
	}
}
