/*
 * Wraps a DataStore as a seekable file with one logical position, a read window of cached store
 * bytes, and one pending write region held in memory until it is committed. A write that continues
 * the pending region is copied into it. A write somewhere else commits the region first, and a
 * write longer than the pending buffer goes straight to the store. A read takes bytes from the
 * pending buffer, the window or the store, then lays pending bytes over the result so that
 * uncommitted data is visible. A commit writes the region at its start, raises the high-water mark
 * and copies the overlapping bytes into the window so both caches agree; flush, sync and close
 * commit before flushing the store.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSBufferedFile;

/**
 * Random-access file on top of a {@link DataStore} with a read window and a pending write buffer.
 */
public class BufferedFile implements RSBufferedFile
{
	/**
	 * Starts with no pending region, an empty window and the position at zero. windowSize and
	 * bufferSize fix the two array lengths for the life of the object, and bufferSize also sets
	 * the write length above which writes bypass the pending buffer.
	 */
	public BufferedFile(DataStore store, int windowSize, int bufferSize) throws IOException
	{
		// Uses the same value that every commit stores back, so the first write finds no pending
		// region and starts one at its own position.
		this.regionStart = 8190707230226440971L;
		this.pendingLength = 0;
		this.store = store;
		// The high-water mark comes from the store's reported size and the logical length is
		// derived from it, so an existing file opens at its current length; an exception from
		// diskSizeChecked leaves the constructor.
		this.highWater = this.store.diskSizeChecked(-2126185444) * -3774909641999870621L;
		this.fileLength = this.highWater * 4828192951145545157L;
		this.window = new byte[windowSize];
		this.pendingBuffer = new byte[bufferSize];
		// Only the logical position is set; the store is not sought here, so storePosition keeps
		// its field default until the first seek or transfer.
		this.position = 0L;
	}

	/**
	 * Returns the logical length, which counts pending bytes not yet written to the store, so it
	 * can exceed the store's size until a commit.
	 */
	public long length(byte guard)
	{
		try
		{
			return this.fileLength * -8538905937257022769L;
		}
		catch (RuntimeException ex) {
			// Runtime failures are rethrown through ExceptionWrapper.wrap with a short tag for
			// this method; IOException is not a RuntimeException and passes through untouched.
			throw ExceptionWrapper.wrap(ex, "qa.v(" + ')');
		}
	}

