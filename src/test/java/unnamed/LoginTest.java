/*
 * Drives the client's login and packet code over loopback sockets, either against a scripted
 * GameServer or against a plain socket whose far end the test reads and writes. loginTo starts the
 * server, points the client's host and port at it, installs a fixed machine description and polls
 * the handler until it finishes. connect hands the packet writer one end of a fresh socket pair.
 * The tests share client statics, so close stops the server, closes the far socket and closes the
 * packet writer after every test. The game state is written through one constant and read back
 * through another.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import server.GameServer;

public class LoginTest
{
	static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
	/**
	 * Both sides key their ciphers with these same seeds, so the opcode keys they draw line up
	 * word for word.
	 */
	static final int[] SEEDS = {11, 22, 33, 44};

	GameServer server;
	Socket far;

	@After
	public void close() throws IOException
	{
		if (this.server != null)
		{
			this.server.stop();
		}
		if (this.far != null)
		{
			this.far.close();
		}
		// This runs even in tests that never connected.
		client.packetWriter.close();
	}

	static PlatformInfo machine()
	{
		// One PlatformInfo2 is returned by every getter below, so each query the login makes sees
		// the same fixed values.
		PlatformInfo2 info = new PlatformInfo2(2, true, 2400, 8192, 512, 100, 1024, false, 16000, 10, 765, 0,
				"Linux", "6.1", "17", "vendor", 64, 4, 0, 96, "", "", new int[3], 24, "en", "agent");
		return new PlatformInfo()
		{
			public PlatformInfo2 getPrimaryInfo() { return info; }
			public PlatformInfo2 getSecondaryInfo() { return info; }
			public PlatformInfo2 getTertiaryInfo() { return info; }
			public PlatformInfo2 getQuaternaryInfo() { return info; }
			public PlatformInfo2 getInfoByIndex(byte index) { return info; }
		};
	}

	LoginHandler loginTo(List<String> script, String username) throws Exception
	{
		this.server = new GameServer(0, LOOPBACK, script, System.out);
		this.server.start();
		client.serverHost = LOOPBACK.getHostAddress();
		client.gamePort = this.server.getPort();
		LoginHandler.platformInfo = machine();
		LoginHandler handler = new LoginHandler(username, "secret", false);
		// process() is polled every 2 ms, and after 10 s the test fails with the step the handler
		// stopped at.
		long end = System.currentTimeMillis() + 10000L;
		while (!handler.process())
		{
			if (System.currentTimeMillis() > end)
			{
				fail("login stuck at step " + handler.step);
			}
			Thread.sleep(2L);
		}
		return handler;
	}

	/** Connects the game connection to a plain socket whose far end the test drives. */
	void connect() throws IOException
	{
		// Port 0 takes a free port, and the backlog of one is enough for the single connection.
		// try-with-resources closes only the listener, while the accepted far socket stays open
		// until close().
		try (ServerSocket listener = new ServerSocket(0, 1, LOOPBACK))
		{
			Socket near = new Socket(LOOPBACK, listener.getLocalPort());
			this.far = listener.accept();
			// The writer is reset before the new socket is attached.
			client.packetWriter.reset(0);
			client.packetWriter.setSocket(new BufferedNetSocket(near, 65536, 5000));
		}
	}

	@Test
	public void loginAgainstStandInReachesLoggedInState() throws Exception
	{
		client.gameState = 20 * 117532073;
		LoginHandler handler = this.loginTo(Arrays.asList("wait 10"), "alice");
		// Under the "wait 10" script the response code is 2, the state moves from 20 to 30 and the
		// server records the one username.
		assertEquals(2, handler.responseCode);
		assertEquals(30, client.gameState * 849546905);
		assertEquals(Arrays.asList("alice"), this.server.logins);
		assertNotNull(client.packetWriter.getSocket());
	}

	@Test
	public void refusedCodeShowsItsMessage() throws Exception
	{
		client.gameState = 10 * 117532073;
		LoginHandler handler = this.loginTo(Arrays.asList("refuse 61"), "bob");
		assertEquals(61, handler.responseCode);
		assertEquals("Please enter your date of birth (DD/MM/YYYY)", ClientConfig.responseLine2);
		// A refused login leaves the packet writer with no socket.
		assertNull(client.packetWriter.getSocket());
	}

	/** A button image of the size the title screen's sample art has. */
	static void titleButtons()
	{
		ButtonSprites.button = new RawSprite();
		ButtonSprites.button.width = 146;
		ButtonSprites.button.height = 40;
		CheckboxIcons.sprites = new RawSprite[] {ButtonSprites.button, ButtonSprites.button, ButtonSprites.button, ButtonSprites.button};
		ClientConfig.loginBoxX = 0;
		ClientConfig.showWorldList = false;
		FileState.preferences = new ClientPreferences();
	}

	/**
	 * A login from the form refused with a code ends on the page its response code picks (3: page
	 * 3, 4: page 14, 5: page 9, 56: page 4 in state 11), and that page's button (centre x, y, the
	 * box's centre at 180) leads back to the form or the first page.
	 */
	@Test
	public void refusedLoginShowsItsPageWhoseButtonLeadsBack() throws Exception
	{
		titleButtons();
		LoginHandler.platformInfo = machine();
		// Each row holds a response code, the page expected afterwards, the button's click x and
		// y, and the page that click leads to; for example, code 56 ends on page 4 in state 11,
		// and a click at (260, 321) returns to page 0 in state 10.
		int[][] cases = {{3, 3, 180, 276, 2}, {4, 14, 180, 326, 0}, {5, 9, 180, 311, 2}, {56, 4, 260, 321, 0}};
		for (int[] each : cases)
		{
			this.server = new GameServer(0, LOOPBACK, Arrays.asList("refuse " + each[0]), System.out);
			this.server.start();
			client.serverHost = LOOPBACK.getHostAddress();
			client.gamePort = this.server.getPort();
			client.gameState = 10 * 117532073;
			ScreenManager.open = true;
			ThreadUtil.postEvent(2, 0);
			LoginHandler.start("dave", "pw");
			// Ticks until LoginPacket.handler is cleared, or for at most 10 s.
			for (long end = System.currentTimeMillis() + 10000L; LoginPacket.handler != null && System.currentTimeMillis() < end; Thread.sleep(2L))
			{
				LoginHandler.tick();
			}
			assertEquals("code " + each[0], each[1], ClientConfig.loginIndex * 860431235);
			assertEquals(each[0] == 56 ? 11 : 10, client.gameState * 849546905);
			client.clickTitle(each[2], each[3]);
			assertEquals("code " + each[0], each[4], ClientConfig.loginIndex * 860431235);
			assertEquals(10, client.gameState * 849546905);
			this.server.stop();
		}
		// Each server was already stopped inside the loop, so close() must not stop the last one
		// again.
		this.server = null;
	}

	/**
	 * The remember-username box ticked on the form and a login accepted keep the name in the
	 * preferences file; on the next start it is the form's username, and typing goes on from it.
	 */
	@Test
	public void rememberedUsernameIsInTheFormOnTheNextStart() throws Exception
	{
		// A temporary cache folder keeps the preferences file this test writes apart from any
		// other.
		client.loadSettings(new String[] {"cacheDir=" + java.nio.file.Files.createTempDirectory("remember")});
		try
		{
			client.chooseCacheFolder();
			titleButtons();
			client.firstOptionChecked = false;
			client.gameState = 10 * 117532073;
			ThreadUtil.postEvent(2, 0);
			// The click at x = 68, y = 280 lands on the remember-username box.
			client.clickTitle(180 - 117 + 5, 280);
			assertTrue(client.firstOptionChecked);
			this.loginTo(Arrays.asList("wait 10"), "carol");
			client.savePreferencesIfChanged();

			// The name and the box are cleared so that only loadPreferences can restore them.
			ClientConfig.username = "";
			client.firstOptionChecked = false;
			client.usernameField = null;
			client.loadPreferences();
			assertTrue(client.firstOptionChecked);
			assertEquals("carol", ClientConfig.username);
			client.titleFonts = new ClippedBitmapFont[] {StartTest.blockFont(), StartTest.blockFont(), StartTest.blockFont()};
			client.gameState = 10 * 117532073;
			ThreadUtil.postEvent(2, 0);
			ClientConfig.focusedField = 0;
			// With field 0 focused, the typed key is appended to the loaded name.
			client.typeLoginKey(-1, 'x');
			assertEquals("carolx", ClientConfig.username);
		}
		finally
		{
			// Restores the statics this test changed, even when an assertion fails.
			client.settings = new java.util.Properties();
			client.usernameField = null;
			client.titleFonts = null;
			ClientConfig.username = "";
		}
	}

	@Test
	public void packetsWithByteAndShortLengthAreReadAndDispatched() throws Exception
	{
		this.connect();
		client.packetWriter.packetBuffer.setCipher(new IsaacCipher(SEEDS), 0);
		IsaacCipher key = new IsaacCipher(SEEDS);
		DataOutputStream out = new DataOutputStream(this.far.getOutputStream());
		// Packet 4 (byte length): game message type 0, "hi".
		out.writeByte(4 + key.advanceValue((byte) 0));
		out.writeByte(4);
		out.write(new byte[] {0, 'h', 'i', 0});
		// Packet 30 (short length): offers with header 7, flag 0, one offer.
		byte[] offer = {0, 7, 0, 0, 1, 'o', 0, 'i', 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 3, 0, 0, 0, 8};
		out.writeByte(30 + key.advanceValue((byte) 0));
		// Packet 30 carries a two-byte length before its payload.
		out.writeShort(offer.length);
		out.write(offer);
		out.flush();

		int read = 0;
		long end = System.currentTimeMillis() + 5000L;
		while (read < 2 && System.currentTimeMillis() < end)
		{
			// readPacket is polled for up to 5 s, and each true result counts as one dispatched
			// packet.
			read += client.readPacket() ? 1 : 0;
		}
		assertEquals(2, read);
		assertEquals(ServerPacket.packet4, client.packetWriter.secondLastPacket);
		assertEquals(ServerPacket.packet30, client.packetWriter.lastPacket);
		assertEquals(1, ComponentRenderer.grandExchangeEvents.offers.size());
		assertEquals("o", ((GrandExchangeEvent) ComponentRenderer.grandExchangeEvents.offers.get(0)).ownerName);
	}

	@Test
	public void outgoingPacketIsWrittenWithIsaacKeyedOpcode() throws Exception
	{
		this.connect();
		client.packetWriter.cipher = new IsaacCipher(SEEDS);
		OutPacket packet = PacketFactory.createSyncBuffer(PacketType.COMMAND, client.packetWriter.cipher, (byte) 0);
		packet.buffer.writeByte(3, 0);
		packet.buffer.writeString("gc", 0);
		client.packetWriter.addPacket(packet, (short) 0);
		client.packetWriter.flush();

		IsaacCipher key = new IsaacCipher(SEEDS);
		DataInputStream in = new DataInputStream(this.far.getInputStream());
		// (1 + key) & 255: the opcode plus the first key word, masked to a byte, since + binds
		// tighter than &.
		assertEquals(1 + key.advanceValue((byte) 0) & 255, in.readUnsignedByte());
		byte[] rest = new byte[4];
		in.readFully(rest);
		// The bytes after the opcode are the payload as written: 3, then "gc" as 103 and 99, then
		// its terminating 0.
		assertEquals("[3, 103, 99, 0]", Arrays.toString(rest));
	}
}
