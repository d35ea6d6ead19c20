package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import unnamed.IsaacCipher;
import unnamed.PacketType;
import unnamed.ServerPacket;

/**
 * Stand-in for the game's login/game server. It computes nothing of the game: it accepts any login
 * (no account check) with the client's handshake (see unnamed.LoginHandler), then sends, keyed by
 * ISAAC, the packets a script file lists, and logs every packet the client sends (opcode and bytes).
 *
 * <p>Settings (system properties): {@code game.port} port to listen on (default 43594, 0 picks a
 * free one), {@code game.bind} address to bind (default: all), {@code game.script} the script file.
 * Script lines, in order: {@code OPCODE HEX} sends server packet OPCODE with the payload HEX (hex
 * digits, spaces allowed, empty for none; the byte or short length of a variable-size packet is
 * added from the ServerPacket table); {@code wait MILLIS} pauses; {@code close} ends the
 * connection; {@code refuse CODE} answers the login with CODE instead of 2; blank lines and lines
 * starting with # are skipped. The log shows the fields of the login's machine-info block, and with
 * {@code game.huffman} naming the chat code's 256 code lengths (server.SampleSocial writes them)
 * the text of the client's chat messages.
 *
 * <p>Server packets the client hands on (client.handlePacket; size in brackets, -1 byte length, -2
 * short length): 0 player update (-2), 2 NPC update (-2), 16 wide NPC update (-2), 21 friend
 * records (-2), 26 clan channel delta (-2), 28 clan settings event block (-2), 30 Grand Exchange
 * offers (-2), 31 reflection check (-2), 4 game message: type byte,
 * string (-1), 34 variable: short id, byte value (3), 5 variable: short id, int value (6), 3 sound:
 * short id, loops byte, short delay (5), 11 music: short track, 65535 none (2), 15 map region:
 * short x, short y (4), 10 open sub-interface: int parent, short group, byte type (7), 37 close
 * sub-interface: int parent (4), 36 logout (0). Other opcodes are read whole and skipped.
 * 87 component event flags: int component id, short first and last child (65535: the component
 * itself), int flags (12). 33 item grid contents: int component id, short inventory id, then per
 * slot from 0 a short item (the item id plus 1, 0 for empty) and an int quantity (-2). 7 hint
 * arrow: type byte (0 none, 2 over a tile), for type 2 short world tile x and y, byte offsets x
 * and y within the tile (0-127, 64 the middle) and byte height (drawn at twice that) (-1).
 *
 * <p>Run: {@code java -cp target/classes -Dgame.script=script.txt server.GameServer}, then start the
 * client with the settings host=HOST and gamePort=PORT.
 */
public class GameServer implements Runnable
{
	public static final String PORT_SETTING = "game.port";
	public static final String BIND_SETTING = "game.bind";
	public static final String SCRIPT_SETTING = "game.script";

	final ServerSocket serverSocket;
	final List<String> script;
	final PrintStream log;
	/** One line per client packet: "opcode N: HEX". */
	public final List<String> received = new ArrayList<>();
	/** Usernames of the logins accepted. */
	public final List<String> logins = new ArrayList<>();
	volatile boolean running = true;

	public GameServer(int port, InetAddress bind, List<String> script, PrintStream log) throws IOException
	{
		this.serverSocket = new ServerSocket(port, 50, bind);
		this.script = script;
		this.log = log;
	}

	public int getPort()
	{
		return this.serverSocket.getLocalPort();
	}

	public static void main(String[] args) throws IOException
	{
		String scriptName = System.getProperty(SCRIPT_SETTING);
		List<String> script = scriptName == null ? new ArrayList<>() : Files.readAllLines(Paths.get(scriptName), StandardCharsets.UTF_8);
		String bind = System.getProperty(BIND_SETTING);
		GameServer server = new GameServer(Integer.getInteger(PORT_SETTING, 43594), bind == null ? null : InetAddress.getByName(bind), script, System.out);
		System.out.println("game server stand-in listening on port " + server.getPort());
		server.run();
	}