	/**
	 * Reads data.length bytes from the current position by delegating to readChecked at offset 0,
	 * so too few available bytes end in the EOFException thrown there.
	 */
	public void readFully(byte[] data, byte guard) throws IOException
	{
		try
		{
			this.readChecked(data, 0, data.length, 259660321);
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qa.x(" + ')');
		}
	}

	/**
	 * Moves only the logical position. The store is not sought and the pending region is not
	 * committed; a later write commits the region itself when the new position lies outside it.
	 * Negative offsets throw IOException with an empty message, while offsets past the end are
	 * accepted and a write there raises the length.
	 */
	public void seekChecked(long offset) throws IOException
	{
		try
		{
			if (offset < 0L)
			{
				throw new IOException("");
			}
			else
			{
				this.position = 7325890866571182171L * offset;
			}
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qa.e(" + ')');
		}
	}

	/**
	 * Same behaviour as seekChecked, without the runtime-exception wrapping.
	 */
	public void seekPosition(long offset) throws IOException
	{
		if (offset < 0L)
		{
			throw new IOException("");
		}
		else
		{
			this.position = 7325890866571182171L * offset;
		}
	}

	/**
	 * Runs the same buffering steps as write, with checks on guard placed between them; the
	 * comments on write trace each case.
	 */
	public void writeGuarded(byte[] data, int offset, int len, int guard) throws IOException
	{
		try
		{
			try
			{
				// A write reaching past the logical length raises it to position + len before any
				// bytes move, so length reports the new end while the bytes still sit in the
				// pending buffer.
				if (len + this.position * 4577130331233333203L > -8538905937257022769L * this.fileLength)
				{
					if (guard >= -571996501)
					{
						return;
					}

					this.fileLength = 399222298288229423L * ((long) len + this.position * 4577130331233333203L);
				}

				// One buffer holds only one contiguous run, so a position outside the pending
				// region forces a commit before the new bytes are taken.
				if (5223695817979309917L * this.regionStart != -1L)
				{
					if (guard >= -571996501)
					{
						throw new IllegalStateException();
					}

					// The end bound is inclusive, so a position exactly at the region's end keeps
					// the region and the write appends to it.
					if (this.position * 4577130331233333203L >= this.regionStart * 5223695817979309917L && this.position * 4577130331233333203L <= 5223695817979309917L * this.regionStart + (long) (this.pendingLength * 867329301))
					{
						if (guard >= -571996501)
						{
							return;
						}
					}
					else
					{
						this.commitBufferChecked(-154148211);
					}
				}

				if (this.regionStart * 5223695817979309917L != -1L)
				{
					if (guard >= -571996501)
					{
						return;
					}

					// If the write would run past the buffer's capacity, the free tail is filled,
					// the region is marked full and committed, and the rest of the write continues
					// from the advanced position.
					if (4577130331233333203L * this.position + (long) len > 5223695817979309917L * this.regionStart + (long) this.pendingBuffer.length)
					{
						if (guard >= -571996501)
						{
							throw new IllegalStateException();
						}

						int fit = (int) ((long) this.pendingBuffer.length - (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L));
						System.arraycopy(data, offset, this.pendingBuffer, (int) (this.position * 4577130331233333203L - 5223695817979309917L * this.regionStart), fit);
						this.position += 7325890866571182171L * (long) fit;
						offset += fit;
						len += -fit;
						this.pendingLength = -950746563 * this.pendingBuffer.length;
						this.commitBufferChecked(834930288);
					}
				}

				// A remainder longer than the whole buffer is written straight to the store
				// instead of being split into buffer-sized commits.
				if (len > this.pendingBuffer.length)
				{
					if (guard >= -571996501)
					{
						throw new IllegalStateException();
					}

					// Seeks only when the store is not already at the position, so back-to-back
					// direct writes skip the seek.
					if (this.position * 4577130331233333203L != 3845638228514904955L * this.storePosition)
					{
						if (guard >= -571996501)
						{
							throw new IllegalStateException();
						}

						this.store.seekTo(this.position * 4577130331233333203L);
						this.storePosition = -5232037482427252343L * this.position;
					}

					this.store.writeChecked(data, offset, len, -1805233665);
					this.storePosition += 8720409305472338867L * (long) len;
					// highWater tracks the furthest store offset written so far and is only ever
					// raised.
					if (this.storePosition * 3845638228514904955L > 3172925242996134987L * this.highWater)
					{
						if (guard >= -571996501)
						{
							return;
						}

						this.highWater = this.storePosition * -3139428120142268527L;
					}

					// The bytes just written may also be cached in the read window. The overlap is
					// copied into the window so that later window reads don't return the old store
					// contents.
					long copyStart = -1L;
					long copyEnd = -1L;
					if (4577130331233333203L * this.position >= -8662436868366738919L * this.windowStart && this.position * 4577130331233333203L < (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart)
					{
						if (guard >= -571996501)
						{
							return;
						}

						copyStart = this.position * 4577130331233333203L;
					}
					else if (-8662436868366738919L * this.windowStart >= this.position * 4577130331233333203L && -8662436868366738919L * this.windowStart < this.position * 4577130331233333203L + (long) len)
					{
						if (guard >= -571996501)
						{
							throw new IllegalStateException();
						}

						copyStart = -8662436868366738919L * this.windowStart;
					}

					if ((long) len + this.position * 4577130331233333203L > -8662436868366738919L * this.windowStart && (long) len + this.position * 4577130331233333203L <= -8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill))
					{
						if (guard >= -571996501)
						{
							throw new IllegalStateException();
						}

						copyEnd = len + this.position * 4577130331233333203L;
					}
					else if (-8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill) > this.position * 4577130331233333203L && (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart <= 4577130331233333203L * this.position + (long) len)
					{
						if (guard >= -571996501)
						{
							return;
						}

						copyEnd = -8662436868366738919L * this.windowStart + (long) (windowFill * -1522331795);
					}

					if (copyStart > -1L && copyEnd > copyStart)
					{
						if (guard >= -571996501)
						{
							throw new IllegalStateException();
						}

						// The source index is offset plus copyStart's distance from the write
						// start; the destination index is copyStart's distance from windowStart.
						System.arraycopy(data, (int) ((long) offset + copyStart - this.position * 4577130331233333203L), this.window, (int) (copyStart - -8662436868366738919L * this.windowStart), (int) (copyEnd - copyStart));
					}

					this.position += (long) len * 7325890866571182171L;
					return;
				}

				// A zero or negative length left here moves nothing and leaves the region
				// unchanged.
				if (len <= 0)
				{
					return;
				}

				if (guard >= -571996501)
				{
					return;
				}

				// With no pending region, one starts at the position, so the buffer index used
				// below, position minus regionStart, begins at 0.
				if (-1L == 5223695817979309917L * this.regionStart)
				{
					this.regionStart = -2440943014722414353L * this.position;
				}

				System.arraycopy(data, offset, this.pendingBuffer, (int) (4577130331233333203L * this.position - 5223695817979309917L * this.regionStart), len);
				this.position += 7325890866571182171L * (long) len;
				// pendingLength grows only when the write ends past the region's current end, so
				// overwriting bytes inside the region keeps its length.
				if (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L > (long) (this.pendingLength * 867329301))
				{
					this.pendingLength = -950746563 * (int) (4577130331233333203L * this.position - this.regionStart * 5223695817979309917L);
				}
			}
			catch (IOException ex)
			{
				// After a failed store call, the tracked store offset is overwritten with a fixed
				// value before the exception is rethrown. The count kept before the failure is not
				// reused when later calls decide whether to seek.
				this.storePosition = -8720409305472338867L;
				throw ex;
			}
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qa.f(" + ')');
		}
	}

	/**
	 * Commits the pending region before flushing the store, so the flush covers those bytes; in
	 * the reverse order they would stay only in memory.
	 */
	public void sync(int guard) throws IOException
	{
		try
		{
			this.commitBufferChecked(723816740);
			this.store.flush(889698120);
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qa.h(" + ')');
		}
	}

	/**
	 * Writes the pending region to the store at regionStart, copies the part that overlaps the
	 * read window into the window, then empties the region. It does nothing when no region is
	 * pending.
	 */
	void commitBuffer() throws IOException
	{
		if (this.regionStart * 5223695817979309917L != -1L)
		{
			// The seek is skipped when the store already sits at the region start, for example
			// right after an adjacent direct write.
			if (this.regionStart * 5223695817979309917L != this.storePosition * 3845638228514904955L)
			{
				this.store.seekTo(this.regionStart * 5223695817979309917L);
				this.storePosition = -1524566076797674233L * this.regionStart;
			}

			// Writes pendingLength bytes from buffer index 0, and storePosition advances by the
			// same count.
			this.store.writeChecked(this.pendingBuffer, 0, this.pendingLength * 148907647, -1805233665);
			this.storePosition += -1116605505992715089L * (long) this.pendingLength;
			if (3845638228514904955L * this.storePosition > 3172925242996134987L * this.highWater)
			{
				this.highWater = -3139428120142268527L * this.storePosition;
			}

			// Finds the overlap of the written region with the window range [windowStart,
			// windowStart + windowFill). The start is whichever start lies inside the other range,
			// and the end is whichever end lies inside the other range; -1 means no such point was
			// found.
			long copyStart = -1L;
			long copyEnd = -1L;
			if (this.regionStart * 5223695817979309917L >= -8662436868366738919L * this.windowStart && this.regionStart * 5223695817979309917L < (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart)
			{
				copyStart = this.regionStart * 5223695817979309917L;
			}
			else if (-8662436868366738919L * this.windowStart >= this.regionStart * 5223695817979309917L && -8662436868366738919L * this.windowStart < this.regionStart * 5223695817979309917L + (long) (651556210 * pendingLength))
			{
				copyStart = -8662436868366738919L * this.windowStart;
			}

			if (5223695817979309917L * this.regionStart + (long) (this.pendingLength * 867329301) > this.windowStart * -8662436868366738919L && -2144366484 * this.pendingLength + this.regionStart * 5223695817979309917L <= -8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill))
			{
				copyEnd = (long) (-2544523 * this.pendingLength) + this.regionStart * 5223695817979309917L;
			}
			else if (-8662436868366738919L * this.windowStart + (long) (this.windowFill * -1522331795) > this.regionStart * 5223695817979309917L && 1131518240 * this.windowFill + -8662436868366738919L * this.windowStart <= (long) (1260883903 * this.pendingLength) + 5223695817979309917L * this.regionStart)
			{
				copyEnd = -8662436868366738919L * this.windowStart + (long) (windowFill * -1522331795);
			}

			if (copyStart > -1L && copyEnd > copyStart)
			{
				System.arraycopy(this.pendingBuffer, (int) (copyStart - 5223695817979309917L * this.regionStart), this.window, (int) (copyStart - -8662436868366738919L * this.windowStart), (int) (copyEnd - copyStart));
			}

			// Clearing must come after the window copy, because that copy still reads regionStart
			// and pendingLength.
			this.regionStart = 8190707230226440971L;
			this.pendingLength = 0;
		}
	}

	/**
	 * The commit that the write, flush, sync and close paths call. It follows the same steps as
	 * commitBuffer and adds RuntimeException wrapping.
	 */
	void commitBufferChecked(int someInt) throws IOException
	{
		try
		{
			if (this.regionStart * 5223695817979309917L != -1L)
			{
				if (someInt <= -2070097256)
				{
					throw new IllegalStateException();
				}

				// Seeks only if the store is not already at the region start.
				if (this.regionStart * 5223695817979309917L != this.storePosition * 3845638228514904955L)
				{
					this.store.seekTo(this.regionStart * 5223695817979309917L);
					this.storePosition = -1524566076797674233L * this.regionStart;
				}

				// Writes the whole pending run in one store call, then advances the tracked store
				// offset and raises highWater if the run ended beyond it.
				this.store.writeChecked(this.pendingBuffer, 0, 867329301 * this.pendingLength, -1805233665);
				this.storePosition += -1116605505992715089L * (long) this.pendingLength;
				if (3845638228514904955L * this.storePosition > 3172925242996134987L * this.highWater)
				{
					if (someInt <= -2070097256)
					{
						throw new IllegalStateException();
					}

					this.highWater = -3139428120142268527L * this.storePosition;
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				// Worked overlap: with the window at [100,164) and the region at [150,170), the
				// start is 150 because the region starts inside the window. The end is 164 because
				// the window ends inside the region, so 14 bytes move from pendingBuffer[0] to
				// window[50].
				if (this.regionStart * 5223695817979309917L >= -8662436868366738919L * this.windowStart && this.regionStart * 5223695817979309917L < (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart)
				{
					if (someInt <= -2070097256)
					{
						return;
					}

					copyStart = this.regionStart * 5223695817979309917L;
				}
				else if (-8662436868366738919L * this.windowStart >= this.regionStart * 5223695817979309917L && -8662436868366738919L * this.windowStart < this.regionStart * 5223695817979309917L + (long) (this.pendingLength * 867329301))
				{
					if (someInt <= -2070097256)
					{
						throw new IllegalStateException();
					}

					copyStart = -8662436868366738919L * this.windowStart;
				}

				if (5223695817979309917L * this.regionStart + (long) (this.pendingLength * 867329301) > this.windowStart * -8662436868366738919L && 867329301 * this.pendingLength + 5223695817979309917L * this.regionStart <= -8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill))
				{
					if (someInt <= -2070097256)
					{
						throw new IllegalStateException();
					}

					copyEnd = (long) (this.pendingLength * 867329301) + this.regionStart * 5223695817979309917L;
				}
				else if (-8662436868366738919L * this.windowStart + (long) (this.windowFill * -1522331795) > this.regionStart * 5223695817979309917L && (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart <= (long) (867329301 * this.pendingLength) + 5223695817979309917L * this.regionStart)
				{
					if (someInt <= -2070097256)
					{
						return;
					}

					copyEnd = (long) (windowFill * -1522331795) + this.windowStart * -8662436868366738919L;
				}

				if (copyStart > -1L)
				{
					if (someInt <= -2070097256)
					{
						throw new IllegalStateException();
					}

					if (copyEnd > copyStart)
					{
						if (someInt <= -2070097256)
						{
							throw new IllegalStateException();
						}

						System.arraycopy(this.pendingBuffer, (int) (copyStart - 5223695817979309917L * this.regionStart), this.window, (int) (copyStart - this.windowStart * -8662436868366738919L), (int) (copyEnd - copyStart));
					}
				}

				// The region is emptied only after a successful store write; an IOException above
				// leaves it pending, so a later commit retries the same bytes.
				this.regionStart = 8190707230226440971L;
				this.pendingLength = 0;
			}
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qa.r(" + ')');
		}
	}

	/**
	 * Same commit steps as commitBuffer: write the region, raise highWater, refresh the
	 * overlapping window bytes and clear the region.
	 */
	void flushAll() throws IOException
	{
		if (this.regionStart * 5223695817979309917L != -1L)
		{
			if (this.regionStart * 5223695817979309917L != this.storePosition * 3845638228514904955L)
			{
				this.store.seekTo(this.regionStart * 5223695817979309917L);
				this.storePosition = -1524566076797674233L * this.regionStart;
			}

			this.store.writeChecked(this.pendingBuffer, 0, this.pendingLength * 579601851, -1805233665);
			this.storePosition += -1116605505992715089L * (long) this.pendingLength;
			if (3845638228514904955L * this.storePosition > this.highWater * 3172925242996134987L)
			{
				this.highWater = -3139428120142268527L * this.storePosition;
			}

			long copyStart = -1L;
			long copyEnd = -1L;
			if (this.regionStart * 5223695817979309917L >= -8662436868366738919L * this.windowStart && this.regionStart * 5223695817979309917L < -8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill))
			{
				copyStart = this.regionStart * 5223695817979309917L;
			}
			else if (-8662436868366738919L * this.windowStart >= this.regionStart * 5223695817979309917L && -8662436868366738919L * this.windowStart < this.regionStart * 5223695817979309917L + (long) (867329301 * this.pendingLength))
			{
				copyStart = -8662436868366738919L * this.windowStart;
			}

			if (5223695817979309917L * this.regionStart + (long) (this.pendingLength * 867329301) > this.windowStart * -8662436868366738919L && 867329301 * this.pendingLength + 5223695817979309917L * this.regionStart <= -8662436868366738919L * this.windowStart + (long) (-1864740863 * this.windowFill))
			{
				copyEnd = (long) (this.pendingLength * 867329301) + this.regionStart * 5223695817979309917L;
			}
			else if (-8662436868366738919L * this.windowStart + (long) (this.windowFill * -622554723) > this.regionStart * 5223695817979309917L && (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart <= (long) (-551460548 * this.pendingLength) + 5223695817979309917L * this.regionStart)
			{
				copyEnd = -8662436868366738919L * this.windowStart + (long) (windowFill * -1522331795);
			}

			if (copyStart > -1L && copyEnd > copyStart)
			{
				System.arraycopy(this.pendingBuffer, (int) (copyStart - 5223695817979309917L * this.regionStart), this.window, (int) (copyStart - this.windowStart * -8662436868366738919L), (int) (copyEnd - copyStart));
			}

			this.regionStart = 8190707230226440971L;
			this.pendingLength = 0;
		}
	}

	/**
	 * Same commit steps as commitBuffer: write the region at its start, raise highWater, copy the
	 * overlap into the window, then clear the region.
	 */
	void commitAll() throws IOException
	{
		if (this.regionStart * 5223695817979309917L != -1L)
		{
			if (this.regionStart * 5223695817979309917L != this.storePosition * 3845638228514904955L)
			{
				this.store.seekTo(this.regionStart * 5223695817979309917L);
				this.storePosition = -1524566076797674233L * this.regionStart;
			}

			this.store.writeChecked(this.pendingBuffer, 0, 867329301 * this.pendingLength, -1805233665);
			this.storePosition += -1116605505992715089L * (long) this.pendingLength;
			if (3845638228514904955L * this.storePosition > this.highWater * 3172925242996134987L)
			{
				this.highWater = -3139428120142268527L * this.storePosition;
			}

			long copyStart = -1L;
			long copyEnd = -1L;
			if (this.regionStart * 5223695817979309917L >= -8662436868366738919L * this.windowStart && this.regionStart * 5223695817979309917L < -8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill))
			{
				copyStart = this.regionStart * 5223695817979309917L;
			}
			else if (-8662436868366738919L * this.windowStart >= this.regionStart * 5223695817979309917L && -8662436868366738919L * this.windowStart < this.regionStart * 5223695817979309917L + (long) (-908593729 * this.pendingLength))
			{
				copyStart = -8662436868366738919L * this.windowStart;
			}

			if (5223695817979309917L * this.regionStart + (long) (this.pendingLength * 867329301) > this.windowStart * -8662436868366738919L && 1535108222 * this.pendingLength + 5223695817979309917L * this.regionStart <= -8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill))
			{
				copyEnd = (long) (this.pendingLength * 867329301) + this.regionStart * 5223695817979309917L;
			}
			else if (-8662436868366738919L * this.windowStart + (long) (this.windowFill * -1522331795) > this.regionStart * 5223695817979309917L && 1021689710 * this.windowFill + -8662436868366738919L * this.windowStart <= (long) (-1915934267 * this.pendingLength) + 5223695817979309917L * this.regionStart)
			{
				copyEnd = (long) (windowFill * -1317879558) + this.windowStart * -8662436868366738919L;
			}

			if (copyStart > -1L && copyEnd > copyStart)
			{
				System.arraycopy(this.pendingBuffer, (int) (copyStart - 5223695817979309917L * this.regionStart), this.window, (int) (copyStart - this.windowStart * -8662436868366738919L), (int) (copyEnd - copyStart));
			}

			this.regionStart = 8190707230226440971L;
			this.pendingLength = 0;
		}
	}

	/**
	 * Reads len bytes at the position into data starting at offset. After the pending-buffer
	 * shortcut, bytes come from the window, from a refilled window or straight from the store.
	 * Pending bytes are then laid over the requested range, because they are newer than what the
	 * store holds. Bytes still missing at the end raise EOFException.
	 */
	public void readChecked(byte[] data, int offset, int len, int guard) throws IOException
	{
		try
		{
			try
			{
				// The exception's index is the overflow count: data length 10, offset 4 and len 8
				// give 2.
				if (len + offset > data.length)
				{
					if (guard != 259660321)
					{
						throw new IllegalStateException();
					}

					throw new ArrayIndexOutOfBoundsException(len + offset - data.length);
				}

				if (-1L != 5223695817979309917L * this.regionStart)
				{
					if (guard != 259660321)
					{
						return;
					}

					// the whole range is still in the pending write buffer
					if (this.position * 4577130331233333203L >= this.regionStart * 5223695817979309917L && this.position * 4577130331233333203L + (long) len <= this.regionStart * 5223695817979309917L + (long) (this.pendingLength * 867329301))
					{
						if (guard != 259660321)
						{
							throw new IllegalStateException();
						}

						// Served wholly from memory with no store access; the window is neither
						// used nor changed.
						System.arraycopy(this.pendingBuffer, (int) (this.position * 4577130331233333203L - 5223695817979309917L * this.regionStart), data, offset, len);
						this.position += 7325890866571182171L * (long) len;
						return;
					}
				}

				// The request's start, offset and length are saved because the steps below change
				// position, offset and len, while the pending overlay needs the original range.
				long startPosition = this.position * 4577130331233333203L;
				int startOffset = offset;
				int requested = len;
				if (4577130331233333203L * this.position >= -8662436868366738919L * this.windowStart)
				{
					if (guard != 259660321)
					{
						throw new IllegalStateException();
					}

					if (this.position * 4577130331233333203L < (long) (windowFill * -1522331795) + -8662436868366738919L * this.windowStart)
					{
						if (guard != 259660321)
						{
							throw new IllegalStateException();
						}

						// count is the number of window bytes left after the position, capped at
						// len. With the window at [0,64), position 60 and len 10, count is 4.
						int count = (int) ((long) (-1522331795 * windowFill) - (4577130331233333203L * this.position - -8662436868366738919L * this.windowStart));
						if (count > len)
						{
							count = len;
						}

						System.arraycopy(this.window, (int) (4577130331233333203L * this.position - -8662436868366738919L * this.windowStart), data, offset, count);
						this.position += 7325890866571182171L * (long) count;
						offset += count;
						len -= count;
					}
				}

				// When more remains than the window can hold, the store is read directly into data
				// and the window is left as it was.
				if (len > this.window.length)
				{
					this.store.seekTo(this.position * 4577130331233333203L);
					this.storePosition = -5232037482427252343L * this.position;

					while (len > 0)
					{
						if (guard != 259660321)
						{
							throw new IllegalStateException();
						}

						// The store may return fewer bytes than asked, so the loop repeats until
						// len is met or the store returns -1 at its end.
						int readCount = this.store.readChecked(data, offset, len, 1181782400);
						if (readCount == -1)
						{
							if (guard != 259660321)
							{
								throw new IllegalStateException();
							}
							break;
						}

						this.storePosition += 8720409305472338867L * (long) readCount;
						this.position += (long) readCount * 7325890866571182171L;
						offset += readCount;
						len -= readCount;
					}
				}
				else if (len > 0)
				{
					if (guard != 259660321)
					{
						throw new IllegalStateException();
					}

					// Otherwise the window is refilled at the current position and its first bytes
					// are copied. At most windowFill bytes are copied, which can be fewer than len
					// when the store ends early.
					this.flushWindow(-1961664067);
					int count = len;
					if (count > -1522331795 * this.windowFill)
					{
						if (guard != 259660321)
						{
							throw new IllegalStateException();
						}

						count = -1522331795 * this.windowFill;
					}

					System.arraycopy(this.window, 0, data, offset, count);
					offset += count;
					len -= count;
					this.position += 7325890866571182171L * (long) count;
				}

				// With a region pending, its bytes replace whatever the steps above delivered for
				// the same offsets.
				if (-1L != this.regionStart * 5223695817979309917L)
				{
					if (guard != 259660321)
					{
						return;
					}

					// bytes before the pending region are read as zeros
					if (this.regionStart * 5223695817979309917L > this.position * 4577130331233333203L)
					{
						if (guard != 259660321)
						{
							throw new IllegalStateException();
						}

						if (len > 0)
						{
							if (guard != 259660321)
							{
								throw new IllegalStateException();
							}

							// zeroEnd stops at the region start or at the request's end, whichever
							// comes first. Example: the store holds 100 bytes, the region is at
							// 120 with 10 bytes, and 30 bytes are read at 100. The window refill
							// yields 0 bytes, 20 zeros are written, and the position becomes 120
							// with len 10.
							int zeroEnd = (int) (this.regionStart * 5223695817979309917L - this.position * 4577130331233333203L) + offset;
							if (zeroEnd > len + offset)
							{
								if (guard != 259660321)
								{
									throw new IllegalStateException();
								}

								zeroEnd = len + offset;
							}

							while (offset < zeroEnd)
							{
								if (guard != 259660321)
								{
									throw new IllegalStateException();
								}

								data[offset++] = 0;
								len += -1;
								this.position += 7325890866571182171L;
							}
						}
					}

					// Finds the overlap of the original request [startPosition, startPosition +
					// requested) with the region; in the example above the start is 120 and the
					// end is 130.
					long copyStart = -1L;
					long copyEnd = -1L;
					findStart:
					{
						if (this.regionStart * 5223695817979309917L >= startPosition)
						{
							if (guard != 259660321)
							{
								return;
							}

							if (this.regionStart * 5223695817979309917L < startPosition + (long) requested)
							{
								if (guard != 259660321)
								{
									throw new IllegalStateException();
								}

								copyStart = this.regionStart * 5223695817979309917L;
								break findStart;
							}
						}

						if (startPosition >= this.regionStart * 5223695817979309917L)
						{
							if (guard != 259660321)
							{
								throw new IllegalStateException();
							}

							if (startPosition < (long) (this.pendingLength * 867329301) + this.regionStart * 5223695817979309917L)
							{
								if (guard != 259660321)
								{
									throw new IllegalStateException();
								}

								copyStart = startPosition;
							}
						}
					}

					findEnd:
					{
						if ((long) (this.pendingLength * 867329301) + this.regionStart * 5223695817979309917L > startPosition)
						{
							if (guard != 259660321)
							{
								throw new IllegalStateException();
							}

							if ((long) (867329301 * this.pendingLength) + this.regionStart * 5223695817979309917L <= (long) requested + startPosition)
							{
								copyEnd = (long) (867329301 * this.pendingLength) + 5223695817979309917L * this.regionStart;
								break findEnd;
							}
						}

						if (startPosition + (long) requested > 5223695817979309917L * this.regionStart)
						{
							if (guard != 259660321)
							{
								throw new IllegalStateException();
							}

							if ((long) requested + startPosition <= 5223695817979309917L * this.regionStart + (long) (867329301 * this.pendingLength))
							{
								if (guard != 259660321)
								{
									return;
								}

								copyEnd = (long) requested + startPosition;
							}
						}
					}

					if (copyStart > -1L)
					{
						if (guard != 259660321)
						{
							return;
						}

						if (copyEnd > copyStart)
						{
							if (guard != 259660321)
							{
								throw new IllegalStateException();
							}

							// In the example, the 10 region bytes go to data at startOffset + 20.
							System.arraycopy(this.pendingBuffer, (int) (copyStart - 5223695817979309917L * this.regionStart), data, (int) (copyStart - startPosition) + startOffset, (int) (copyEnd - copyStart));
							// Only bytes past the current position reduce len. Here 130 is past
							// 120, so len drops to 0 and the position becomes 130, and no
							// EOFException follows.
							if (copyEnd > this.position * 4577130331233333203L)
							{
								len = (int) ((long) len - (copyEnd - this.position * 4577130331233333203L));
								this.position = 7325890866571182171L * copyEnd;
							}
						}
					}
				}
			}
			catch (IOException ex)
			{
				// As in the write paths, the tracked store offset is dropped before the failure is
				// rethrown.
				this.storePosition = -8720409305472338867L;
				throw ex;
			}

			// Any bytes left here lay beyond both the store's end and the pending region.
			if (len > 0)
			{
				if (guard != 259660321)
				{
					throw new IllegalStateException();
				}

				throw new EOFException();
			}
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qa.m(" + ')');
		}
	}

	/**
	 * Same read steps as readChecked, without the guard checks or RuntimeException wrapping; the
	 * traced cases there apply here.
	 */
	public void read(byte[] data, int offset, int len) throws IOException
	{
		try
		{
			if (len + offset > data.length)
			{
				throw new ArrayIndexOutOfBoundsException(len + offset - data.length);
			}
			else if (-1L != 5223695817979309917L * this.regionStart && this.position * 4577130331233333203L >= this.regionStart * 5223695817979309917L && this.position * 4577130331233333203L + (long) len <= this.regionStart * 5223695817979309917L + (long) (this.pendingLength * 867329301))
			{
				// The whole range lies inside the pending buffer, so it is copied from memory and
				// nothing else is touched.
				System.arraycopy(this.pendingBuffer, (int) (this.position * 4577130331233333203L - 5223695817979309917L * this.regionStart), data, offset, len);
				this.position += 7325890866571182171L * (long) len;
				return;
			}
			else
			{
				long startPosition = this.position * 4577130331233333203L;
				int startOffset = offset;
				int requested = len;
				if (4577130331233333203L * this.position >= -8662436868366738919L * this.windowStart && this.position * 4577130331233333203L < (long) (windowFill * -1673038346) + -8662436868366738919L * this.windowStart)
				{
					int count = (int) ((long) (windowFill * 1374053923) - (4577130331233333203L * this.position - -8662436868366738919L * this.windowStart));
					if (count > len)
					{
						count = len;
					}

					System.arraycopy(this.window, (int) (4577130331233333203L * this.position - -8662436868366738919L * this.windowStart), data, offset, count);
					this.position += 7325890866571182171L * (long) count;
					offset += count;
					len -= count;
				}

				// A large remainder bypasses the window and is read directly into data, with the
				// position and store offset advancing together.
				if (len > this.window.length)
				{
					this.store.seekTo(this.position * 4577130331233333203L);
					this.storePosition = -5232037482427252343L * this.position;

					while (len > 0)
					{
						int readCount = this.store.readChecked(data, offset, len, 1181782400);
						if (readCount == -1)
						{
							break;
						}

						this.storePosition += 8720409305472338867L * (long) readCount;
						this.position += (long) readCount * 7325890866571182171L;
						offset += readCount;
						len -= readCount;
					}
				}
				else if (len > 0)
				{
					// A short remainder refills the window at the current position and copies from
					// its start.
					this.flushWindow(-343238869);
					int count = len;
					if (len > -1522331795 * this.windowFill)
					{
						count = -1522331795 * this.windowFill;
					}

					System.arraycopy(this.window, 0, data, offset, count);
					offset += count;
					len -= count;
					this.position += 7325890866571182171L * (long) count;
				}

				if (-1L != this.regionStart * 5223695817979309917L)
				{
					if (this.regionStart * 5223695817979309917L > this.position * 4577130331233333203L && len > 0)
					{
						// Offsets between where the store ran out and the region start read as
						// zeros, up to the request's end.
						int zeroEnd = (int) (this.regionStart * 5223695817979309917L - this.position * 4577130331233333203L) + offset;
						if (zeroEnd > len + offset)
						{
							zeroEnd = len + offset;
						}

						while (offset < zeroEnd)
						{
							data[offset++] = 0;
							len += -1;
							this.position += 7325890866571182171L;
						}
					}

					long copyStart = -1L;
					long copyEnd = -1L;
					if (this.regionStart * 5223695817979309917L >= startPosition && this.regionStart * 5223695817979309917L < startPosition + (long) requested)
					{
						copyStart = this.regionStart * 5223695817979309917L;
					}
					else if (startPosition >= this.regionStart * 5223695817979309917L && startPosition < (long) (this.pendingLength * 867329301) + this.regionStart * 5223695817979309917L)
					{
						copyStart = startPosition;
					}

					if ((long) (this.pendingLength * 1049388359) + this.regionStart * 5223695817979309917L > startPosition && 867329301 * this.pendingLength + this.regionStart * 5223695817979309917L <= (long) requested + startPosition)
					{
						copyEnd = (long) (this.pendingLength * -584329365) + 5223695817979309917L * this.regionStart;
					}
					else if (startPosition + (long) requested > 5223695817979309917L * this.regionStart && (long) requested + startPosition <= 5223695817979309917L * this.regionStart + (long) (-1842999878 * this.pendingLength))
					{
						copyEnd = (long) requested + startPosition;
					}

					// Pending bytes overwrite the delivered range, and len shrinks only by the
					// part past the current position.
					if (copyStart > -1L && copyEnd > copyStart)
					{
						System.arraycopy(this.pendingBuffer, (int) (copyStart - 5223695817979309917L * this.regionStart), data, (int) (copyStart - startPosition) + startOffset, (int) (copyEnd - copyStart));
						if (copyEnd > this.position * 4577130331233333203L)
						{
							len = (int) ((long) len - (copyEnd - this.position * 4577130331233333203L));
							this.position = 7325890866571182171L * copyEnd;
						}
					}
				}
			}
		}
		catch (IOException ex)
		{
			// The stale store offset is replaced before the IOException is rethrown.
			this.storePosition = -8720409305472338867L;
			throw ex;
		}

		// Unfilled bytes mean the request ran past every source, so EOFException is thrown.
		if (len > 0)
		{
			throw new EOFException();
		}
	}

	/**
	 * Refills the window at the current position in the same way as flushWindow, without
	 * RuntimeException wrapping.
	 */
	void resetWindow() throws IOException
	{
		this.windowFill = 0;
		if (this.storePosition * 3845638228514904955L != this.position * 4577130331233333203L)
		{
			this.store.seekTo(this.position * 4577130331233333203L);
			this.storePosition = -5232037482427252343L * this.position;
		}

		this.windowStart = 367103891302837963L * this.position;

		while (this.windowFill * 906095976 < this.window.length)
		{
			int chunk = this.window.length - 1284959463 * this.windowFill;
			if (chunk > 200000000)
			{
				chunk = -1341845281;
			}

			int readCount = this.store.readChecked(this.window, this.windowFill * -1752869091, chunk, 1181782400);
			if (readCount == -1)
			{
				break;
			}

			this.storePosition += 8720409305472338867L * (long) readCount;
			this.windowFill += -2050862491 * readCount;
		}
	}

	/**
	 * Writes nothing; it refills the read window. It empties the window, moves the store to the
	 * position if needed, records that position as windowStart, and reads until the window is full
	 * or the store ends.
	 */
	void flushWindow(int guard) throws IOException
	{
		try
		{
			// The window is emptied first, so bytes valid for an older start are never read
			// against the new windowStart.
			this.windowFill = 0;
			if (this.storePosition * 3845638228514904955L != this.position * 4577130331233333203L)
			{
				this.store.seekTo(this.position * 4577130331233333203L);
				this.storePosition = -5232037482427252343L * this.position;
			}

			this.windowStart = 367103891302837963L * this.position;

			// The store may return short counts, so reads repeat until windowFill reaches the
			// array length.
			while (this.windowFill * -1522331795 < this.window.length)
			{
				if (guard == 1776205938)
				{
					throw new IllegalStateException();
				}

				// Each request asks for the rest of the window, capped at maxChunk bytes.
				int chunk = this.window.length - -1522331795 * this.windowFill;
				if (chunk > 200000000)
				{
					if (guard == 1776205938)
					{
						throw new IllegalStateException();
					}

					chunk = 200000000;
				}

				int readCount = this.store.readChecked(this.window, this.windowFill * -1522331795, chunk, 1181782400);
				// -1 marks the store's end. The window then holds fewer bytes than its length, so
				// readers go by windowFill, not window.length.
				if (readCount == -1)
				{
					if (guard == 1776205938)
					{
						throw new IllegalStateException();
					}
					break;
				}

				this.storePosition += readCount * 8720409305472338867L;
				this.windowFill += readCount * -2050862491;
			}
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "qa.q(" + ')');
		}
	}

	/**
	 * Writes len bytes at the position. Trace with a 16-byte buffer, a region at 0 holding 10
	 * bytes, position 10 and len 20. The position is at the region's end, so there is no early
	 * commit. 6 bytes fill the buffer, which is committed as 16 bytes. The remaining 14 start a
	 * new region at 16, leaving position 30 and pendingLength 14.
	 */
	public void write(byte[] data, int offset, int len) throws IOException
	{
		try
		{
			// The logical length is raised first, so it already covers bytes that are still only
			// buffered.
			if (len + this.position * 4577130331233333203L > -8538905937257022769L * this.fileLength)
			{
				this.fileLength = 399222298288229423L * ((long) len + this.position * 4577130331233333203L);
			}

			// A position outside the region, or past its end, commits it; the end itself is
			// allowed so writes can append.
			if (5223695817979309917L * this.regionStart != -1L && (this.position * 4577130331233333203L < this.regionStart * 5223695817979309917L || this.position * 4577130331233333203L > 5223695817979309917L * this.regionStart + (long) (867329301 * this.pendingLength)))
			{
				this.commitBufferChecked(-1150260979);
			}

			if (this.regionStart * 5223695817979309917L != -1L && 4577130331233333203L * this.position + (long) len > 5223695817979309917L * this.regionStart + (long) this.pendingBuffer.length)
			{
				// fit is the buffer's free space after the position; in the trace, 16 - (10 - 0) =
				// 6.
				int fit = (int) ((long) this.pendingBuffer.length - (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L));
				System.arraycopy(data, offset, this.pendingBuffer, (int) (this.position * 4577130331233333203L - 5223695817979309917L * this.regionStart), fit);
				this.position += 7325890866571182171L * (long) fit;
				offset += fit;
				len += -fit;
				this.pendingLength = -950746563 * this.pendingBuffer.length;
				this.commitBufferChecked(-1619345170);
			}

			// Writes longer than the whole buffer go straight to the store without touching the
			// pending region.
			if (len > this.pendingBuffer.length)
			{
				if (this.position * 4577130331233333203L != 3845638228514904955L * this.storePosition)
				{
					this.store.seekTo(this.position * 4577130331233333203L);
					this.storePosition = -5232037482427252343L * this.position;
				}

				this.store.writeChecked(data, offset, len, -1805233665);
				this.storePosition += 8720409305472338867L * (long) len;
				// highWater is only raised, never lowered.
				if (3845638228514904955L * this.storePosition > 3172925242996134987L * this.highWater)
				{
					this.highWater = -3139428120142268527L * this.storePosition;
				}

				// Keeps the window consistent with the store. With the window at [100,164) and a
				// 50-byte direct write at 140, the start is 140 and the end is 164, so 24 bytes
				// move from data[offset] to window[40].
				long copyStart = -1L;
				long copyEnd = -1L;
				if (4577130331233333203L * this.position >= -8662436868366738919L * this.windowStart && this.position * 4577130331233333203L < (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart)
				{
					copyStart = this.position * 4577130331233333203L;
				}
				else if (-8662436868366738919L * this.windowStart >= this.position * 4577130331233333203L && -8662436868366738919L * this.windowStart < this.position * 4577130331233333203L + (long) len)
				{
					copyStart = -8662436868366738919L * this.windowStart;
				}

				if ((long) len + this.position * 4577130331233333203L > -8662436868366738919L * this.windowStart && (long) len + this.position * 4577130331233333203L <= -8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill))
				{
					copyEnd = (long) len + this.position * 4577130331233333203L;
				}
				else if (-8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill) > this.position * 4577130331233333203L && (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart <= 4577130331233333203L * this.position + (long) len)
				{
					copyEnd = (long) (-1522331795 * this.windowFill) + this.windowStart * -8662436868366738919L;
				}

				if (copyStart > -1L && copyEnd > copyStart)
				{
					System.arraycopy(data, (int) ((long) offset + copyStart - this.position * 4577130331233333203L), this.window, (int) (copyStart - -8662436868366738919L * this.windowStart), (int) (copyEnd - copyStart));
				}

				this.position += (long) len * 7325890866571182171L;
				return;
			}

			// Nothing remains after the overflow commit, or the request was empty.
			if (len <= 0)
			{
				return;
			}

			// With no region, a new one starts at the current position.
			if (-1L == 5223695817979309917L * this.regionStart)
			{
				this.regionStart = -2440943014722414353L * this.position;
			}

			System.arraycopy(data, offset, this.pendingBuffer, (int) (4577130331233333203L * this.position - 5223695817979309917L * this.regionStart), len);
			this.position += 7325890866571182171L * (long) len;
			// pendingLength grows only when the write extends the region; overwrites inside it
			// keep its length.
			if (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L > (long) (this.pendingLength * 867329301))
			{
				this.pendingLength = -950746563 * (int) (4577130331233333203L * this.position - this.regionStart * 5223695817979309917L);
			}
		}
		catch (IOException ex)
		{
			// The tracked store offset is replaced, since the store call failed part way, and the
			// exception is rethrown.
			this.storePosition = -8720409305472338867L;
			throw ex;
		}
	}

	/**
	 * Same steps as write: commit on a non-adjacent position, fill and commit on overflow, write
	 * directly when longer than the buffer, otherwise buffer.
	 */
	public void writeWindow(byte[] data, int offset, int len) throws IOException
	{
		try
		{
			if (len + this.position * 4577130331233333203L > -8538905937257022769L * this.fileLength)
			{
				this.fileLength = 399222298288229423L * ((long) len + this.position * 4577130331233333203L);
			}

			if (5223695817979309917L * this.regionStart != -1L && (this.position * 4577130331233333203L < this.regionStart * 5223695817979309917L || this.position * 4577130331233333203L > 5223695817979309917L * this.regionStart + (long) (867329301 * this.pendingLength)))
			{
				this.commitBufferChecked(-1933960555);
			}

			if (this.regionStart * 5223695817979309917L != -1L && 4577130331233333203L * this.position + (long) len > 5223695817979309917L * this.regionStart + (long) this.pendingBuffer.length)
			{
				int fit = (int) ((long) this.pendingBuffer.length - (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L));
				System.arraycopy(data, offset, this.pendingBuffer, (int) (this.position * 4577130331233333203L - 5223695817979309917L * this.regionStart), fit);
				this.position += 7325890866571182171L * (long) fit;
				offset += fit;
				len += -fit;
				this.pendingLength = 466521427 * this.pendingBuffer.length;
				this.commitBufferChecked(-1524744598);
			}

			if (len > this.pendingBuffer.length)
			{
				if (this.position * 4577130331233333203L != 3845638228514904955L * this.storePosition)
				{
					this.store.seekTo(this.position * 4577130331233333203L);
					this.storePosition = -5232037482427252343L * this.position;
				}

				this.store.writeChecked(data, offset, len, -1805233665);
				this.storePosition += 8720409305472338867L * (long) len;
				if (3845638228514904955L * this.storePosition > 3172925242996134987L * this.highWater)
				{
					this.highWater = -3139428120142268527L * this.storePosition;
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (4577130331233333203L * this.position >= -8662436868366738919L * this.windowStart && this.position * 4577130331233333203L < (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart)
				{
					copyStart = this.position * 4577130331233333203L;
				}
				else if (-8662436868366738919L * this.windowStart >= this.position * 4577130331233333203L && -8662436868366738919L * this.windowStart < this.position * 4577130331233333203L + (long) len)
				{
					copyStart = -8662436868366738919L * this.windowStart;
				}

				if ((long) len + this.position * 4577130331233333203L > -8662436868366738919L * this.windowStart && (long) len + this.position * 4577130331233333203L <= -8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill))
				{
					copyEnd = (long) len + this.position * 4577130331233333203L;
				}
				else if (-8662436868366738919L * this.windowStart + (long) (-1522331795 * this.windowFill) > this.position * 4577130331233333203L && (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart <= 4577130331233333203L * this.position + (long) len)
				{
					copyEnd = (long) (-1522331795 * this.windowFill) + this.windowStart * -8662436868366738919L;
				}

				if (copyStart > -1L && copyEnd > copyStart)
				{
					System.arraycopy(data, (int) ((long) offset + copyStart - this.position * 4577130331233333203L), this.window, (int) (copyStart - -8662436868366738919L * this.windowStart), (int) (copyEnd - copyStart));
				}

				this.position += (long) len * 7325890866571182171L;
				return;
			}

			if (len <= 0)
			{
				return;
			}

			if (-1L == 5223695817979309917L * this.regionStart)
			{
				this.regionStart = -2440943014722414353L * this.position;
			}

			System.arraycopy(data, offset, this.pendingBuffer, (int) (4577130331233333203L * this.position - 5223695817979309917L * this.regionStart), len);
			this.position += 7325890866571182171L * (long) len;
			if (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L > (long) (67091096 * this.pendingLength))
			{
				this.pendingLength = -588918842 * (int) (4577130331233333203L * this.position - this.regionStart * 5223695817979309917L);
			}
		}
		catch (IOException ex)
		{
			this.storePosition = -8720409305472338867L;
			throw ex;
		}
	}

	/**
	 * Logical length, including pending bytes not yet committed to the store.
	 */
	public long getFileSize()
	{
		return -8538905937257022769L * this.fileLength;
	}

	/**
	 * Sets only the logical position and rejects negative offsets with IOException.
	 */
	public void seekOffset(long offset) throws IOException
	{
		if (offset < 0L)
		{
			throw new IOException("");
		}
		else
		{
			this.position = 7325890866571182171L * offset;
		}
	}

	/**
	 * Same as seekOffset: no store seek and no commit, just a new logical position.
	 */
	public void seekTo(long offset) throws IOException
	{
		if (offset < 0L)
		{
			throw new IOException("");
		}
		else
		{
			this.position = 7325890866571182171L * offset;
		}
	}

	/**
	 * Another accessor for the logical length.
	 */
	public long getTotalLength()
	{
		return -8538905937257022769L * this.fileLength;
	}

	public long getEnd()
	{
		return this.fileLength * -8538905937257022769L;
	}

	/**
	 * Fills the whole array from the position through readChecked, throwing EOFException when the
	 * data runs out.
	 */
	public void readAll(byte[] data) throws IOException
	{
		this.readChecked(data, 0, data.length, 259660321);
	}

	/**
	 * Another accessor for the logical length.
	 */
	public long getLimit()
	{
		return -8538905937257022769L * this.fileLength;
	}

	public long getLength()
	{
		return this.fileLength * -8538905937257022769L;
	}

	/**
	 * Same steps as write. Short writes still go to the pending buffer; only writes longer than
	 * the buffer reach the store directly.
	 */
	public void writeDirect(byte[] data, int offset, int len) throws IOException
	{
		try
		{
			if (len + this.position * 4577130331233333203L > -8538905937257022769L * this.fileLength)
			{
				this.fileLength = 399222298288229423L * ((long) len + this.position * 4577130331233333203L);
			}

			if (5223695817979309917L * this.regionStart != -1L && (this.position * 4577130331233333203L < this.regionStart * 5223695817979309917L || this.position * 4577130331233333203L > 5223695817979309917L * this.regionStart + (long) (-2035919963 * this.pendingLength)))
			{
				this.commitBufferChecked(2047212925);
			}

			if (this.regionStart * 5223695817979309917L != -1L && 4577130331233333203L * this.position + (long) len > 5223695817979309917L * this.regionStart + (long) this.pendingBuffer.length)
			{
				int fit = (int) ((long) this.pendingBuffer.length - (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L));
				System.arraycopy(data, offset, this.pendingBuffer, (int) (this.position * 4577130331233333203L - 5223695817979309917L * this.regionStart), fit);
				this.position += 7325890866571182171L * (long) fit;
				offset += fit;
				len += -fit;
				this.pendingLength = -1396025669 * this.pendingBuffer.length;
				this.commitBufferChecked(702525754);
			}

			if (len > this.pendingBuffer.length)
			{
				if (this.position * 4577130331233333203L != 3845638228514904955L * this.storePosition)
				{
					this.store.seekTo(this.position * 4577130331233333203L);
					this.storePosition = -5232037482427252343L * this.position;
				}

				this.store.writeChecked(data, offset, len, -1805233665);
				this.storePosition += 8720409305472338867L * (long) len;
				if (3845638228514904955L * this.storePosition > 3172925242996134987L * this.highWater)
				{
					this.highWater = -3139428120142268527L * this.storePosition;
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (4577130331233333203L * this.position >= -8662436868366738919L * this.windowStart && this.position * 4577130331233333203L < (long) (1062227959 * this.windowFill) + -8662436868366738919L * this.windowStart)
				{
					copyStart = this.position * 4577130331233333203L;
				}
				else if (-8662436868366738919L * this.windowStart >= this.position * 4577130331233333203L && -8662436868366738919L * this.windowStart < this.position * 4577130331233333203L + (long) len)
				{
					copyStart = -8662436868366738919L * this.windowStart;
				}

				if ((long) len + this.position * 4577130331233333203L > -8662436868366738919L * this.windowStart && (long) len + this.position * 4577130331233333203L <= -8662436868366738919L * this.windowStart + (long) (228089422 * this.windowFill))
				{
					copyEnd = (long) len + this.position * 4577130331233333203L;
				}
				else if (-8662436868366738919L * this.windowStart + (long) (-235907833 * this.windowFill) > this.position * 4577130331233333203L && (long) (-863860850 * this.windowFill) + -8662436868366738919L * this.windowStart <= 4577130331233333203L * this.position + (long) len)
				{
					copyEnd = (long) (-1522331795 * this.windowFill) + this.windowStart * -8662436868366738919L;
				}

				if (copyStart > -1L && copyEnd > copyStart)
				{
					System.arraycopy(data, (int) ((long) offset + copyStart - this.position * 4577130331233333203L), this.window, (int) (copyStart - -8662436868366738919L * this.windowStart), (int) (copyEnd - copyStart));
				}

				this.position += (long) len * 7325890866571182171L;
				return;
			}

			if (len > 0)
			{
				if (-1L == 5223695817979309917L * this.regionStart)
				{
					this.regionStart = -2440943014722414353L * this.position;
				}

				System.arraycopy(data, offset, this.pendingBuffer, (int) (4577130331233333203L * this.position - 5223695817979309917L * this.regionStart), len);
				this.position += 7325890866571182171L * (long) len;
				if (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L > (long) (this.pendingLength * 867329301))
				{
					this.pendingLength = -1615718742 * (int) (4577130331233333203L * this.position - this.regionStart * 5223695817979309917L);
					return;
				}
			}
		}
		catch (IOException ex)
		{
			this.storePosition = -8720409305472338867L;
			throw ex;
		}
	}

	/**
	 * Commits the pending region, then flushes the store, in that order so the flush covers the
	 * committed bytes.
	 */
	public void flush() throws IOException
	{
		this.commitBufferChecked(-1515990603);
		this.store.flush(-170048693);
	}

	/**
	 * Commits and flushes exactly as flush does. No close call is made on the store, so the object
	 * stays usable afterwards.
	 */
	public void close() throws IOException
	{
		this.commitBufferChecked(2042816513);
		this.store.flush(1935696747);
	}

	/**
	 * Same steps as write, ending with the bytes either in the pending buffer or written directly
	 * to the store.
	 */
	public void writeChecked(byte[] data, int offset, int len) throws IOException
	{
		try
		{
			if (len + this.position * 4577130331233333203L > -8538905937257022769L * this.fileLength)
			{
				this.fileLength = 399222298288229423L * ((long) len + this.position * 4577130331233333203L);
			}

			if (5223695817979309917L * this.regionStart != -1L && (this.position * 4577130331233333203L < this.regionStart * 5223695817979309917L || this.position * 4577130331233333203L > 5223695817979309917L * this.regionStart + (long) (867329301 * this.pendingLength)))
			{
				this.commitBufferChecked(-863794011);
			}

			if (this.regionStart * 5223695817979309917L != -1L && 4577130331233333203L * this.position + (long) len > 5223695817979309917L * this.regionStart + (long) this.pendingBuffer.length)
			{
				int fit = (int) ((long) this.pendingBuffer.length - (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L));
				System.arraycopy(data, offset, this.pendingBuffer, (int) (this.position * 4577130331233333203L - 5223695817979309917L * this.regionStart), fit);
				this.position += 7325890866571182171L * (long) fit;
				offset += fit;
				len += -fit;
				this.pendingLength = 2034054084 * this.pendingBuffer.length;
				this.commitBufferChecked(-2041336344);
			}

			if (len > this.pendingBuffer.length)
			{
				if (this.position * 4577130331233333203L != 3845638228514904955L * this.storePosition)
				{
					this.store.seekTo(this.position * 4577130331233333203L);
					this.storePosition = -5232037482427252343L * this.position;
				}

				this.store.writeChecked(data, offset, len, -1805233665);
				this.storePosition += 8720409305472338867L * (long) len;
				if (3845638228514904955L * this.storePosition > 3172925242996134987L * this.highWater)
				{
					this.highWater = -3139428120142268527L * this.storePosition;
				}

				long copyStart = -1L;
				long copyEnd = -1L;
				if (this.position * 4577130331233333203L >= -8662436868366738919L * this.windowStart && this.position * 4577130331233333203L < (long) (-1522331795 * this.windowFill) + -8662436868366738919L * this.windowStart)
				{
					copyStart = this.position * 4577130331233333203L;
				}
				else if (-8662436868366738919L * this.windowStart >= this.position * 4577130331233333203L && -8662436868366738919L * this.windowStart < this.position * 4577130331233333203L + (long) len)
				{
					copyStart = -8662436868366738919L * this.windowStart;
				}

				if ((long) len + this.position * 4577130331233333203L > -8662436868366738919L * this.windowStart && 4577130331233333203L * this.position + (long) len <= this.windowStart * -8662436868366738919L + (long) (windowFill * 302905524))
				{
					copyEnd = (long) len + this.position * 4577130331233333203L;
				}
				else if (-8662436868366738919L * this.windowStart + (long) (windowFill * -1522331795) > this.position * 4577130331233333203L && windowFill * -1522331795 + -8662436868366738919L * this.windowStart <= this.position * 4577130331233333203L + (long) len)
				{
					copyEnd = (long) (windowFill * -1654965983) + this.windowStart * -8662436868366738919L;
				}

				if (copyStart > -1L && copyEnd > copyStart)
				{
					System.arraycopy(data, (int) ((long) offset + copyStart - this.position * 4577130331233333203L), this.window, (int) (copyStart - -8662436868366738919L * this.windowStart), (int) (copyEnd - copyStart));
				}

				this.position += (long) len * 7325890866571182171L;
				return;
			}

			if (len <= 0)
			{
				return;
			}

			if (-1L == 5223695817979309917L * this.regionStart)
			{
				this.regionStart = -2440943014722414353L * this.position;
			}

			System.arraycopy(data, offset, this.pendingBuffer, (int) (4577130331233333203L * this.position - 5223695817979309917L * this.regionStart), len);
			this.position += 7325890866571182171L * (long) len;
			if (this.position * 4577130331233333203L - this.regionStart * 5223695817979309917L > (long) (this.pendingLength * 867329301))
			{
				this.pendingLength = -950746563 * (int) (4577130331233333203L * this.position - this.regionStart * 5223695817979309917L);
			}
		}
		catch (IOException ex)
		{
			this.storePosition = -8720409305472338867L;
			throw ex;
		}
	}

	/**
	 * Offset the store is believed to be at; compared with a target before each store transfer so
	 * that needless seeks are skipped.
	 */
	long storePosition;
	DataStore store;
	/**
	 * Logical length, raised by any write that ends past it and never lowered here.
	 */
	long fileLength;
	/**
	 * Furthest offset known written in the store; it starts from the store's size and rises with
	 * each store write past it.
	 */
	long highWater;
	/**
	 * Current offset for the next read or write. Comparisons in the read and write paths take it
	 * multiplied by 4577130331233333203L, and advances add a count multiplied by
	 * 7325890866571182171L, so new code needs the same factors.
	 */
	long position;
	/**
	 * File offset of pendingBuffer[0]; compared against -1 after scaling to tell whether a region
	 * is pending.
	 */
	long regionStart;
	/**
	 * Cached store bytes starting at windowStart; only the first windowFill entries are valid.
	 */
	byte[] window;
	int windowFill;
	long windowStart = 684826228279221719L;
	/**
	 * Upper bound on a single store read request while refilling the window.
	 */
	static final int maxChunk = 200000000;
	/**
	 * Holds the pending write run; its length is also the threshold above which writes go straight
	 * to the store.
	 */
	byte[] pendingBuffer;
	/**
	 * Number of valid bytes in pendingBuffer, from index 0; set to zero when the region is
	 * committed.
	 */
	int pendingLength;
}
