package unnamed;

/**
 * Holder of the sound cache that the pending music session loads its samples through.
 */
public class ClientCache {

	static SoundCache session;

	ClientCache() {
	}

	/**
	 * Lays out the components of a group whose parent is parentId (-1: the group's roots) inside
	 * an area width x height, then everything below them (BufferPatcher.revalidateChildren); with
	 * onlyNew set, components already laid out keep their values. A null group does nothing.
	 */
	static void drawInterface(ScriptContext2[] components, int parentId, int width, int height, boolean onlyNew, int guard) {
		if (components == null) {
			return;
		}
		for (int i = 0; i < components.length; i++) {
			ScriptContext2 widget = components[i];
			// parentId is stored encoded and decoded before the compare, so a parentId of -1
			// matches the roots.
			if (widget != null && widget.parentId * 8537723 == parentId) {
				BufferPatcher.layout(widget, width, height);
				// Each matching component is laid out before anything below it.
				BufferPatcher.revalidateChildren(components, widget, onlyNew, guard);
			}
		}
	}
}
