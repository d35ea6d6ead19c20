package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.zip.CRC32;

/**
 * The network file loader: asks the file server for the master index, then for index and group
 * containers, checks each against the CRC it was requested with and hands it to its archive, which
 * stores it on disk.
 *
 * Protocol (one TCP connection):
 * - handshake: the client sends 15 and its revision (int); the server answers one byte, 0 when it
 *   serves this revision (any other value is refused).
 * - request: 4 bytes, a priority byte (1 urgent, 0 not), the archive byte and the group (short).
 *   Indexes are asked as archive 255 with the archive id as group; the master index as 255/255.
 * - response: the archive byte, the group (short), then the container: its compression byte, its
 *   stored length (int), for compressed containers the unpacked length (int), and the stored bytes.
 *   The master index is an uncompressed container holding crc (int) and version (int) of each
 *   archive, so archive i's pair sits at offset 5 + 8 * i of the container.
 */
public class ArchiveNetwork
{
	/** Requests not yet sent, by key (archive << 16 | group), in sending order in requestQueue. */
	static NodeHashTable pendingRequests = new NodeHashTable(4096);
	static NodeDeque requestQueue = new NodeDeque();
	/** Requests sent and not yet answered, by key. */
	static NodeHashTable awaitingResponses = new NodeHashTable(4096);
	static NodeDeque inFlight = new NodeDeque();
	static int awaitingCount = 0;
	/** At most this many requests are in flight at a time. */
	static final int MAX_IN_FLIGHT = 20;
	/** The request whose container is arriving, and the container read so far. */
	static PendingFileRequest currentRequest;
	static Buffer responseBuffer;
	static Buffer responseHeader = new Buffer(8);
	static int headerLength = 0;
	/** The master index container (crc and version of every archive). */
	static Buffer masterIndex;
	/** Registered archives by id, waiting for the master index. */
	static DiskArchive[] entries = new DiskArchive[256];
	/** Lowest id of an archive registered ready, encoded; highest id of the others, encoded. */
	static int minIndex = 256 * 392239933;
	static int maxIndex = -1 * 1911271945;
	static AbstractBufferedSocket socket;
	/**
	 * Where the file server listens, set by the client from its settings host and filePort (a null
	 * host is this machine's loopback address), and the revision told in the handshake.
	 */
	public static String host;
	public static int port = 43595;
	public static int revision = 1;
	static long nextConnectTime = 0L;
	static int errorCount = 0;
	static final CRC32 crc = new CRC32();

	ArchiveNetwork()
	{
	}

	/**
	 * Queues a request for a container. The master index is asked with a null archive. A request
	 * already queued or in flight is not queued twice; an urgent one is moved to the front.
	 */
	static void request(DiskArchive archive, int archiveId, int group, int crcValue, byte padding, boolean priority, byte guard)
	{
		// The group must fit 16 bits. Archive 255 with group 2 gives 0xFF0002.
		long key = (long) ((archiveId << 16) + group);
		PendingFileRequest request = (PendingFileRequest) pendingRequests.findNode(key);
		if (request != null)
		{
			// A queued repeat only matters when urgent: it becomes urgent and moves to the front.
			// A non-urgent repeat changes nothing.
			if (priority)
			{
				request.priority = true;
				requestQueue.addFirst(request);
			}
			return;
		}
		// A request already in flight is dropped, since its answer will serve it.
		if (awaitingResponses.findNode(key) != null)
		{
			return;
		}
		request = new PendingFileRequest();
		request.target = archive;
		request.crc = crcValue;
		// Padding bytes are allocated after the container and are left out of the length read and
		// of the CRC.
		request.padding = padding;
		request.priority = priority;
		pendingRequests.addNode(request, key);
		if (priority)
		{
			requestQueue.addFirst(request);
		}
		else
		{
			requestQueue.addLast(request);
		}
	}

