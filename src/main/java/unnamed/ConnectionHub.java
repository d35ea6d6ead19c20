package unnamed;

/**
 * Holder of the music player that SessionManager drives (bound by SessionManager.bindHandlers).
 */
public class ConnectionHub {

	/**
	 * Null until SessionManager.bindHandlers sets it.
	 */
	static MusicPatchBank listener;

	ConnectionHub() {
	}
}