	/** Starts accepting on a daemon thread. */
	public void start()
	{
		Thread thread = new Thread(this, "game server stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() throws IOException
	{
		this.running = false;
		this.serverSocket.close();
	}

	@Override
	public void run()
	{
		while (this.running)
		{
			try
			{
				Socket socket = this.serverSocket.accept();
				Thread thread = new Thread(() -> this.serve(socket), "game server connection");
				thread.setDaemon(true);
				thread.start();
			}
			catch (IOException ex)
			{
				if (this.running)
				{
					this.log.println("accept failed: " + ex);
				}
			}
		}
	}

	void serve(Socket socket)
	{
		try (Socket s = socket)
		{
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			int hello = in.readUnsignedByte();
			if (hello != 14)
			{
				this.log.println("unexpected first byte " + hello);
				return;
			}
			long serverSeed = new SecureRandom().nextLong();
			out.writeByte(0);
			out.writeLong(serverSeed);
			out.flush();

			int type = in.readUnsignedByte();
			int length = in.readUnsignedShort();
			byte[] block = new byte[length];
			in.readFully(block);
			DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(block));
			int[] seeds = new int[4];
			for (int index = 0; index < 4; ++index)
			{
				seeds[index] = body.readInt();
			}
			long echoedSeed = body.readLong();
			int infoLength = body.readUnsignedShort();
			byte[] info = new byte[infoLength];
			body.readFully(info);
			String username = readString(body);
			this.log.println("login type " + type + " user " + username + (echoedSeed == serverSeed ? "" : " (seed mismatch)"));
			this.log.println("platform info (" + infoLength + " bytes): " + describePlatformInfo(info));

			String refusal = this.firstRefusal();
			if (refusal != null)
			{
				out.writeByte(Integer.parseInt(refusal));
				out.flush();
				return;
			}
			synchronized (this.logins)
			{
				this.logins.add(username);
			}
			out.writeByte(2);
			out.writeByte(0);
			out.writeShort(1);
			out.flush();

			int[] outgoing = new int[4];
			for (int index = 0; index < 4; ++index)
			{
				outgoing[index] = seeds[index] + 50;
			}
			IsaacCipher outCipher = new IsaacCipher(outgoing);
			IsaacCipher inCipher = new IsaacCipher(seeds);
			Thread reader = new Thread(() -> this.logClientPackets(in, inCipher), "game server reader");
			reader.setDaemon(true);
			reader.start();

			for (String line : this.script)
			{
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#") || line.startsWith("refuse"))
				{
					continue;
				}
				String[] words = line.split("\\s+", 2);
				if (words[0].equals("wait"))
				{
					Thread.sleep(Long.parseLong(words[1]));
					continue;
				}
				if (words[0].equals("close"))
				{
					return;
				}
				int opcode = Integer.parseInt(words[0]);
				byte[] payload = hex(words.length > 1 ? words[1] : "");
				out.write(encodePacket(outCipher, opcode, payload));
				out.flush();
			}
			reader.join();
		}
		catch (IOException | InterruptedException ex)
		{
			this.log.println("connection ended: " + ex);
		}
	}

	String firstRefusal()
	{
		for (String line : this.script)
		{
			line = line.trim();
			if (line.startsWith("refuse"))
			{
				return line.substring(6).trim();
			}
		}
		return null;
	}

	/**
	 * The keyed opcode, the length for a variable-size packet, the payload.
	 */
	public static byte[] encodePacket(IsaacCipher cipher, int opcode, byte[] payload)
	{
		ServerPacket packet = ServerPacket.forId(opcode);
		if (packet == null)
		{
			throw new IllegalArgumentException("no server packet " + opcode);
		}
		int size = packet.size * -1413935371;
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		bytes.write(opcode + cipher.advanceValue((byte) 0));
		if (size == -1)
		{
			bytes.write(payload.length);
		}
		else if (size == -2)
		{
			bytes.write(payload.length >> 8);
			bytes.write(payload.length);
		}
		else if (size != payload.length)
		{
			throw new IllegalArgumentException("packet " + opcode + " takes " + size + " bytes, not " + payload.length);
		}
		bytes.write(payload, 0, payload.length);
		return bytes.toByteArray();
	}

	void logClientPackets(DataInputStream in, IsaacCipher cipher)
	{
		try
		{
			while (true)
			{
				int opcode = in.readUnsignedByte() - cipher.advanceValue((byte) 0) & 255;
				PacketType type = PacketType.forId(opcode);
				if (type == null)
				{
					this.log.println("client packet with unknown opcode " + opcode);
					return;
				}
				int size = type.size();
				if (size == -1)
				{
					size = in.readUnsignedByte();
				}
				else if (size == -2)
				{
					size = in.readUnsignedShort();
				}
				byte[] payload = new byte[size];
				in.readFully(payload);
				String line = "opcode " + opcode + ": " + toHex(payload);
				if (type == PacketType.CHAT_MESSAGE && chatCode != null)
				{
					line += " (" + describeChat(payload) + ")";
				}
				synchronized (this.received)
				{
					this.received.add(line);
					this.received.notifyAll();
				}
				this.log.println("client " + line);
			}
		}
		catch (IOException ex)
		{
		}
	}

	/**
	 * The chat text's Huffman code (256 code lengths) from the file the setting game.huffman names,
	 * to show the text of the client's chat messages; null without the setting.
	 */
	static final unnamed.HuffmanCodec chatCode = loadChatCode();

	static unnamed.HuffmanCodec loadChatCode()
	{
		String name = System.getProperty("game.huffman");
		try
		{
			return name == null ? null : new unnamed.HuffmanCodec(Files.readAllBytes(Paths.get(name)));
		}
		catch (IOException ex)
		{
			System.out.println("no chat code: " + ex);
			return null;
		}
	}

	/** A CHAT_MESSAGE payload (after its length byte): mode, colour, effect, coded text (and a byte for mode 3). */
	static String describeChat(byte[] payload)
	{
		unnamed.Buffer buffer = new unnamed.Buffer(payload);
		int mode = buffer.readUnsignedByte((byte) 0);
		int colour = buffer.readUnsignedByte((byte) 0);
		int effect = buffer.readUnsignedByte((byte) 0);
		unnamed.BufferStrings.setCipher(chatCode);
		return "chat mode " + mode + " colour " + colour + " effect " + effect + " text \"" + unnamed.BufferStrings.readString(buffer) + "\"";
	}

	/** The fields of the machine-info block as PlatformInfo2.encodeTo writes them. */
	static String describePlatformInfo(byte[] info)
	{
		try
		{
			unnamed.Buffer buffer = new unnamed.Buffer(info);
			int version = buffer.readInt(0);
			int platform = buffer.readInt(0);
			int is64 = buffer.readInt(0);
			int cpuSpeed = buffer.readVarInt(0);
			int ram = buffer.readInt(0);
			int heap = buffer.readInt(0);
			int free = buffer.readInt(0);
			int max = buffer.readInt(0);
			buffer.readInt(0);
			buffer.readVarInt(0);
			buffer.readInt(0);
			int width = buffer.readUnsignedShort(0);
			int height = buffer.readVarInt(0);
			String osName = buffer.readString(0);
			String osVersion = buffer.readString(0);
			String javaVersion = buffer.readString(0);
			String javaVendor = buffer.readString(0);
			int cpus = buffer.readInt(0);
			buffer.readVarInt(0);
			buffer.readString(0);
			buffer.readString(0);
			buffer.readInt(0);
			int dpi = buffer.readInt(0);
			buffer.readUnsignedByte((byte) 0);
			buffer.readUnsignedByte((byte) 0);
			buffer.readUnsignedByte((byte) 0);
			int depth = buffer.readUnsignedByte((byte) 0);
			return "version " + version + ", platform " + platform + ", 64-bit " + is64 + ", cpu " + cpuSpeed + ", ram " + ram + ", heap " + heap + "/" + free + "/" + max
					+ ", screen " + width + "x" + height + ", os " + osName + " " + osVersion + ", java " + javaVersion + " (" + javaVendor + "), cpus " + cpus
					+ ", dpi " + dpi + ", depth " + depth;
		}
		catch (RuntimeException ex)
		{
			return toHex(info);
		}
	}

	/** A string as Buffer.writeString writes it: CP1252 bytes ended by a zero. */
	static String readString(DataInputStream in) throws IOException
	{
		StringBuilder text = new StringBuilder();
		for (int value = in.readUnsignedByte(); value != 0; value = in.readUnsignedByte())
		{
			text.append((char) value);
		}
		return text.toString();
	}

	public static byte[] hex(String text)
	{
		String digits = text.replaceAll("\\s+", "");
		byte[] bytes = new byte[digits.length() / 2];
		for (int index = 0; index < bytes.length; ++index)
		{
			bytes[index] = (byte) Integer.parseInt(digits.substring(index * 2, index * 2 + 2), 16);
		}
		return bytes;
	}

	public static String toHex(byte[] bytes)
	{
		StringBuilder text = new StringBuilder();
		for (byte value : bytes)
		{
			text.append(String.format("%02x", value & 255));
		}
		return text.toString();
	}
}