	/**
	 * Hands a registered archive its index CRC and version from the master index, so it loads its
	 * index (from disk when the stored one matches, else from the server).
	 */
	static void loadFromMaster(DiskArchive archive, int archiveId)
	{
		// Offset 5 skips the container's compression byte and length int. Archive 2 gives 5 + 16 =
		// 21.
		masterIndex.offset = (5 + 8 * archiveId) * -1353154639;
		// An archive missing from the master index is accepted only when registered ready, and
		// then only has its caches reset.
		if (masterIndex.offset * -1969198767 >= masterIndex.array.length)
		{
			if (!archive.ready)
			{
				throw new RuntimeException("");
			}
			archive.resetCaches(-202453990);
			return;
		}
		archive.loadEntry(masterIndex.readInt((byte) 6), masterIndex.readInt((byte) 6), 87659032);
	}

	/**
	 * Connects to the file server and does the handshake. Requests in flight on an earlier
	 * connection are queued again.
	 */
	static void connect() throws IOException
	{
		// Closing first puts requests from an earlier connection back on the queue.
		close();
		Socket plain = new Socket(host, port);
		BufferedNetSocket connection = new BufferedNetSocket(plain, 40000, 5000);
		// The revision goes big-endian after the 15.
		byte[] hello = new byte[] {15, (byte) (revision >> 24), (byte) (revision >> 16), (byte) (revision >> 8), (byte) revision};
		connection.writeBytesChecked(hello, 0, hello.length, (byte) 0);
		int reply = connection.readByte((byte) 0);
		if (reply != 0)
		{
			connection.closeSocket(0);
			// The message carries the server's reply code.
			throw new IOException("" + reply);
		}
		socket = connection;
	}

	/**
	 * Drops the connection; every request in flight goes back to the front of the queue.
	 */
	/**
	 * Forgets the server-set event flags (client.widgetFlags, keyed by component id << 32 | child
	 * index) of every component of an interface group, as the group is closed
	 * (TypeRegistry.closeInterface): a group opened again starts with its own flags.
	 */
	static void resetGroup(int group, int guard)
	{
		for (BaseNode node = client.widgetFlags.firstNode(); node != null; node = client.widgetFlags.advanceNode())
		{
			// The group is the top 16 bits of the component id, which is bits 48 and up of the
			// key.
			if ((int) (node.hash >> 48) == group)
			{
				node.removeFromList();
			}
		}
	}

	/**
	 * Drops the connection and any half-read response. Every request in flight goes back to
	 * pendingRequests under its own key and to the front of the queue, so it is sent again before
	 * newer ones.
	 */
	static void close()
	{
		if (socket != null)
		{
			socket.closeSocket(0);
			socket = null;
		}
		currentRequest = null;
		responseBuffer = null;
		headerLength = 0;
		while (true)
		{
			PendingFileRequest request = (PendingFileRequest) inFlight.firstNode();
			if (request == null)
			{
				break;
			}
			long key = request.hash;
			request.removeSilently();
			pendingRequests.addNode(request, key);
			requestQueue.addFirst(request);
		}
		// In-flight requests were all moved back, so none are outstanding.
		awaitingCount = 0;
	}

	/**
	 * One loader cycle: hands finished disk reads to their archives, (re)connects when requests
	 * wait, sends queued requests and reads what has arrived. Returns false while the server
	 * cannot be reached.
	 */
	static boolean process()
	{
		DiskActionThread.dispatchCompleted();
		if (socket == null)
		{
			// With nothing queued or awaited, no connection is made and the cycle counts as fine.
			if (requestQueue.firstNode() == null && awaitingCount == 0)
			{
				return true;
			}
			if (System.currentTimeMillis() < nextConnectTime)
			{
				return false;
			}
			try
			{
				connect();
			}
			catch (IOException e)
			{
				++errorCount;
				// A failed connect waits at least one second before the next try.
				nextConnectTime = System.currentTimeMillis() + 1000L;
				return false;
			}
		}
		try
		{
			sendRequests();
			readResponses();
			return true;
		}
		catch (IOException e)
		{
			++errorCount;
			// Any I/O error drops the connection, and in-flight requests are queued again.
			close();
			return false;
		}
	}

