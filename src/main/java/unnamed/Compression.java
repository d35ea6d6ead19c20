package unnamed;

/**
 * Unpacks a container: a compression type byte (0 none, 1 bzip2, 2 gzip), the stored length as an
 * int, and for compressed types the unpacked length as an int, then the stored bytes. Anything
 * after them (a group's 2-byte version trailer) is ignored.
 */
public class Compression
{
	public static final int NONE = 0;
	public static final int BZIP2 = 1;
	public static final int GZIP = 2;
	static GzipDecompressor gzip = new GzipDecompressor();

	Compression()
	{
	}

	public static final byte[] decompress(byte[] data, int guard)
	{
		Buffer buffer = new Buffer(data);
		int type = buffer.readUnsignedByte((byte) -6);
		int length = buffer.readInt((byte) 6);
		if (length < 0)
		{
			throw new RuntimeException();
		}
		if (type == NONE)
		{
			byte[] out = new byte[length];
			System.arraycopy(data, 5, out, 0, length);
			return out;
		}
		int unpacked = buffer.readInt((byte) 6);
		if (unpacked < 0)
		{
			throw new RuntimeException();
		}
		byte[] out = new byte[unpacked];
		if (type == BZIP2)
		{
			BZip2.decompress(out, unpacked, data, length, 9);
		}
		else if (type == GZIP)
		{
			synchronized (gzip)
			{
				gzip.decompressChecked(buffer, out, 169329994);
			}
		}
		else
		{
			throw new RuntimeException("" + type);
		}
		return out;
	}
}
