/*
 * Tests the client's web side against local com.sun HttpServer instances and in-memory buffers. It
 * covers URL fetches through a WidgetState requester, JSON and form bodies, the world list request
 * given a bad reply, reflection checks answered into a Buffer, crash logging and opening page
 * links. serve starts a server that answers every path with one fixed body; StartTest also uses
 * it. fetch queues a request and polls it until it finishes or times out. Loggers and static
 * client fields are swapped in and restored in finally blocks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import com.sun.net.httpserver.HttpServer;

import netscape.javascript.BrowserPage;
import org.junit.Test;
import org.slf4j.event.EventRecodingLogger;
import org.slf4j.event.Level;
import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.helpers.SubstituteLogger;

public class WebTest
{
	/** Read by the reflection check below. */
	static int probe = 1234;

	/**
	 * Polls every 10 ms for up to 5 seconds and returns the request even if unfinished, so the
	 * caller's getData assertion reports the timeout; the requester is closed in every case.
	 */
	static UrlRequest fetch(HttpServer server, String path) throws Exception
	{
		WidgetState requester = new WidgetState(false, 1);
		try
		{
			UrlRequest request = requester.enqueue(new URL("http://127.0.0.1:" + server.getAddress().getPort() + path), (byte) 0);
			long end = System.currentTimeMillis() + 5000L;
			while (!request.isFinished(0) && System.currentTimeMillis() < end)
			{
				Thread.sleep(10L);
			}
			return request;
		}
		finally
		{
			requester.close(0);
		}
	}

	static HttpServer serve(final byte[] body, final boolean chunked) throws Exception
	{
		// Port 0 lets the system pick a free port, which callers read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange ->
		{
			// With HttpServer a response length of 0 sends the body chunked with no
			// Content-Length; otherwise the exact length is declared.
			exchange.sendResponseHeaders(200, chunked ? 0 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void requestReturnsBody() throws Exception
	{
		HttpServer server = serve("world list".getBytes("UTF-8"), false);
		try
		{
			UrlRequest request = fetch(server, "/worlds");
			assertArrayEquals("world list".getBytes("UTF-8"), request.getData(0));
		}
		finally
		{
			server.stop(0);
		}
	}

	/** Without a length the body is read in 5000-byte chunks up to the end of the stream. */
	@Test
	public void bodyWithoutLengthIsReadToTheEnd() throws Exception
	{
		// 12000 bytes takes two full 5000-byte chunks and a last partial read of 2000; the values
		// cycle every 256, so a chunk written at the wrong offset changes the compared bytes.
		byte[] body = new byte[12000];
		for (int i = 0; i < body.length; i++)
		{
			body[i] = (byte) i;
		}
		HttpServer server = serve(body, true);
		try
		{
			assertArrayEquals(body, fetch(server, "/").getData(0));
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void jsonBodyEncoded() throws Exception
	{
		assertEquals("{\"name\":\"a\"}", new String(new JsonContent("{\"name\":\"a\"}").encode((byte) 0), "UTF-8"));
		// A top-level array is kept under "arrayValues".
		assertEquals("{\"arrayValues\":[1,2]}", new String(new JsonContent("[1,2]").encode((byte) 0), "UTF-8"));
	}

	@Test
	public void formQueryStringBuilt() throws Exception
	{
		Map params = new LinkedHashMap();
		params.put("name", "a b");
		params.put("q", "1&2");
		// Form encoding turns the space into + and & into %26, and the LinkedHashMap's insertion
		// order sets the order of the pairs.
		assertEquals("?name=a+b&q=1%262", new FormEncoder(params).toQueryString(1995090155));
	}

	/**
	 * A reply that is no world list (an HTML page) is taken as a failed fetch: nothing opens, the
	 * list is kept, and the start's fetch for the saved world no longer waits.
	 */
	@Test
	public void worldListReplyThatIsNoListKeepsTheListClosed() throws Exception
	{
		HttpServer server = serve("<html><body>Service unavailable</body></html>".getBytes("UTF-8"), false);
		// The current array is held so the test can check by identity that the failed fetch leaves
		// it in place.
		SortableEntry[] worlds = SortableEntry.entries;
		client.savedWorldPending = true;
		try
		{
			WorldListRequest.start("http://127.0.0.1:" + server.getAddress().getPort() + "/worlds");
			// poll is called every 10 ms until activeRequest is cleared or 5 seconds pass.
			for (long end = System.currentTimeMillis() + 5000L; WorldListRequest.activeRequest != null && System.currentTimeMillis() < end; Thread.sleep(10L))
			{
				WorldListRequest.poll();
			}
			assertNull(WorldListRequest.activeRequest);
			assertFalse(ClientConfig.showWorldList);
			assertSame(worlds, SortableEntry.entries);
			assertFalse(client.savedWorldPending);
		}
		finally
		{
			client.savedWorldPending = false;
			WorldListRequest.activeRequest = null;
			server.stop(0);
		}
	}

	/**
	 * Writes an int 7, a byte 1, the check type and the class and member names, then rewinds
	 * offset to 0 so readCheck parses from the start.
	 */
	static Buffer checkOf(int type, String className, String member)
	{
		Buffer packet = new Buffer(100);
		packet.writeInt(7, 0);
		packet.writeByte(1, 0);
		packet.writeByte(type, 0);
		packet.writeString(className, 0);
		packet.writeString(member, 0);
		packet.offset = 0;
		return packet;
	}

	static Buffer answer(Buffer packet)
	{
		Buffer reply = new Buffer(100);
		// readCheck parses the packet and writeReply writes its answer; after rewinding, the
		// reply's first int must be the 7 the packet began with.
		ReflectionData.readCheck(packet, 0).writeReply(reply, 0);
		reply.offset = 0;
		assertEquals(7, reply.readInt(0));
		return reply;
	}

	@Test
	public void reflectionCheckOfFieldAnswered()
	{
		Buffer reply = answer(checkOf(ReflectionData.READ_FIELD, "unnamed.WebTest", "probe"));
		// A status byte of 0 comes before the field's value, 1234 read from probe.
		assertEquals(0, reply.readUnsignedByte((byte) 0));
		assertEquals(1234, reply.readInt(0));
	}

	@Test
	public void reflectionCheckOfMissingFieldAnswersItsCode()
	{
		Buffer reply = answer(checkOf(ReflectionData.READ_FIELD, "unnamed.WebTest", "absent"));
		// For a field that does not exist, the reply holds -2 where a found field has status 0,
		// read here as a signed byte.
		assertEquals(-2, reply.readByte(0));
	}

	@Test
	public void crashLoggedWithWrappedCause() throws Exception
	{
		org.slf4j.Logger logger = client.hostLogger;
		try
		{
			Queue<SubstituteLoggingEvent> events = new ArrayDeque<>();
			client.hostLogger = new EventRecodingLogger(new SubstituteLogger("host", events, false), events);
			IllegalStateException cause = new IllegalStateException("broken");

			// logCrash runs inside withClient, which installs a client as host for the call; the
			// logged throwable must be the original cause, not the wrapper.
			WorldTest.withClient(() -> ErrorReporter.logCrash("while loading", ExceptionWrapper.wrap(cause, "x.y()"), 0));

			SubstituteLoggingEvent event = events.remove();
			assertEquals(Level.ERROR, event.getLevel());
			assertEquals("while loading", event.getArgumentArray()[0]);
			assertSame(cause, event.getThrowable());
		}
		finally
		{
			client.hostLogger = logger;
		}
	}

	/**
	 * As client.main hosts it, a link in a new tab (mode 2) and in the same window (mode 3) reach
	 * the page, resolved against its code base; an address that URL cannot parse shows nothing.
	 */
	@Test
	public void linksReachThePageResolvedAgainstItsCodeBase()
	{
		org.slf4j.Logger log = BrowserPage.log;
		client holder = AppletHolder.client;
		String os = AppletBridge.osName;
		try
		{
			Queue<SubstituteLoggingEvent> events = new ArrayDeque<>();
			BrowserPage.log = new EventRecodingLogger(new SubstituteLogger("page", events, false), events);
			// The code base set here is the base the relative links resolve against.
			client.loadSettings(new String[] {"codeBase=http://127.0.0.1:43596/game/"});
			client.host();

			assertTrue(AppletBridge.openLinkByMode("news?id=3", 2, "openjs"));
			assertTrue(AppletBridge.openLinkByMode("/home", 3, "openjs"));
			assertFalse(AppletBridge.openLinkByMode("nosuch://x", 2, "openjs"));
			// "news?id=3" resolves under /game/, while "/home" replaces the whole path; mode 2
			// gives target _blank and mode 3 _top, and the failed link logs nothing, so exactly
			// two events are queued.
			assertEquals("[http://127.0.0.1:43596/game/news?id=3, _blank]", Arrays.toString(events.remove().getArgumentArray()));
			assertEquals("[http://127.0.0.1:43596/home, _top]", Arrays.toString(events.remove().getArgumentArray()));
			assertTrue(events.isEmpty());
		}
		finally
		{
			BrowserPage.log = log;
			// The applet holder, the bridge's applet and the OS name are restored so other tests
			// see the host they had before.
			AppletHolder.client = holder;
			AppletBridge.applet = holder;
			AppletBridge.osName = os;
		}
	}
}
