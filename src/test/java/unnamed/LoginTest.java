package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
		client.packetWriter.close();
	}

	static PlatformInfo machine()
	{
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
		try (ServerSocket listener = new ServerSocket(0, 1, LOOPBACK))
		{
			Socket near = new Socket(LOOPBACK, listener.getLocalPort());
			this.far = listener.accept();
			client.packetWriter.reset(0);
			client.packetWriter.setSocket(new BufferedNetSocket(near, 65536, 5000));
		}
	}

	@Test
	public void loginAgainstStandInReachesLoggedInState() throws Exception
	{
		client.gameState = 20 * 117532073;
		LoginHandler handler = this.loginTo(Arrays.asList("wait 10"), "alice");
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
		assertNull(client.packetWriter.getSocket());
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
		out.writeShort(offer.length);
		out.write(offer);
		out.flush();

		int read = 0;
		long end = System.currentTimeMillis() + 5000L;
		while (read < 2 && System.currentTimeMillis() < end)
		{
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
		assertEquals(1 + key.advanceValue((byte) 0) & 255, in.readUnsignedByte());
		byte[] rest = new byte[4];
		in.readFully(rest);
		assertEquals("[3, 103, 99, 0]", Arrays.toString(rest));
	}
}
