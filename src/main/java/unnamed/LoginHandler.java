package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * One login exchange with the login server, run a step per client cycle while the game state is
 * 20 (login) or 40 (reconnecting after a lost connection).
 *
 * <p>The exchange: the client sends login packet 14 (no payload); the server answers a status byte
 * (0 to go on, otherwise a response code) and an 8-byte server seed. The client sends login packet
 * 16 (18 to reconnect) with a short length and the block: four int session seeds, the server seed,
 * a short length and the machine-info block of PlatformInfo2.encodeTo, the username and the
 * password (strings as Buffer.writeString writes them). The server answers one response code:
 * 2 accepts and is followed by the rights byte and the local player index (short); any other code
 * refuses and AppletBridge.dispatchMenuAction shows its message. After 2 every opcode is keyed by
 * ISAAC: the client's outgoing cipher is seeded with the four seeds, its incoming cipher with each
 * seed plus 50; the server does the reverse.
 */
public class LoginHandler
{
	/** Added to each session seed for the server-to-client cipher. */
	public static final int INCOMING_SEED_OFFSET = 50;
	/** Code shown when the server cannot be reached or drops the exchange. */
	public static final int CODE_CONNECTION_FAILED = -3;
	/** Code shown when the server stops answering in the middle of the exchange. */
	public static final int CODE_TIMED_OUT = -2;
	public static final int CODE_ACCEPTED = 2;
	/**
	 * Applies to each step separately, since nextStep restarts the clock; the connect in step 0
	 * uses it as its timeout too.
	 */
	static final long TIMEOUT_MILLIS = 30000L;

	/**
	 * The machine-info provider whose primary entry is sent in the login block.
	 */
	public static PlatformInfo platformInfo = new PlatformInfoProvider();

	final String username;
	final String password;
	final boolean reconnect;
	/**
	 * 0 connect and send, 1 status byte, 2 server seed, 3 send the block, 4 response code, then
	 * rights and player index.
	 */
	int step;
	AbstractBufferedSocket socket;
	long serverSeed;
	int[] seeds;
	long stepStarted;
	/** The last response code read, or -1 while none arrived. */
	int responseCode = -1;
	int rights;
	int playerIndex;

	LoginHandler(String username, String password, boolean reconnect)
	{
		this.username = username;
		this.password = password;
		this.reconnect = reconnect;
		// The clock starts here, so the connect time of step 0 counts toward the first timeout.
		this.stepStarted = System.currentTimeMillis();
	}

	/**
	 * What the login button does: starts the exchange and moves to state 20.
	 */
	public static void start(String username, String password)
	{
		LoginPacket.handler = new LoginHandler(username, password, false);
		LoginState.handleGameState(20, 1425199157);
	}

	/**
	 * Runs the current login, if any; in state 40 without one, starts a reconnect with the last
	 * username and password.
	 */
	static void tick()
	{
		int state = client.gameState * 849546905;
		if (state != 20 && state != 40)
		{
			return;
		}
		// A reconnect in state 40 starts by itself; in state 20 only start creates a handler.
		if (LoginPacket.handler == null)
		{
			if (state != 40)
			{
				return;
			}
			LoginPacket.handler = new LoginHandler(ClientConfig.username, ClientConfig.password, true);
		}
		if (LoginPacket.handler.process())
		{
			// Cleared after acceptance and refusal alike; another exchange needs start or state
			// 40.
			LoginPacket.handler = null;
		}
	}

	/**
	 * Takes the next step that its input allows. Returns true once the exchange ended, accepted or
	 * refused.
	 */
	boolean process()
	{
		try
		{
			// Checked before the step runs, so a server that never answers still ends the exchange
			// with CODE_TIMED_OUT.
			if (System.currentTimeMillis() - this.stepStarted > TIMEOUT_MILLIS)
			{
				this.refuse(CODE_TIMED_OUT);
				return true;
			}
			switch (this.step)
			{
				case 0:
					this.socket = openSocket();
					Buffer hello = new Buffer(1);
					hello.writeByte(LoginPacket.loginPacket14.id * 580881537, 0);
					this.socket.writeBytesChecked(hello.array, 0, 1, (byte) 0);
					this.nextStep();
					return false;
				case 1:
					// Each read step waits until all of its bytes are there, so the read that
					// follows finds them buffered.
					if (!this.socket.hasData(1, 0))
					{
						return false;
					}
					int status = this.socket.readByte((byte) 0);
					if (status != 0)
					{
						this.refuse(status);
						return true;
					}
					this.nextStep();
					return false;
				case 2:
					if (!this.socket.hasData(8, 0))
					{
						return false;
					}
					byte[] seed = new byte[8];
					this.socket.readBytes(seed, 0, 8, 0);
					this.serverSeed = readLong(seed, 0);
					this.nextStep();
					return false;
				case 3:
					// The seeds are drawn only once the session's secure random is ready; until
					// then this step repeats every cycle.
					if (!client.clientSession.isDone(0))
					{
						return false;
					}
					SecureRandom random = client.clientSession.getSecureRandom(0);
					ConditionEvaluator.secureRandom = random;
					// Fresh for every exchange; accept derives the incoming key from these same
					// four values.
					this.seeds = new int[] {random.nextInt(), random.nextInt(), random.nextInt(), random.nextInt()};
					Buffer block = this.encodeBlock();
					this.socket.writeBytesChecked(block.array, 0, block.offset * -1969198767, (byte) 0);
					this.nextStep();
					return false;
				case 4:
					if (!this.socket.hasData(1, 0))
					{
						return false;
					}
					this.responseCode = this.socket.readByte((byte) 0);
					if (this.responseCode != CODE_ACCEPTED)
					{
						this.refuse(this.responseCode);
						return true;
					}
					this.nextStep();
					return false;
				default:
					// Rights byte, then the player index as a big-endian short: bytes 2, 1, 44
					// give rights 2 and index 300.
					if (!this.socket.hasData(3, 0))
					{
						return false;
					}
					byte[] info = new byte[3];
					this.socket.readBytes(info, 0, 3, 0);
					this.rights = info[0] & 255;
					this.playerIndex = (info[1] & 255) << 8 | info[2] & 255;
					this.accept();
					return true;
			}
		}
		catch (IOException ex)
		{
			// Any socket failure, including the connect in step 0, ends the exchange with
			// CODE_CONNECTION_FAILED.
			this.refuse(CODE_CONNECTION_FAILED);
			return true;
		}
	}

