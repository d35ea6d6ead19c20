/*
 * Runs a widget group's component update only once its model set has loaded.
 */
package unnamed;

public class WidgetScriptUtil {

	public static final int BUFFER_LIMIT = 1024;
	public static final int MODE_NONE = 0;
	public static final int MODE_SET = 1;

	WidgetScriptUtil() throws Throwable {
		throw new Error();
	}

	static final void runWidgetAction(int widgetGroupId, int x, int y, int components, int unobstructedOnly, int componentId, int offset, byte guard) {
		try {
			// When PlayerSync.loadModelSet returns false nothing is updated. Otherwise the group's
			// component array goes to StateSyncHandler.updateEntities with -1 as its second
			// argument and the given coordinates and options.
			if (!PlayerSync.loadModelSet(widgetGroupId, 1396196168)) {
				return;
			}

			StateSyncHandler.updateEntities(WidgetDefinitions.components[widgetGroupId], -1, x, y, components, unobstructedOnly, componentId, offset, -1314248659);
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nr.lc(" + ')');
		}
	}
}
