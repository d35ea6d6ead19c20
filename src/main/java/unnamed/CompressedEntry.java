/*
 * Stores a byte array in a direct ByteBuffer and hands out copies of it. Each setter allocates a
 * new direct buffer sized exactly to its input and copies the bytes in. Each copy method reads the
 * whole buffer back into a fresh heap array.
 */
package unnamed;

import java.nio.ByteBuffer;

import net.runelite.rs.api.RSDirectByteArrayCopier;

public class CompressedEntry extends EntryBlob implements RSDirectByteArrayCopier
{

	/**
	 * One of the setters must fill this before any copy method is called. Because every setter
	 * replaces it, its capacity always equals the length last stored.
	 */
	ByteBuffer buffer;
	static final int BUFFER_CHUNK = 512;
	static final int BUFFER_PAGE = 19;

	@Override
	public void setBytesB(byte[] bytes) {
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		this.buffer.position(0);
		this.buffer.put(bytes);
	}

	@Override
	byte[] copyBytesB(byte check) {
		try {
			// The array is sized by capacity rather than remaining, so the full stored content is
			// returned whatever the current position is.
			byte[] bytes = new byte[this.buffer.capacity()];
			// The rewind is needed because the last put or get left the position at the end.
			// Without it, get would throw BufferUnderflowException.
			this.buffer.position(0);
			this.buffer.get(bytes);
			return bytes;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kh.v(" + ')');
		}
	}

	@Override
	public void writeBytesAt(byte[] bytes, int check) {
		try {
			this.buffer = ByteBuffer.allocateDirect(bytes.length);
			this.buffer.position(0);
			this.buffer.put(bytes);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kh.x(" + ')');
		}
	}

	@Override
	byte[] copyBytesA() {
		byte[] bytes = new byte[this.buffer.capacity()];
		this.buffer.position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	@Override
	public void setBytesA(byte[] bytes) {
		this.buffer = ByteBuffer.allocateDirect(bytes.length);
		this.buffer.position(0);
		this.buffer.put(bytes);
	}

	@Override
	byte[] copyBytesE() {
		byte[] bytes = new byte[this.buffer.capacity()];
		this.buffer.position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	@Override
	byte[] copyBytesC() {
		byte[] bytes = new byte[this.buffer.capacity()];
		this.buffer.position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	@Override
	byte[] copyBytesD() {
		byte[] bytes = new byte[this.buffer.capacity()];
		this.buffer.position(0);
		this.buffer.get(bytes);
		return bytes;
	}
}
