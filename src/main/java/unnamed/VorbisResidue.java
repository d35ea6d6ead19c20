package unnamed;

/**
 * A Vorbis residue of type 0, 1 or 2, read from the decoder's bit stream at construction (the
 * setup). decode reads one packet's residue vectors for the single channel into the spectrum.
 * With one channel, type 2 reads exactly like type 1.
 */
public class VorbisResidue {

	int type;

	int begin;

	int end;

	int partitionSize;

	int classifications;

	int classbook;

	/**
	 * Codebook per classification and pass, or -1 when that pass reads nothing for it.
	 */
	int[][] books;

	VorbisResidue() {
		this.type = VorbisDecoder.readBits(16);
		this.begin = VorbisDecoder.readBits(24);
		this.end = VorbisDecoder.readBits(24);
		// Stored plus one, so the size is 1 or more and decode can divide by it.
		this.partitionSize = VorbisDecoder.readBits(24) + 1;
		// Plus one gives 1 to 64 classifications, so the modulo in decode never divides by zero.
		this.classifications = VorbisDecoder.readBits(6) + 1;
		this.classbook = VorbisDecoder.readBits(8);
		int[] cascades = new int[this.classifications];
		for (int index = 0; index < this.classifications; ++index) {
			int low = VorbisDecoder.readBits(3);
			int high = VorbisDecoder.readBit() != 0 ? VorbisDecoder.readBits(5) : 0;
			// Three low bits, then five optional high bits above them: low 5 with high 1 gives 13,
			// which sets passes 0, 2 and 3.
			cascades[index] = high << 3 | low;
		}

		this.books = new int[this.classifications][8];
		for (int index = 0; index < this.classifications; ++index) {
			for (int pass = 0; pass < 8; ++pass) {
				this.books[index][pass] = (cascades[index] & 1 << pass) != 0 ? VorbisDecoder.readBits(8) : -1;
			}
		}
	}

	/**
	 * Clears spectrum[0..length) and, unless the block is silent, adds the packet's residue to it.
	 */
	void decode(float[] spectrum, int length, boolean silent) {
		for (int index = 0; index < length; ++index) {
			spectrum[index] = 0.0F;
		}

		if (silent) {
			return;
		}

		// Both ends are clamped to the block, so a range running past length reads only the part
		// inside it.
		int from = Math.min(this.begin, length);
		int to = Math.min(this.end, length);
		// A trailing piece shorter than a partition is not read: 100 samples with size 32 give 3
		// partitions.
		int partitions = (to - from) / this.partitionSize;
		if (partitions <= 0) {
			return;
		}

		Codebook classes = VorbisDecoder.residueSetups[this.classbook];
		int perWord = classes.dimensions;
		// Padded by one word, since the last classification word may fill entries past the final
		// partition.
		int[] chosen = new int[partitions + perWord];
		for (int pass = 0; pass < 8; ++pass) {
			int partition = 0;
			while (partition < partitions) {
				if (pass == 0) {
					// Classifications are read only in pass 0, and later passes reuse chosen.
					// Digits come most significant first: with 3 classes and 2 per word, word 5
					// gives 1 then 2.
					int word = classes.readEntry();
					for (int index = perWord - 1; index >= 0; --index) {
						chosen[partition + index] = word % this.classifications;
						word /= this.classifications;
					}
				}

				for (int index = 0; index < perWord && partition < partitions; ++index) {
					int book = this.books[chosen[partition]][pass];
					if (book >= 0) {
						this.readPartition(VorbisDecoder.residueSetups[book], spectrum, from + partition * this.partitionSize);
					}

					++partition;
				}
			}
		}
	}

	void readPartition(Codebook book, float[] spectrum, int offset) {
		int dimensions = book.dimensions;
		if (this.type == 0) {
			// Interleaved: vector k lands every step samples.
			int step = this.partitionSize / dimensions;
			for (int index = 0; index < step; ++index) {
				float[] vector = book.readVector();
				for (int k = 0; k < dimensions; ++k) {
					spectrum[offset + index + k * step] += vector[k];
				}
			}
		} else {
			int index = 0;
			while (index < this.partitionSize) {
				float[] vector = book.readVector();
				// Vectors lie end to end, and the last one is cut at the partition's end.
				for (int k = 0; k < dimensions && index < this.partitionSize; ++k) {
					spectrum[offset + index++] += vector[k];
				}
			}
		}
	}
}
