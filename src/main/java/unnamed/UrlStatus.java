package unnamed;

/**
 * The states of a URL fetch: waiting for the worker, read, or failed. There are three instances,
 * compared by identity.
 */
public class UrlStatus {
	/**
	 * Three singletons, compared with ==; no other instance is made here.
	 */
	public static final UrlStatus pending = new UrlStatus();
	public static final UrlStatus success = new UrlStatus();
	public static final UrlStatus failure = new UrlStatus();

	UrlStatus() {
	}
}