	private void nextStep()
	{
		++this.step;
		this.stepStarted = System.currentTimeMillis();
	}

	/**
	 * Connects to the server the settings name (client.serverHost, client.gamePort).
	 */
	static AbstractBufferedSocket openSocket() throws IOException
	{
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(client.serverHost, client.gamePort), (int) TIMEOUT_MILLIS);
		return new BufferedNetSocket(socket, 65536, 10000);
	}

	/**
	 * Login packet 16 (18 to reconnect), its short length, then the block.
	 */
	Buffer encodeBlock()
	{
		LoginPacket type = this.reconnect ? LoginPacket.loginPacket18 : LoginPacket.loginPacket16;
		Buffer buffer = new Buffer(5000);
		buffer.writeByte(type.id * 580881537, 0);
		// Placeholder length, patched at the end once the size of the block is known.
		buffer.writeShort(0, 0);
		int start = buffer.offset * -1969198767;
		for (int index = 0; index < 4; ++index)
		{
			buffer.writeInt(this.seeds[index], 0);
		}
		// The server seed is sent back high int first, the same big-endian order readLong read it
		// in.
		buffer.writeInt((int) (this.serverSeed >>> 32), 0);
		buffer.writeInt((int) this.serverSeed, 0);
		// The machine-info block goes behind its own short length, so a reader can skip it.
		buffer.writeShort(0, 0);
		int infoStart = buffer.offset * -1969198767;
		platformInfo.getPrimaryInfo().encodeTo(buffer, (byte) 0);
		putShortAt(buffer, infoStart - 2, buffer.offset * -1969198767 - infoStart);
		buffer.writeString(this.username, (byte) 0);
		buffer.writeString(this.password, (byte) 0);
		// start - 2 is the placeholder short; the length counts neither the opcode nor the length
		// itself.
		putShortAt(buffer, start - 2, buffer.offset * -1969198767 - start);
		return buffer;
	}

	static void putShortAt(Buffer buffer, int position, int value)
	{
		// High byte first; only the low 16 bits of value are kept, so a longer block loses its top
		// bits.
		buffer.array[position] = (byte) (value >> 8);
		buffer.array[position + 1] = (byte) value;
	}

	static long readLong(byte[] data, int offset)
	{
		long value = 0L;
		for (int index = 0; index < 8; ++index)
		{
			// Masking with 255L keeps negative bytes from sign-extending; bytes 0,0,0,0,0,0,1,2
			// give 258.
			value = value << 8 | data[offset + index] & 255L;
		}
		return value;
	}

	/**
	 * Code 2: the socket becomes the game connection, keyed both ways, and the game state 30.
	 */
	void accept()
	{
		// A separate array, because the outgoing cipher below must still be seeded with the
		// unchanged seeds.
		int[] incoming = new int[4];
		for (int index = 0; index < 4; ++index)
		{
			incoming[index] = this.seeds[index] + INCOMING_SEED_OFFSET;
		}
		PacketWriter writer = client.packetWriter;
		writer.clear((byte) 0);
		writer.reset(0);
		writer.setSocket(this.socket);
		writer.cipher = new IsaacCipher(this.seeds);
		writer.packetBuffer.setCipher(new IsaacCipher(incoming), 0);
		client.rights = this.rights * 1390402865;
		client.localPlayerIndex = this.playerIndex * -589660845;
		// A new session starts without the players and NPCs of the one before, as the first one did.
		java.util.Arrays.fill(client.players, null);
		java.util.Arrays.fill(client.npcs, null);
		client.npcCount = 0;
		RegionData.localPlayer = null;
		PlayerSync.resetPlayers();
		PlayerSync.idleCount = 0;
		client.stateTracker.begin();
		// The username is kept for the next start while the remember-username box is ticked.
		FileState.preferences.setUsernameWithFlag(client.firstOptionChecked ? this.username : "", 0);
		LoginState.handleGameState(30, 1425199157);
	}

	/**
	 * Any other code: the socket is closed and the code's message shown (which returns to the title
	 * screen, state 10, for most codes).
	 */
	void refuse(int code)
	{
		this.responseCode = code;
		// socket is still null when the connect in step 0 failed, so there is nothing to close.
		if (this.socket != null)
		{
			this.socket.closeSocket(0);
			this.socket = null;
		}
		AppletBridge.dispatchMenuAction(code, 1982545508);
	}
}
