package netscape.javascript;

import java.applet.Applet;

/**
 * Stand-in for the browser's netscape.javascript.JSObject (the page window of an applet). No page
 * hosts this client, so the window answers nothing: a call returns null and a script does not run.
 * Callers treat a null answer as a failed call and take their own fallback.
 */
public abstract class JSObject
{
	private static final JSObject NO_PAGE = new JSObject()
	{
		@Override
		public Object call(String methodName, Object[] args)
		{
			return null;
		}

		@Override
		public Object eval(String script)
		{
			return null;
		}
	};

	protected JSObject()
	{
	}

	public abstract Object call(String methodName, Object[] args);

	public abstract Object eval(String script);

	public static JSObject getWindow(Applet applet)
	{
		return NO_PAGE;
	}
}
