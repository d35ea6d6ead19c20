package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The writing side of a BufferedNetSocket: the client copies bytes into a ring buffer and returns at
 * once, and a thread sends them to the socket. A failed send is reported by the next write.
 */
public class OutputBuffer implements Runnable
{
	OutputStream output;
	final byte[] ring;
	final int capacity;
	int readIndex;
	int writeIndex;
	IOException failure;
	boolean closed;
	Thread thread;

	OutputBuffer(OutputStream output, int capacity)
	{
		this.output = output;
		this.capacity = capacity;
		// One slot always stays free, so readIndex == writeIndex means empty, never full.
		this.ring = new byte[capacity + 1];
		this.thread = new Thread(this);
		// A daemon thread, so a pending send does not keep the JVM running.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public void run()
	{
		while (true)
		{
			int start;
			int count;
			synchronized (this)
			{
				// The thread ends only when it is closed and drained, so close still gets queued
				// bytes out.
				while (this.readIndex == this.writeIndex)
				{
					if (this.closed)
					{
						return;
					}
					try
					{
						this.wait();
					}
					catch (InterruptedException ex)
					{
					}
				}
				start = this.readIndex;
				// Send up to the end of the array in one go; the next pass wraps.
				count = this.writeIndex >= start ? this.writeIndex - start : this.ring.length - start;
			}

			try
			{
				this.output.write(this.ring, start, count);
				this.output.flush();
			}
			catch (IOException ex)
			{
				synchronized (this)
				{
					this.failure = ex;
					// Drops whatever is unsent; from now on every write throws the saved failure.
					this.readIndex = this.writeIndex;
					this.notifyAll();
				}
				return;
			}

			synchronized (this)
			{
				// Only this thread moves readIndex, so write never overwrites bytes that are still
				// being sent.
				this.readIndex = (start + count) % this.ring.length;
				this.notifyAll();
			}
		}
	}

	/**
	 * Queues length bytes of data from offset. Throws when the connection already failed, was
	 * closed, or when the bytes do not fit beside what is still unsent.
	 */
	void write(byte[] data, int offset, int length, int guard) throws IOException
	{
		if (length < 0 || offset < 0 || offset + length > data.length)
		{
			throw new IOException("bad range");
		}
		synchronized (this)
		{
			if (this.failure != null)
			{
				throw new IOException(this.failure.toString());
			}
			if (this.closed)
			{
				throw new IOException("closed");
			}
			int unsent = this.writeIndex - this.readIndex;
			if (unsent < 0)
			{
				unsent += this.ring.length;
			}
			// Example: with capacity 5000 and 4000 bytes unsent, a 1001-byte write is rejected
			// whole and nothing is queued.
			if (unsent + length > this.capacity)
			{
				throw new IOException("output buffer full");
			}
			for (int index = 0; index < length; ++index)
			{
				this.ring[this.writeIndex] = data[offset + index];
				this.writeIndex = (this.writeIndex + 1) % this.ring.length;
			}
			this.notifyAll();
		}
	}

	/**
	 * Lets the thread send what is queued (waiting at most a second), then closes the stream.
	 */
	void close(byte guard)
	{
		synchronized (this)
		{
			this.closed = true;
			this.notifyAll();
		}
		try
		{
			// The wait is bounded: after a second the stream is closed even if bytes are still
			// unsent.
			this.thread.join(1000L);
		}
		catch (InterruptedException ex)
		{
		}
		try
		{
			this.output.close();
		}
		catch (IOException ex)
		{
		}
	}
}
