/*
 * Declares the read, write, availability and close operations that a socket wrapper must supply,
 * with no shared state at this level. It also has a static loader that returns definitions from a
 * shared cache and decodes them from group 3 of an archive when they are not cached.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSAbstractSocket;

public abstract class AbstractBufferedSocket implements RSAbstractSocket {

	static final int SOCKET_KIND = 7;

	public abstract int readBytes(byte[] data, int offset, int length, int guard) throws IOException;

	public abstract void writeBytesChecked(byte[] data, int offset, int length, byte guard) throws IOException;

	public abstract int readByte(byte guard) throws IOException;

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	AbstractBufferedSocket() {
	}

	public abstract void writeBytesFully(byte[] data, int offset, int length) throws IOException;

	public abstract int availableBytes(int guard) throws IOException;

	public abstract void closeSocket(int guard);

	public abstract boolean isReadable(int count) throws IOException;

	public abstract boolean isWritable(int count) throws IOException;

	public abstract int readAvailable() throws IOException;

	public abstract int availableInput() throws IOException;

	public abstract int readBytesAvailable(byte[] data, int offset, int length) throws IOException;

	public abstract void writeAll(byte[] data, int offset, int length) throws IOException;

	public abstract boolean hasData(int count, int guard) throws IOException;

	public abstract void writeFlush(byte[] data, int offset, int length) throws IOException;

	// Returns the cached definition, or decodes and caches it from the archive.
	public static DefinitionArchive loadDefinitionFile(int id, int guard) {
		try {
			DefinitionArchive definition = (DefinitionArchive) DefinitionArchive.cache.get(id);
			if (definition != null) {
				return definition;
			} else {
				// When the cache has no entry, fetches file id from group 3; a null result still
				// produces an empty definition, which is cached so later calls skip the archive.
				byte[] data = DefinitionArchive.archive.getFile(3, id, (byte) 1);
				definition = new DefinitionArchive();
				if (data != null) {
					// When data is present, a guard of 1876113656 or more throws here before
					// decoding, and nothing is cached for that id.
					if (guard >= 1876113656) {
						throw new IllegalStateException();
					}

					definition.decode(new Buffer(data), (byte) 1);
				}

				DefinitionArchive.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException ex) {
			// Any RuntimeException, including the guard check above, is rethrown through
			// ExceptionWrapper.wrap with a location tag.
			throw ExceptionWrapper.wrap(ex, "ou.h(" + ')');
		}
	}

	public abstract void shutdownOutput();

	public abstract void close();

	public abstract void shutdownInput();

	public abstract int readBytesNonBlocking(byte[] data, int offset, int length) throws IOException;
}
