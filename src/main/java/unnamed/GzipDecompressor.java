/*
 * Inflates a gzip member held in a Buffer into a caller-sized byte array, using one raw-deflate
 * Inflater that each instance makes on first use. Both decompress methods check the two magic
 * bytes at the buffer's decoded offset. They feed the deflate body to the Inflater and reset it
 * after both success and failure, so the next call starts clean.
 */
package unnamed;

import java.util.zip.Inflater;

import net.runelite.rs.api.RSGZipDecompressor;

public class GzipDecompressor implements RSGZipDecompressor {
   Inflater inflater;

    public void decompressChecked(Buffer buffer, byte[] output, int guard) {
		try {
			// 31 and -117 are the gzip magic bytes 0x1F and 0x8B, read at buffer.offset decoded by
			// its multiplier.
			if(buffer.array[-1969198767 * buffer.offset] != 31) {
				throw new RuntimeException("");
			} else if(guard <= 169329993) {
				throw new IllegalStateException();
			} else if(-117 != buffer.array[1 + buffer.offset * -1969198767]) {
				throw new RuntimeException("");
			} else {
				if(this.inflater == null) {
					// The true flag makes the Inflater expect raw deflate data with no zlib
					// wrapper, which is why the gzip header is skipped by hand.
					this.inflater = new Inflater(true);
				}

				// skip the 10-byte gzip header and the 8-byte trailer
				try {
					// The body runs to the array's end less 8, not to any write limit; with offset
					// 0 and a 100-byte array, input starts at 10 with length 82.
					this.inflater.setInput(buffer.array, -1969198767 * buffer.offset + 10, buffer.array.length - (-1969198767 * buffer.offset + 10 + 8));
					this.inflater.inflate(output);
				} catch (Exception ex) {
					this.inflater.reset();
					throw new RuntimeException("");
				}

				this.inflater.reset();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "rr.h(" + ')');
		}
	}

   public GzipDecompressor() {
      this(-1, 1000000, 1000000);
   }

   GzipDecompressor(int level, int bufferSize, int chunkSize) {
	}

   public void decompress(Buffer buffer, byte[] output) {
		if(buffer.array[-1969198767 * buffer.offset] != 31) {
			throw new RuntimeException("");
		} else if(-117 != buffer.array[1 + buffer.offset * -1969198767]) {
			throw new RuntimeException("");
		} else {
			if(this.inflater == null) {
				this.inflater = new Inflater(true);
			}

			try {
				this.inflater.setInput(buffer.array, -1969198767 * buffer.offset + 10, buffer.array.length - (-1969198767 * buffer.offset + 10 + 8));
				this.inflater.inflate(output);
			} catch (Exception ex) {
				this.inflater.reset();
				throw new RuntimeException("");
			}

			this.inflater.reset();
		}
	}
}
