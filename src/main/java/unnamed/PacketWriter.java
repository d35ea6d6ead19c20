package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * The game connection: the socket, the outgoing ISAAC cipher and the queue of OutPackets sent each
 * cycle, and the state of the incoming packet being read (its type and plain length).
 */
public class PacketWriter
{
	AbstractBufferedSocket socket;
	/**
	 * Keys the outgoing opcodes; OutPackets are created with it.
	 */
	IsaacCipher cipher;
	final ArrayDeque<OutPacket> packets = new ArrayDeque<>();
	final Buffer outBuffer = new Buffer(5000);
	/**
	 * Incoming bytes; its cipher unkeys the server's opcodes.
	 */
	final PacketBuffer packetBuffer = new PacketBuffer(40000);
	/**
	 * The packet whose opcode was read and whose payload is awaited, or null between packets.
	 */
	ServerPacket serverPacket;
	/**
	 * Payload length of serverPacket, stored as length times 1946302573; read as * 395481445.
	 */
	int packetLength;
	// The last three packet types handled, newest first, for error reports.
	ServerPacket lastPacket;
	ServerPacket secondLastPacket;
	ServerPacket thirdLastPacket;

	PacketWriter()
	{
	}

	void setSocket(AbstractBufferedSocket socket)
	{
		this.socket = socket;
	}

	AbstractBufferedSocket getSocket()
	{
		return this.socket;
	}

	/**
	 * Queues the packet; flush sends it. Its pool slot is given back once it is sent.
	 */
	public final void addPacket(OutPacket packet, short guard)
	{
		this.packets.addLast(packet);
		// Stores the plain byte count. Buffer offsets are kept encoded, and -1969198767 decodes
		// them, as sendBlock also does.
		packet.position = -1969198767 * packet.buffer.offset;
	}

	/**
	 * Copies every queued packet into one block and hands it to the socket. Without a socket the
	 * queue is kept. Packets bigger than the block go out alone.
	 */
	public final void flush() throws IOException
	{
		if (this.socket == null)
		{
			return;
		}
		// Each flush starts with an empty block.
		this.outBuffer.offset = 0;
		while (!this.packets.isEmpty())
		{
			OutPacket packet = this.packets.peekFirst();
			int length = packet.position;
			// An oversized packet sends the pending block first, so bytes reach the socket in
			// queue order.
			if (length > this.outBuffer.array.length)
			{
				this.sendBlock();
				this.socket.writeBytesChecked(packet.buffer.array, 0, length, (byte) 0);
			}
			else
			{
				// Sends the block before it would overflow. Offsets are encoded: -1353154639
				// encodes them and -1969198767 decodes them.
				if (length > this.outBuffer.array.length - this.outBuffer.offset * -1969198767)
				{
					this.sendBlock();
				}
				System.arraycopy(packet.buffer.array, 0, this.outBuffer.array, this.outBuffer.offset * -1969198767, length);
				this.outBuffer.offset += length * -1353154639;
			}
			// A packet is dequeued only after its bytes are copied or sent, so a throw from
			// writeBytesChecked leaves it queued.
			this.packets.removeFirst();
			packet.release(0);
		}
		this.sendBlock();
	}

	private void sendBlock() throws IOException
	{
		int length = this.outBuffer.offset * -1969198767;
		if (length > 0)
		{
			this.socket.writeBytesChecked(this.outBuffer.array, 0, length, (byte) 0);
			this.outBuffer.offset = 0;
		}
	}

	/**
	 * Drops every queued packet.
	 */
	final void clear(byte guard)
	{
		for (OutPacket packet : this.packets)
		{
			// Gives each packet's pool slot back before the queue forgets it.
			packet.release(0);
		}
		this.packets.clear();
	}

	/**
	 * Hands the socket over to the caller and forgets it here.
	 */
	final AbstractBufferedSocket takeConnection(byte guard)
	{
		AbstractBufferedSocket taken = this.socket;
		// Cleared so that a later close here does not close the socket that was handed over.
		this.socket = null;
		return taken;
	}

	/**
	 * Forgets the socket and the packet being read, so a new connection starts clean.
	 */
	final void reset(int guard)
	{
		this.socket = null;
		this.serverPacket = null;
		this.packetLength = 0;
		this.lastPacket = null;
		this.secondLastPacket = null;
		this.thirdLastPacket = null;
	}

	/**
	 * Closes the socket, if any, and resets.
	 */
	final void close()
	{
		if (this.socket != null)
		{
			// The socket is closed before reset forgets it.
			this.socket.closeSocket(0);
		}
		this.clear((byte) 0);
		this.reset(0);
	}
}
