package unnamed;

/**
 * Components with a content type are kept up to date by the client before they are drawn. The
 * types this client knows (1336 Fps/Mem, 1337 viewport, 1338 minimap, 1339 compass, 1400 to 1402
 * world map and flames) draw from client state directly in ConditionEvaluator.renderWidgets, so
 * they hold nothing that needs refreshing here; other types are left as decoded.
 */
public class ContentWidgets
{
	ContentWidgets()
	{
	}

	/**
	 * Empty: the known content types read client state when they are drawn.
	 */
	static void update(ScriptContext2 widget, int guard)
	{
	}
}