	static void sendRequests() throws IOException
	{
		// At most MAX_IN_FLIGHT requests are unanswered at once.
		while (awaitingCount < MAX_IN_FLIGHT)
		{
			PendingFileRequest request = (PendingFileRequest) requestQueue.firstNode();
			if (request == null)
			{
				return;
			}
			request.unlinkPrevious();
			long key = request.hash;
			request.removeSilently();
			awaitingResponses.addNode(request, key);
			inFlight.addLast(request);
			++awaitingCount;
			// The priority byte comes first, then the archive byte, then the group big-endian.
			byte[] out = new byte[] {(byte) (request.priority ? 1 : 0), (byte) (key >> 16), (byte) (key >> 8), (byte) key};
			socket.writeBytesChecked(out, 0, 4, (byte) 0);
		}
	}

	static void readResponses() throws IOException
	{
		// At most 100 reads happen per cycle, so a steady stream cannot hold up the caller.
		for (int pass = 0; pass < 100; ++pass)
		{
			int available = socket.availableBytes(0);
			if (available <= 0)
			{
				return;
			}
			if (currentRequest == null)
			{
				// The 8 header bytes may arrive over several cycles. headerLength keeps the
				// progress.
				int count = Math.min(available, 8 - headerLength);
				socket.readBytes(responseHeader.array, headerLength, count, 0);
				headerLength += count;
				if (headerLength < 8)
				{
					continue;
				}
				headerLength = 0;
				byte[] header = responseHeader.array;
				int archiveId = header[0] & 255;
				int group = ((header[1] & 255) << 8) + (header[2] & 255);
				int compression = header[3] & 255;
				int length = Archive.readInt(header, 4);
				long key = (long) ((archiveId << 16) + group);
				PendingFileRequest request = (PendingFileRequest) awaitingResponses.findNode(key);
				if (request == null || length < 0)
				{
					// An answer nobody awaits, or a negative length, throws, and process then
					// drops the connection.
					throw new IOException("unexpected " + archiveId + "," + group);
				}
				// 5 covers the compression byte and length. 9 adds the unpacked length. A
				// compressed length of 100 gives 109 bytes, of which 5 are copied from the header
				// and 104 still read.
				int size = length + (compression == 0 ? 5 : 9);
				currentRequest = request;
				responseBuffer = new Buffer(size + request.padding);
				System.arraycopy(header, 3, responseBuffer.array, 0, 5);
				responseBuffer.offset = 5 * -1353154639;
			}
			else
			{
				int offset = responseBuffer.offset * -1969198767;
				// Padding at the end is never filled from the socket.
				int remaining = responseBuffer.array.length - currentRequest.padding - offset;
				int count = Math.min(available, remaining);
				if (count > 0)
				{
					socket.readBytes(responseBuffer.array, offset, count, 0);
					responseBuffer.offset += count * -1353154639;
				}
				if (count == remaining)
				{
					PendingFileRequest request = currentRequest;
					byte[] data = responseBuffer.array;
					currentRequest = null;
					responseBuffer = null;
					complete(request, data);
				}
			}
		}
	}

	/**
	 * Checks an arrived container against its CRC and hands it on: the master index is kept here,
	 * an index (archive 255) or a group goes to its archive.
	 */
	static void complete(PendingFileRequest request, byte[] data) throws IOException
	{
		long key = request.hash;
		request.removeSilently();
		request.unlinkPrevious();
		--awaitingCount;
		int archiveId = (int) (key >> 16);
		int group = (int) (key & 65535L);
		// A null target marks the master index. It is kept without a CRC check, and every
		// registered archive is then told its entry.
		if (request.target == null)
		{
			masterIndex = new Buffer(data);
			for (int i = 0; i < entries.length; ++i)
			{
				if (entries[i] != null)
				{
					loadFromMaster(entries[i], i);
				}
			}
			return;
		}
		crc.reset();
		crc.update(data, 0, data.length - request.padding);
		// A mismatch throws, and process then drops the connection.
		if ((int) crc.getValue() != request.crc)
		{
			throw new IOException("crc " + archiveId + "," + group);
		}
		// Archive 255 marks an index container. Otherwise this is a group of archiveId.
		request.target.writeEntryChecked(group, data, archiveId == 255, request.priority, 0);
	}
}
