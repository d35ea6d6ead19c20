/*
 * Wraps a RandomAccessFile as a capped store that tracks its position: a write that would pass the
 * length cap set at construction is refused, and reads and seeks keep the tracked position in step
 * with the file pointer. The cap and position live in the two encoded fields, and getLength and
 * getPosition turn them back into plain numbers. Several write, read, seek, size and close methods
 * repeat the same logic. The variants that take a key either ignore it, test it against one
 * constant, or pass runtime exceptions through ExceptionWrapper.wrap with a tag. After a close,
 * file is null: the close and flush methods then do nothing, while reads, writes, seeks and size
 * queries fail on the null file.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.rs.api.RSAccessFile;

public final class DataStore implements RSAccessFile {
   
   /**
    * The open file. The close methods set it to null, and that is how they, flush and finalize
    * tell that the store is already closed.
    */
   RandomAccessFile file;
   // length and position are stored multiplied by fixed keys and read back with their inverses
   final long length;
   /**
    * Follows the file pointer only through this class's reads, writes and seeks, so moving the
    * pointer of the object returned by getFile leaves it stale.
    */
   long position;
   
   /**
    * The write is allowed only if the decoded position plus length stays within the decoded cap.
    * With a cap of 100 and position 95, writing 10 bytes gives 105 > 100, so one byte of value 1
    * is written at offset 100 and EOFException is thrown with position unchanged; writing 5 bytes
    * reaches exactly 100 and succeeds. end is the start offset within bytes.
    */
   public final void writeChunk(final byte[] bytes, final int end, final int length) throws IOException {
	      if (length + this.position * 6501473835846586069L > 7743048531476061067L * this.length) {
	         this.file.seek(7743048531476061067L * this.length);
	         this.file.write(1);
	         throw new EOFException();
	      } else {
	         this.file.write(bytes, end, length);
	         this.position += length * 1078402734798600829L;
	      }
	   }
   
   /**
    * Moves the file pointer and the tracked position together. The new position is not checked
    * against the cap, which is only enforced on the next write. Runtime exceptions go through
    * ExceptionWrapper.wrap.
    */
   final void seekTo(final long position) throws IOException {
	      try {
	         this.file.seek(position);
	         this.position = position * 1078402734798600829L;
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "qq.h(" + ')');
	      }
	   }
   
   /**
    * Same write as writeChunk, except that reaching the over-cap branch requires key to equal
    * -1805233665; any other key raises IllegalStateException before anything is written. That
    * exception, like any runtime exception here, goes through ExceptionWrapper.wrap.
    */
   public final void writeChecked(final byte[] bytes, final int end, final int length, final int key) throws IOException {
		try {
			if (length + this.position * 6501473835846586069L > 7743048531476061067L * this.length) {
				if (-1805233665 != key)
					throw new IllegalStateException();

				this.file.seek(this.length * 7743048531476061067L);
				this.file.write(1);
				throw new EOFException();
			} else {
				this.file.write(bytes, end, length);
				this.position += length * 1078402734798600829L;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.e(" + ')');
		}
 }
   
   /**
    * Closes without syncing, and key is not read. The -81 passed on is below 1, so closeInternal
    * really closes.
    */
   public final void close(final int key) throws IOException {
	      try {
	         this.closeInternal(false, (byte)-81);
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "qq.v(" + ')');
	      }
	   }
   
   /**
    * Forces buffered data to disk when sync is true, then closes and nulls the field so repeat
    * calls do nothing. A key of 1 or more returns at once and leaves the file open. A
    * SyncFailedException is ignored, so the close still runs.
    */
   public final void closeInternal(final boolean sync, final byte key) throws IOException {
	      try {
	         if (this.file != null) {
	            if (key >= 1) {
	               return;
	            }

	            if (sync) {
	               if (key >= 1) {
	                  throw new IllegalStateException();
	               }

	               try {
	                  this.file.getFD().sync();
	               } catch (SyncFailedException e) {
	                  ;
	               }
	            }

	            this.file.close();
	            this.file = null;
	         }

	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "qq.x(" + ')');
	      }
	   }
   
   /**
    * Reads up to length bytes into bytes from start, and the count may be less than length.
    * Position advances only by a positive count, so end of file (-1) or a zero-length read leaves
    * it unchanged.
    */
   public final int readBytes(final byte[] bytes, final int start, final int length) throws IOException {
	      int bytesRead = this.file.read(bytes, start, length);
	      if (bytesRead > 0) {
	         this.position += bytesRead * 1078402734798600829L;
	      }

	      return bytesRead;
	   }
   
   /**
    * Like readBytes, but when at least one byte was read, key must equal 1181782400 or
    * IllegalStateException is raised. That exception goes through ExceptionWrapper.wrap like the
    * others.
    */
   public final int readChecked(final byte[] bytes, final int start, final int length, final int key) throws IOException {
		try {
			final int bytesRead = this.file.read(bytes, start, length);
			if (bytesRead > 0) {
				if (1181782400 != key)
					throw new IllegalStateException();

				this.position += bytesRead * 1078402734798600829L;
			}

			return bytesRead;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.q(" + ')');
		}
 }

	   /**
	    * Forces written bytes to the disk; the file stays open. A sync failure is ignored. key is
	    * unused.
	    */
	   public final void flush(final int key) throws IOException {
	      if (this.file != null) {
	         try {
	            this.file.getFD().sync();
	         } catch (SyncFailedException e) {
	            ;
	         }
	      }
	   }

	   /**
	    * Size of the file on disk, which can differ from the cap returned by getLength.
	    */
	   public final long diskSize() throws IOException {
		      return this.file.length();
		   }

	   /**
	    * While the file is still open, prints an empty line and closes without sync; close ignores
	    * its argument.
	    */
	   protected void releaseResources() throws Throwable {
		      if (null != this.file) {
		         System.out.println("");
		         this.close(-689192708);
		      }
		   }
   
   /**
    * Same as seekTo, without exception wrapping.
    */
   final void seekPosition(final long position) throws IOException {
	      this.file.seek(position);
	      this.position = position * 1078402734798600829L;
	   }
   
   /**
    * Same bounds check and cap handling as writeChunk.
    */
   public final void writeBlock(final byte[] bytes, final int offset, final int length) throws IOException {
	      if (length + this.position * 6501473835846586069L > 7743048531476061067L * this.length) {
	         this.file.seek(this.length * 7743048531476061067L);
	         this.file.write(1);
	         throw new EOFException();
	      } else {
	         this.file.write(bytes, offset, length);
	         this.position += length * 1078402734798600829L;
	      }
	   }
   
   /**
    * Same bounds check and cap handling as writeChunk.
    */
   public final void writeData(final byte[] bytes, final int offset, final int length) throws IOException {
	      if (length + this.position * 6501473835846586069L > 7743048531476061067L * this.length) {
	         this.file.seek(this.length * 7743048531476061067L);
	         this.file.write(1);
	         throw new EOFException();
	      } else {
	         this.file.write(bytes, offset, length);
	         this.position += length * 1078402734798600829L;
	      }
	   }

   /**
    * A length of -1 means no cap and becomes Long.MAX_VALUE. If the file on disk is already longer
    * than the cap, deletion is attempted before opening, so a writable mode starts from an empty
    * file.
    */
   public DataStore(final File file, final String mode, long length) throws IOException {
	      if (-1L == length) {
	         length = Long.MAX_VALUE;
	      }

	      if (file.length() > length) {
	         file.delete();
	      }

	      this.file = new RandomAccessFile(file, mode);
	      this.length = length * 3524856665048527907L;
	      this.position = 0L;
	      // If the file has a first byte and the mode is not "r", that byte is written back
	      // unchanged at offset 0. The pointer is then reset to 0 so that it matches position.
	      int firstByte = this.file.read();
	      if (firstByte != -1 && !mode.equals("r")) {
	         this.file.seek(0L);
	         this.file.write(firstByte);
	      }

	      this.file.seek(0L);
	   }
   
   /**
    * Same as diskSize; key is not read, and runtime exceptions go through ExceptionWrapper.wrap.
    */
   public final long diskSizeChecked(final int key) throws IOException {
	      try {
	         return this.file.length();
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "qq.m(" + ')');
	      }
	   }

	   /**
	    * If collected while still open, prints an empty line and closes the file without sync.
	    */
	   @Override
	   protected void finalize() throws Throwable {
	      try {
            if (null != this.file) {
               System.out.println("");
               this.close(1956576895);
            }
	      } catch (RuntimeException e) {
	         throw ExceptionWrapper.wrap(e, "qq.finalize(" + ')');
	      }
	   }
   
   /**
    * Same close logic as closeInternal, without the key check.
    */
   public final void closeWithSync(final boolean sync) throws IOException {
	      if (this.file != null) {
	         if (sync) {
	            try {
	               this.file.getFD().sync();
	            } catch (SyncFailedException e) {
	               ;
	            }
	         }

	         this.file.close();
	         this.file = null;
	      }

	   }
   
 
	   /**
	    * Same as seekPosition.
	    */
	   final void seekOffset(final long position) throws IOException {
	      this.file.seek(position);
	      this.position = position * 1078402734798600829L;
	   }
	   
	public final long diskSizeRaw() throws IOException {
		return this.file.length();
	}

   /**
    * Same bounds check and cap handling as writeChunk.
    */
   public final void writeBytes(final byte[] bytes, final int offset, final int length) throws IOException {
	      if (length + this.position * 6501473835846586069L > 7743048531476061067L * this.length) {
	         this.file.seek(this.length * 7743048531476061067L);
	         this.file.write(1);
	         throw new EOFException();
	      } else {
	         this.file.write(bytes, offset, length);
	         this.position += length * 1078402734798600829L;
	      }
	   }
	/**
	 * Same as readBytes.
	 */
	public final int read(final byte[] bytes, final int start, final int length) throws IOException {
	      int bytesRead = this.file.read(bytes, start, length);
	      if (bytesRead > 0) {
	         this.position += bytesRead * 1078402734798600829L;
	      }

	      return bytesRead;
	   }
	  
	/**
	 * Rounds up to a power of two by copying the highest set bit of i - 1 into every lower bit and
	 * adding one. For example, 5 becomes 4, then 6, then 7, and 8 is returned; 8 becomes 7 and 8
	 * is returned. Zero returns 0, because -1 has every bit set and adding one wraps. Inputs above
	 * 2^30 wrap to Integer.MIN_VALUE. key is not read.
	 */
	public static int nextPowerOfTwo(int i, final int key) {
		try {
			--i;
			i |= i >>> 1;
			i |= i >>> 2;
			i |= i >>> 4;
			i |= i >>> 8;
			i |= i >>> 16;
			return i + 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qq.m(" + ')');
		}
	}
	
	/**
	 * Returns the underlying file, which is null after a close.
	 */
	public RandomAccessFile getFile() {
		return file;
	}
	
	/**
	 * Plain cap decoded from the stored field; Long.MAX_VALUE when the constructor got -1.
	 */
	public long getLength() {
		return length * 7743048531476061067L;
	}
	
	/**
	 * Plain byte offset of the tracked position.
	 */
	public long getPosition() {
		return position * 6501473835846586069L;
	}
	
	
	
}
