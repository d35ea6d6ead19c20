package unnamed;

/**
 * The verb of a component that selects a target ("use with" spells and items): the text of its
 * menu row that starts targeting.
 */
public class MenuLabels
{
	MenuLabels()
	{
	}

	/**
	 * Null when the component's flags give no target kinds (ScriptValues.extractMask is 0) or when
	 * its verb (baseAction) is missing or blank; otherwise the verb.
	 */
	static String build(ScriptContext2 widget, int guard)
	{
		// No target kinds means the component starts no targeting, so there is no verb even when
		// baseAction is set.
		if (ScriptValues.extractMask(WidgetHelper.getFlags(widget, (byte) 0), 0) == 0)
		{
			return null;
		}
		if (widget.baseAction == null || widget.baseAction.trim().length() == 0)
		{
			return null;
		}
		return widget.baseAction;
	}
}
