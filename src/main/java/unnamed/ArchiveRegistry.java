/*
 * Keeps one image Frame fetched from a URL and decoded the first time a poll finds the request
 * finished. Each poll method decodes the downloaded bytes with parseFrame and then drops
 * archiveSource, so later polls return the cached Frame, or null for good if nothing usable
 * arrived. A malformed URL leaves archiveSource null from the start. Static helpers alongside read
 * player update masks from a packet, register a DiskArchive with the shared ArchiveNetwork index
 * state, and pop and push script stack operands.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class ArchiveRegistry
{
	static final int FALLBACK_COUNT = 4;
	Frame archive;
	UrlRequest archiveSource;
	public static final int DEFAULT_ARCHIVE_ID = 19;

	ArchiveRegistry(UrlRequest archiveSource)
	{
		this.archiveSource = archiveSource;
	}

	Frame getArchive(int v)
	{
		try
		{
			if (archive == null)
			{
				if (v >= 1555373481)
				{
					throw new IllegalStateException();
				}
				if (archiveSource != null)
				{
					if (v >= 1555373481)
					{
						throw new IllegalStateException();
					}
					if (archiveSource.isFinished(49508937))
					{
						if (archiveSource.getData(-48514787) != null)
						{
							if (v >= 1555373481)
							{
								throw new IllegalStateException();
							}
							archive = ArchiveRegistry.parseFrame(archiveSource.getData(1155905533), (byte) 0);
						}
						// Dropped even when getData was null, so a failed download is not polled
						// again and the method keeps returning null from then on.
						archiveSource = null;
					}
				}
			}
			return archive;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "ku.h(" + ')');
		}
	}

	/**
	 * Reads, for each pending player in PlayerSync.pendingIndices, a one- or two-byte update mask
	 * and hands it with the same buffer to HorizontalAlignment.applyUpdateMask; players are taken
	 * in list order, so one player's reads end before the next player's mask byte is read.
	 */
	static final void updateOtherPlayers(PacketBuffer buffer, int tickDelta)
	{
		try
		{
			for (int index = 0; index < PlayerSync.updateCount * 279882375; ++index)
			{
				if (tickDelta >= 305434435)
				{
					throw new IllegalStateException();
				}
				int updatePlayerIndex = PlayerSync.pendingIndices[index];
				PlayerEntity player = client.players[updatePlayerIndex];
				int updateMask = buffer.readUnsignedByte((byte) -26);
				// bit 64 signals a second mask byte
				if ((updateMask & 64) != 0)
				{
					if (tickDelta >= 305434435)
					{
						throw new IllegalStateException();
					}
					// A first byte of 65 (bits 64 and 1) followed by 2 gives 65 + (2 << 8) = 577,
					// the second byte landing in bits 8 to 15.
					updateMask += buffer.readUnsignedByte((byte) -11) << 8;
				}
				HorizontalAlignment.applyUpdateMask(buffer, updatePlayerIndex, player, updateMask, 1288077313);
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "ku.f(" + ')');
		}
	}

	/**
	 * Same poll as getArchive without the argument check: null while the request is pending, then
	 * the cached Frame.
	 */
	Frame loadArchive()
	{
		if (archive == null && archiveSource != null && archiveSource.isFinished(-1953465619))
		{
			if (archiveSource.getData(-1524626808) != null)
			{
				archive = ArchiveRegistry.parseFrame(archiveSource.getData(-1924105109), (byte) 0);
			}
			archiveSource = null;
		}
		return archive;
	}

	/**
	 * Body identical to loadArchive; both share archive and archiveSource, so whichever call first
	 * sees the finished request decodes it for both.
	 */
	Frame loadArchiveFallback()
	{
		if (archive == null && archiveSource != null && archiveSource.isFinished(1580426199))
		{
			if (archiveSource.getData(655545845) != null)
			{
				archive = ArchiveRegistry.parseFrame(archiveSource.getData(951306233), (byte) 0);
			}
			archiveSource = null;
		}
		return archive;
	}

	ArchiveRegistry(String url, BaseUrlRequester urlRequesterComponent)
	{
		try
		{
			this.archiveSource = urlRequesterComponent.enqueue(new URL(url), (byte) 1);
		}
		catch (MalformedURLException exception)
		{
			this.archiveSource = null;
		}
	}

	/**
	 * Decodes image file bytes (PNG, JPEG, GIF) into a Frame of 0xRRGGBB pixels; fully transparent
	 * pixels become 0. Returns null when the bytes are no image.
	 */
	static Frame parseFrame(byte[] data, byte guard)
	{
		try
		{
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
			if (image == null)
			{
				return null;
			}
			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
			for (int i = 0; i < pixels.length; ++i)
			{
				// Alpha is the top byte: 0x7F123456 becomes 0x123456 while 0x00123456 becomes 0,
				// and no alpha byte survives into the Frame.
				pixels[i] = (pixels[i] >>> 24) == 0 ? 0 : pixels[i] & 16777215;
			}
			return new Frame(pixels, width, height);
		}
		catch (java.io.IOException exception)
		{
			return null;
		}
	}

	static int getTwo(int value, ScriptContext cl, boolean spc, byte b)
	{
		try
		{
			return 2;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "ku.aj(" + ')');
		}
	}

	static void applyCamera(DiskArchive loader, int index, int cycleCntr)
	{
		try
		{
			if (loader.ready)
			{
				if (cycleCntr <= -1088049348)
				{
					throw new IllegalStateException();
				}
				if (index <= 608271417 * ArchiveNetwork.maxIndex)
				{
					if (cycleCntr <= -1088049348)
					{
						return;
					}
					throw new RuntimeException("");
				}

				// A ready loader can only lower ArchiveNetwork.minIndex to index, and an unready
				// one can only raise maxIndex; comparisons and stores use the multiplied forms
				// shown, so keep their constants paired when editing.
				if (index < -1995959275 * ArchiveNetwork.minIndex)
				{
					if (cycleCntr <= -1088049348)
					{
						throw new IllegalStateException();
					}
					ArchiveNetwork.minIndex = index * 392239933;
				}
			}
			else
			{
				if (index >= -1995959275 * ArchiveNetwork.minIndex)
				{
					if (cycleCntr <= -1088049348)
					{
						return;
					}
					throw new RuntimeException("");
				}
				if (index > 608271417 * ArchiveNetwork.maxIndex)
				{
					if (cycleCntr <= -1088049348)
					{
						throw new IllegalStateException();
					}
					ArchiveNetwork.maxIndex = 1911271945 * index;
				}
			}
			if (null != ArchiveNetwork.masterIndex)
			{
				if (cycleCntr <= -1088049348)
				{
					throw new IllegalStateException();
				}
				// The master index read position is set from index before reading; when it lands
				// at or past the end of the array, no entry is read and a ready loader has its
				// caches reset instead.
				ArchiveNetwork.masterIndex.offset = 1824161397 + 2059664776 * index;
				if (-1969198767 * ArchiveNetwork.masterIndex.offset >= ArchiveNetwork.masterIndex.array.length)
				{
					if (cycleCntr <= -1088049348)
					{
						return;
					}

					if (!loader.ready)
					{
						throw new RuntimeException("");
					}
					loader.resetCaches(-202453990);
					return;
				}

				// Java evaluates arguments left to right, so the first int read from the master
				// index becomes loadEntry's first argument; swapping the reads would swap the
				// values.
				loader.loadEntry(ArchiveNetwork.masterIndex.readInt((byte) -78), ArchiveNetwork.masterIndex.readInt((byte) -41),
					87659032);
			}
			else
			{
				// With no master index loaded yet, a request with 255, 255 is issued and the
				// loader is parked in ArchiveNetwork.entries[index] rather than loaded now.
				ArchiveNetwork.request(null, 255, 255, 0, (byte) 0, true, (byte) -84);
				ArchiveNetwork.entries[index] = loader;
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "ku.e(" + ')');
		}
	}

	/**
	 * Pops one string and pushes one int, returning 1: when the multiplied type equals 11 the int
	 * is opcode.getStringResult(text), otherwise -1.
	 */
	static int executeStringOp(ScriptContext2 opcode, int guard)
	{
		try
		{
			if (11 == opcode.type * -1540152617)
			{
				String text = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 
					opcode.getStringResult(text, (byte) 113);
				return 1;
			}
			if (guard <= -1336612530)
			{
				throw new IllegalStateException();
			}
			// drops the string operand and pushes -1
			ScriptRuntime.stringStackSize -= -52629135;
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
			return 1;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "ku.k(" + ')');
		}
	}

	/**
	 * Unsigned shift, so the result is never negative: 0x12345 gives 0x12 and -1 gives 0xFFFFF
	 * (1048575).
	 */
	public static int shiftRight12(int n, byte flag)
	{
		try
		{
			return n >>> 12;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "ku.h(" + ')');
		}
	}
}
