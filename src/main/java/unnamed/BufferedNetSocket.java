/*
 * Implements the socket operations over a java.net.Socket. Reads and availability checks go to a
 * PacketStringWriter built on the input stream, and writes go to an OutputBuffer built on the
 * output stream. The constructor configures the socket and creates both objects, and every method
 * relies on those two fields. Each close variant closes the writer, then the socket, then the
 * reader. finalize runs the same sequence through closeSocket, so a socket that was never closed
 * is still released when it is collected.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import net.runelite.rs.api.RSBufferedNetSocket;

public class BufferedNetSocket extends AbstractBufferedSocket implements RSBufferedNetSocket {

	OutputBuffer writer;
	Socket socket;
	static RawSprite sharedLogger;
	PacketStringWriter reader;
	static final int MAX_RETRIES = 72;

	@Override
	public void writeBytesChecked(byte[] data, int offset, int length, byte guard) throws IOException {
		try {
			// The guard argument is not passed on; writeAll, writeFlush and writeBytesFully make
			// this same writer.write call with the same range.
			this.writer.write(data, offset, length, -1609180160);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ot.m(" + ')');
		}
	}

	@Override
	public void close() {
		// Order is writer, socket, reader; an IOException from the socket is swallowed so that the
		// reader close still runs.
		this.writer.close((byte) 68);

		try {
			this.socket.close();
		} catch (IOException ex) {
		}

		this.reader.close(2136784099);
	}

	@Override
	public int readAvailable() throws IOException {
		// Reads one byte through the reader, the same call that readByte makes.
		return this.reader.readByte((byte) 72);
	}

	@Override
	public int availableBytes(int guard) throws IOException {
		try {
			return this.reader.available(1587894570);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ot.v(" + ')');
		}
	}

	@Override
	public int readBytes(byte[] data, int offset, int length, int guard) throws IOException {
		try {
			return this.reader.read(data, offset, length, -2101491252);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ot.x(" + ')');
		}
	}

	@Override
	public int readBytesNonBlocking(byte[] data, int offset, int length) throws IOException {
		// Delegates to reader.read exactly as readBytes and readBytesAvailable do.
		return this.reader.read(data, offset, length, -1693554898);
	}

	@Override
	public void closeSocket(int guard) {
		try {
			this.writer.close((byte) 112);

			try {
				this.socket.close();
			} catch (IOException ex) {
			}

			this.reader.close(1835564521);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ot.q(" + ')');
		}
	}

	@Override
	protected void finalize() {
		try {
			// Runs when the garbage collector reclaims the object and closes the connection in
			// case the owner never did.
			this.closeSocket(985050188);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ot.finalize(" + ')');
		}
	}

	@Override
	public boolean isReadable(int count) throws IOException {
		return this.reader.isAvailable(count, (byte) 31);
	}

	@Override
	public boolean isWritable(int count) throws IOException {
		// Like isReadable, this asks the reader whether count bytes are available; no output-side
		// state is consulted.
		return this.reader.isAvailable(count, (byte) 26);
	}

	@Override
	public int availableInput() throws IOException {
		return this.reader.available(890377270);
	}

	@Override
	public boolean hasData(int count, int guard) throws IOException {
		try {
			return this.reader.isAvailable(count, (byte) 39);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ot.h(" + ')');
		}
	}

	/**
	 * Sets a 30000 ms read timeout, so a blocked read fails with SocketTimeoutException after 30
	 * seconds. It disables Nagle's algorithm so small writes are not delayed and requests 64 KiB
	 * kernel buffers before wrapping the streams; inputSize and outputSize size the reader and
	 * writer.
	 */
	public BufferedNetSocket(Socket socket, int inputSize, int outputSize) throws IOException {
		this.socket = socket;
		this.socket.setSoTimeout(30000);
		this.socket.setTcpNoDelay(true);
		this.socket.setReceiveBufferSize(65536);
		this.socket.setSendBufferSize(65536);
		this.reader = new PacketStringWriter(this.socket.getInputStream(), inputSize);
		this.writer = new OutputBuffer(this.socket.getOutputStream(), outputSize);
	}

	@Override
	public int readByte(byte guard) throws IOException {
		try {
			return this.reader.readByte((byte) 115);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ot.e(" + ')');
		}
	}

	@Override
	public void writeAll(byte[] data, int offset, int length) throws IOException {
		this.writer.write(data, offset, length, -1760705384);
	}

	@Override
	public void writeFlush(byte[] data, int offset, int length) throws IOException {
		this.writer.write(data, offset, length, -1794993732);
	}

	@Override
	public void writeBytesFully(byte[] data, int offset, int length) throws IOException {
		this.writer.write(data, offset, length, -1741873369);
	}

	@Override
	public int readBytesAvailable(byte[] data, int offset, int length) throws IOException {
		return this.reader.read(data, offset, length, -1815821494);
	}

	protected void closeQuietly() {
		// Same as closeSocket; a RuntimeException from it still propagates in wrapped form.
		this.closeSocket(1087302628);
	}

	@Override
	public void shutdownInput() {
		// Despite the name, this closes the whole connection in the same order as close, not only
		// the input side.
		this.writer.close((byte) 119);

		try {
			this.socket.close();
		} catch (IOException ex) {
		}

		this.reader.close(441831681);
	}

	@Override
	public void shutdownOutput() {
		// Despite the name, this closes the writer, the socket and the reader, exactly as
		// shutdownInput does.
		this.writer.close((byte) 42);

		try {
			this.socket.close();
		} catch (IOException ex) {
		}

		this.reader.close(1907124696);
	}
}
