package unnamed;

/**
 * Holder of the music session's pending archive: the archive of the track that SessionManager
 * is waiting to load, or null.
 */
public class SceneState {

	/**
	 * Static, so the whole client shares one pending archive.
	 */
	static Archive pendingArchive;

	SceneState() {
	}
}
