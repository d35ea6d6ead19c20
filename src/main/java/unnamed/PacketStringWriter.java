package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The reading side of a BufferedNetSocket: a thread copies the socket's input into a ring buffer of
 * fixed capacity, and the client takes bytes from the ring without touching the socket itself.
 */
public class PacketStringWriter implements Runnable
{
	InputStream input;
	final byte[] ring;
	final int capacity;
	// Next byte the client takes; next byte the thread stores. Equal means empty.
	int readIndex;
	int writeIndex;
	// Set once the stream ends or fails; reads drain what is buffered, then throw it.
	IOException failure;
	boolean closed;
	Thread thread;

	PacketStringWriter(InputStream input, int capacity)
	{
		this.input = input;
		this.capacity = capacity;
		// One slot stays free so a full ring is told apart from an empty one.
		this.ring = new byte[capacity + 1];
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public void run()
	{
		while (true)
		{
			int room;
			synchronized (this)
			{
				while (true)
				{
					// The thread stops at close or failure even with room left; bytes already
					// buffered stay readable.
					if (this.closed || this.failure != null)
					{
						return;
					}
					// Example: ring length 11, readIndex 2, writeIndex 9 gives 2 - 9 - 1 = -8,
					// plus 11 = 3 free slots.
					room = this.readIndex - this.writeIndex - 1;
					if (room < 0)
					{
						room += this.ring.length;
					}
					// A full ring parks the thread until a reader frees space.
					if (room > 0)
					{
						break;
					}
					try
					{
						this.wait();
					}
					catch (InterruptedException ex)
					{
					}
				}
				// Fill only up to the end of the array in one read; the next pass wraps.
				int untilEnd = this.ring.length - this.writeIndex;
				if (room > untilEnd)
				{
					room = untilEnd;
				}
			}

			int count;
			try
			{
				count = this.input.read(this.ring, this.writeIndex, room);
				// A zero-byte read stores nothing and is retried.
				if (count == 0)
				{
					continue;
				}
				if (count == -1)
				{
					// End of stream becomes the failure that readers see once they have drained
					// the ring.
					throw new IOException("end of stream");
				}
			}
			catch (java.net.SocketTimeoutException ex)
			{
				// A quiet connection is not a lost one; the thread keeps waiting.
				continue;
			}
			catch (IOException ex)
			{
				synchronized (this)
				{
					this.failure = ex;
					this.notifyAll();
				}
				return;
			}

			synchronized (this)
			{
				// Only this thread moves writeIndex; readers move only readIndex.
				this.writeIndex = (this.writeIndex + count) % this.ring.length;
				this.notifyAll();
			}
		}
	}

	synchronized int buffered()
	{
		int count = this.writeIndex - this.readIndex;
		return count < 0 ? count + this.ring.length : count;
	}

	/**
	 * True when count bytes are buffered. With fewer, a failed or ended stream throws, so a caller
	 * polling for a packet learns that the connection is gone.
	 */
	boolean isAvailable(int count, byte guard) throws IOException
	{
		if (count <= 0)
		{
			return true;
		}
		// A count larger than the ring could never become available, so it throws instead of
		// leaving the caller polling for ever.
		if (count > this.capacity)
		{
			throw new IOException("request above the buffer size");
		}
		synchronized (this)
		{
			// Buffered bytes take precedence over a failure, so a packet that fully arrived is
			// still delivered.
			if (this.buffered() >= count)
			{
				return true;
			}
			if (this.failure != null)
			{
				throw new IOException(this.failure.toString());
			}
			if (this.closed)
			{
				throw new IOException("closed");
			}
			return false;
		}
	}

	synchronized int available(int guard) throws IOException
	{
		int count = this.buffered();
		// Throws only once the ring is drained; while bytes remain the caller reads them first.
		if (count == 0 && this.failure != null)
		{
			throw new IOException(this.failure.toString());
		}
		return count;
	}

	/**
	 * Blocks until a byte is buffered and returns it unsigned, 0 to 255.
	 */
	synchronized int readByte(byte guard) throws IOException
	{
		while (this.buffered() == 0)
		{
			this.waitForData();
		}
		int value = this.ring[this.readIndex] & 255;
		this.readIndex = (this.readIndex + 1) % this.ring.length;
		this.notifyAll();
		return value;
	}

	/**
	 * Blocks until length bytes are buffered, copies them into data at offset and returns length.
	 */
	synchronized int read(byte[] data, int offset, int length, int guard) throws IOException
	{
		if (length < 0 || offset < 0 || offset + length > data.length)
		{
			throw new IOException("bad range");
		}
		int done = 0;
		while (done < length)
		{
			int count = this.buffered();
			if (count == 0)
			{
				this.waitForData();
				continue;
			}
			if (count > length - done)
			{
				count = length - done;
			}
			int untilEnd = this.ring.length - this.readIndex;
			// Copies at most up to the end of the array; the next pass of the loop takes the
			// wrapped rest.
			if (count > untilEnd)
			{
				count = untilEnd;
			}
			System.arraycopy(this.ring, this.readIndex, data, offset + done, count);
			this.readIndex = (this.readIndex + count) % this.ring.length;
			done += count;
			this.notifyAll();
		}
		// Always returns the full length, because it blocks rather than return a short count.
		return length;
	}

	// Called with the lock held and nothing buffered.
	private void waitForData() throws IOException
	{
		if (this.failure != null)
		{
			throw new IOException(this.failure.toString());
		}
		if (this.closed)
		{
			throw new IOException("closed");
		}
		try
		{
			this.wait();
		}
		catch (InterruptedException ex)
		{
			// An interrupt here becomes an IOException, while the thread's own waits ignore
			// interrupts.
			throw new IOException("interrupted");
		}
	}

	void close(int guard)
	{
		synchronized (this)
		{
			this.closed = true;
			this.notifyAll();
		}
		try
		{
			// Closed before the join, so the close can wake a thread that is blocked in read.
			this.input.close();
		}
		catch (IOException ex)
		{
		}
		try
		{
			this.thread.join(1000L);
		}
		catch (InterruptedException ex)
		{
		}
	}
}
