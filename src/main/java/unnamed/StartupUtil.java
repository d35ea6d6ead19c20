/*
 * Runs one startup step. It posts event 24 through ThreadUtil and then shows a LoadingDialog with
 * the three PrefixStrings, rethrowing any RuntimeException through ExceptionWrapper.wrap.
 */
package unnamed;

public class StartupUtil {

	public static final int STARTUP_FLAG = 1;
	public static final int MAX_SLOTS = 87;
	public static final int TIMEOUT_MS = 5000;

	StartupUtil() throws Throwable {
		throw new Error();
	}

	static void initialize(int guard) {
		try {
			ThreadUtil.postEvent(24, 837078444);
			LoadingDialog.show(PrefixStrings.primary, PrefixStrings.secondary, PrefixStrings.tertiary, 1686691970);
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nw.l(" + ')');
		}
	}
}
