package netscape.javascript;

import java.applet.Applet;

/**
 * Stand-in for the browser's netscape.javascript.JSObject (the page window of an applet). No page
 * hosts this client, so the window answers nothing: a call returns null and a script does not run.
 * Callers treat a null answer as a failed call and take their own fallback. Each call and script
 * it is handed is logged (SLF4J, logger netscape.javascript.JSObject).
 */
public abstract class JSObject
{
	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(JSObject.class);

	private static final JSObject NO_PAGE = new JSObject()
	{
		@Override
		public Object call(String methodName, Object[] args)
		{
			log.info("page window call {} {}", methodName, java.util.Arrays.toString(args));
			return null;
		}

		@Override
		public Object eval(String script)
		{
			log.info("page window eval {}", script);
			return null;
		}
	};

	protected JSObject()
	{
	}

	public abstract Object call(String methodName, Object[] args);

	public abstract Object eval(String script);

	/**
	 * Every applet shares one window whose calls all return null.
	 */
	public static JSObject getWindow(Applet applet)
	{
		return NO_PAGE;
	}
}
