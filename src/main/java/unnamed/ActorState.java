package unnamed;

/**
 * Whether a component shows its active look (activeText, activeColor, the active sprite and
 * animation): set while it has keyboard focus or when a script or the server activated it.
 */
public class ActorState
{
	ActorState()
	{
	}

	static boolean isActive(ScriptContext2 widget, int guard)
	{
		// This only reads the flag; guard plays no part.
		return widget.active;
	}
}
