/*
 * Abstract source of byte arrays; toByteArray turns either a raw byte[] or an EntryBlob into
 * bytes.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractByteArrayCopier;

public abstract class EntryBlob implements RSAbstractByteArrayCopier
{
	static final int BUFFER_SIZE = 4;
	static Thread workerThread;

	abstract byte[] copyBytesA();

	abstract byte[] copyBytesB(byte flag);

	public abstract void writeBytesAt(byte[] bytes, int offset);

	/**
	 * null gives null and any other type throws IllegalArgumentException; deep only matters for
	 * raw arrays, since an EntryBlob is always read through copyBytesB.
	 */
	public static byte[] toByteArray(Object obj, boolean deep)
	{
		if (null == obj)
		{
			return null;
		}

		if (obj instanceof byte[])
		{
			byte[] bs = (byte[]) obj;
			if (deep)
			{
				return LinkedCache.cloneArray(bs, 118562662);
			}
			return bs;
		}

		if (obj instanceof EntryBlob)
		{
			EntryBlob entryBlob = (EntryBlob) obj;
			return entryBlob.copyBytesB((byte) -99);
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Copies every byte into a new array of the same length; a null original throws
	 * NullPointerException. cloneBytesAlt has the same body.
	 */
	public static byte[] cloneBytes(byte[] original)
	{
		int length = original.length;
		byte[] copy = new byte[length];
		System.arraycopy(original, 0, copy, 0, length);
		return copy;
	}

	public static byte[] cloneBytesAlt(byte[] original)
	{
		int length = original.length;
		byte[] copy = new byte[length];
		System.arraycopy(original, 0, copy, 0, length);
		return copy;
	}

	abstract byte[] copyBytesC();

	abstract byte[] copyBytesD();

	public abstract void setBytesA(byte[] bytes);

	abstract byte[] copyBytesE();

	public abstract void setBytesB(byte[] bytes);

	EntryBlob()
	{
	}
}
