package netscape.javascript;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stand-in for the browser page that hosts the applet (its AppletStub and AppletContext), beside
 * the page window (JSObject). No page hosts this client: the code base and document base are the
 * address it is made with (the setting codeBase), and showDocument only logs the address and
 * target it is handed (SLF4J, logger netscape.javascript.BrowserPage: "page show ADDRESS TARGET").
 * The applet's parameters are the client's own (client.getParameter), so none are given here; the
 * other members answer nothing.
 */
public class BrowserPage implements AppletStub, AppletContext
{
	/** Not final, so a test can record what the page is shown. */
	public static org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(BrowserPage.class);

	private final URL base;

	public BrowserPage(String base)
	{
		try
		{
			this.base = new URL(base);
		}
		catch (MalformedURLException e)
		{
			throw new IllegalArgumentException("code base " + base, e);
		}
	}

	@Override
	public URL getCodeBase()
	{
		return base;
	}

	@Override
	public URL getDocumentBase()
	{
		return base;
	}

	@Override
	public AppletContext getAppletContext()
	{
		return this;
	}

	@Override
	public void showDocument(URL url, String target)
	{
		log.info("page show {} {}", url, target);
	}

	@Override
	public void showDocument(URL url)
	{
		showDocument(url, "_self");
	}

	@Override
	public boolean isActive()
	{
		// Always true; a page clears it just before the applet's stop.
		return true;
	}

	@Override
	public String getParameter(String name)
	{
		// Always null, where a page gives the applet tag's named parameter.
		return null;
	}

	@Override
	public void appletResize(int width, int height)
	{
	}

	@Override
	public AudioClip getAudioClip(URL url)
	{
		return null;
	}

	@Override
	public Image getImage(URL url)
	{
		return null;
	}

	@Override
	public Applet getApplet(String name)
	{
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets()
	{
		return Collections.emptyEnumeration();
	}

	@Override
	public void showStatus(String status)
	{
	}

	@Override
	public void setStream(String key, InputStream stream)
	{
	}

	@Override
	public InputStream getStream(String key)
	{
		return null;
	}

	@Override
	public Iterator<String> getStreamKeys()
	{
		return Collections.emptyIterator();
	}
}
