package unnamed;

/**
 * Display toggles set by chat commands: whether the tile coordinates are shown.
 */
public class DisplaySettings {

	/**
	 * False until a chat command turns the coordinates on.
	 */
	boolean showCoordinates;

	DisplaySettings() {
	}
}
