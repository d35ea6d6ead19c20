package unnamed;

/**
 * A Vorbis floor of type 1, read from the decoder's bit stream at construction (the setup).
 * decode reads one packet's floor values and reports whether the floor is in use; synthesize
 * then draws the floor curve from those values and multiplies the spectrum by it. The packet
 * state is kept here, so a floor serves one packet at a time.
 */
public class VorbisFloor {

	/**
	 * Ranges of the floor values for multipliers 1 to 4.
	 */
	static final int[] RANGES = {256, 128, 86, 64};

	/**
	 * Linear amplitude for each of the 256 floor levels: a geometric scale from 1.0649863e-07 at
	 * level 0 to 1 at level 255.
	 */
	static float[] inverseDbTable;

	int[] partitionClasses;

	int[] classDimensions;

	int[] classSubclasses;

	int[] classMasterbooks;

	int[][] subclassBooks;

	int multiplier;

	/**
	 * X positions of the floor points, two end points first.
	 */
	int[] xList;

	/**
	 * Point indices ordered by x.
	 */
	int[] sortedOrder;

	int[] lowNeighbours;

	int[] highNeighbours;

	/**
	 * The current packet's point values.
	 */
	int[] yList;

	boolean[] used;

	VorbisFloor() {
		// The table is built by the first floor and then shared by all floors.
		if (inverseDbTable == null) {
			inverseDbTable = new float[256];
			for (int level = 0; level < 256; ++level) {
				// Level 255 gives an exponent of 0, so 1.0; level 0 gives the full 1.0649863e-7.
				inverseDbTable[level] = (float) Math.pow(1.0649863E-7D, (double) (255 - level) / 255.0D);
			}
		}

		// Skips the 16-bit floor type field; what follows is read as floor type 1.
		VorbisDecoder.readBits(16);
		// Up to 31 partitions. With none, maxClass stays -1, the class arrays are empty, and the
		// floor has only its two end points.
		int partitions = VorbisDecoder.readBits(5);
		this.partitionClasses = new int[partitions];
		int maxClass = -1;
		for (int partition = 0; partition < partitions; ++partition) {
			this.partitionClasses[partition] = VorbisDecoder.readBits(4);
			maxClass = Math.max(maxClass, this.partitionClasses[partition]);
		}

		this.classDimensions = new int[maxClass + 1];
		this.classSubclasses = new int[maxClass + 1];
		this.classMasterbooks = new int[maxClass + 1];
		this.subclassBooks = new int[maxClass + 1][];
		for (int type = 0; type <= maxClass; ++type) {
			// Each class has 1 to 8 dimensions.
			this.classDimensions[type] = VorbisDecoder.readBits(3) + 1;
			// 0 to 3 subclass bits select among 1, 2, 4 or 8 books.
			int subclasses = this.classSubclasses[type] = VorbisDecoder.readBits(2);
			if (subclasses != 0) {
				this.classMasterbooks[type] = VorbisDecoder.readBits(8);
			}

			this.subclassBooks[type] = new int[1 << subclasses];
			for (int sub = 0; sub < 1 << subclasses; ++sub) {
				// Stored minus one, so -1 means no book; decode then writes 0 for that point.
				this.subclassBooks[type][sub] = VorbisDecoder.readBits(8) - 1;
			}
		}

		// The multiplier is 1 to 4, an index into RANGES and a scale for the final levels.
		this.multiplier = VorbisDecoder.readBits(2) + 1;
		int rangeBits = VorbisDecoder.readBits(4);
		int count = 2;
		for (int partition = 0; partition < partitions; ++partition) {
			count += this.classDimensions[this.partitionClasses[partition]];
		}

		this.xList = new int[count];
		this.xList[0] = 0;
		// The right end point. For example, 8 range bits put it at x 256; every listed x is below
		// it.
		this.xList[1] = 1 << rangeBits;
		int point = 2;
		for (int partition = 0; partition < partitions; ++partition) {
			int dimensions = this.classDimensions[this.partitionClasses[partition]];
			for (int index = 0; index < dimensions; ++index) {
				this.xList[point++] = VorbisDecoder.readBits(rangeBits);
			}
		}

		this.sortedOrder = new int[count];
		for (int index = 0; index < count; ++index) {
			this.sortedOrder[index] = index;
		}

		// Insertion sort by x; the list is short.
		for (int index = 1; index < count; ++index) {
			int value = this.sortedOrder[index];
			int at = index - 1;
			// The strict > keeps points with equal x in their read order, so the sort is stable.
			while (at >= 0 && this.xList[this.sortedOrder[at]] > this.xList[value]) {
				this.sortedOrder[at + 1] = this.sortedOrder[at];
				--at;
			}

			this.sortedOrder[at + 1] = value;
		}

		// For each point, the earlier points closest below and above it in x.
		this.lowNeighbours = new int[count];
		this.highNeighbours = new int[count];
		for (int index = 2; index < count; ++index) {
			// The defaults are the two end points, at x 0 and 1 << rangeBits, so every point
			// between them has both neighbours. lowX is -1 so that x 0 counts.
			int low = 0;
			int high = 1;
			int lowX = -1;
			int highX = Integer.MAX_VALUE;
			for (int other = 0; other < index; ++other) {
				int x = this.xList[other];
				if (x < this.xList[index] && x > lowX) {
					low = other;
					lowX = x;
				}

				if (x > this.xList[index] && x < highX) {
					high = other;
					highX = x;
				}
			}

			this.lowNeighbours[index] = low;
			this.highNeighbours[index] = high;
		}

		this.yList = new int[count];
		this.used = new boolean[count];
	}

	/**
	 * Reads this packet's floor values. False means the floor is unused and the block is silent.
	 */
	boolean decode() {
		// A 0 bit marks the floor unused for this packet; nothing more is read.
		if (VorbisDecoder.readBit() == 0) {
			return false;
		}

		int range = RANGES[this.multiplier - 1];
		int bits = BitUtil.floorLog2(range - 1);
		this.yList[0] = VorbisDecoder.readBits(bits);
		this.yList[1] = VorbisDecoder.readBits(bits);
		int point = 2;
		for (int partition = 0; partition < this.partitionClasses.length; ++partition) {
			int type = this.partitionClasses[partition];
			int dimensions = this.classDimensions[type];
			int subclassBits = this.classSubclasses[type];
			int mask = (1 << subclassBits) - 1;
			int choice = 0;
			if (subclassBits > 0) {
				// The master book's entry packs one subclass choice per dimension, lowest bits
				// first. With 2 bits, a choice of 13 gives subclass 1, then 3.
				choice = VorbisDecoder.residueSetups[this.classMasterbooks[type]].readEntry();
			}

			for (int index = 0; index < dimensions; ++index) {
				int book = this.subclassBooks[type][choice & mask];
				choice >>>= subclassBits;
				// A dimension with no book reads nothing and holds 0.
				this.yList[point++] = book >= 0 ? VorbisDecoder.residueSetups[book].readEntry() : 0;
			}
		}

		return true;
	}

	/**
	 * The y on the line from (x0, y0) to (x1, y1) at x, rounded towards y0.
	 */
	static int pointOnLine(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// x1 must be greater than x0; neighbours always satisfy this. For example, from (0, 10) to
		// (10, 0) at x 3, the offset is 10 * 3 / 10 = 3, giving 7.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Multiplies spectrum[x] by the level of the line from (x0, y0) to (x1, y1), for x0 <= x < x1
	 * and x < length.
	 */
	static void applyLine(int x0, int y0, int x1, int y1, float[] spectrum, int length) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		// This is a Bresenham walk. For example, from (0, 0) to (4, 6): base 1, step 2, remainder
		// 2, so y runs 0, 1, 3, 4, and x1 itself is not drawn.
		int base = dy / dx;
		int step = dy < 0 ? base - 1 : base + 1;
		int remainder = Math.abs(dy) - Math.abs(base) * dx;
		int error = 0;
		int y = y0;
		if (x0 < length) {
			// & 255 keeps the level inside the 256-entry table, even for scaled values.
			spectrum[x0] *= inverseDbTable[y & 255];
		}

		for (int x = x0 + 1; x < x1 && x < length; ++x) {
			error += remainder;
			if (error >= dx) {
				error -= dx;
				y += step;
			} else {
				y += base;
			}

			spectrum[x] *= inverseDbTable[y & 255];
		}
	}

	/**
	 * Turns the packet's values into the floor curve and multiplies spectrum[0..length) by it.
	 */
	void synthesize(float[] spectrum, int length) {
		int count = this.xList.length;
		int range = RANGES[this.multiplier - 1];
		this.used[0] = true;
		this.used[1] = true;
		for (int point = 2; point < count; ++point) {
			int low = this.lowNeighbours[point];
			int high = this.highNeighbours[point];
			int predicted = pointOnLine(this.xList[low], this.yList[low], this.xList[high], this.yList[high], this.xList[point]);
			int value = this.yList[point];
			// The window of values that sit symmetrically around the prediction is twice the
			// smaller room. For example, with range 256 and prediction 100, the room is 200.
			int highRoom = range - predicted;
			int room = (highRoom < predicted ? highRoom : predicted) << 1;
			// Neighbours are always earlier points, so a point marked unused here can still be
			// marked used by a later point that leans on it.
			if (value != 0) {
				this.used[low] = true;
				this.used[high] = true;
				this.used[point] = true;
				if (value >= room) {
					// Past the symmetric window, values count from the side with more room. With
					// prediction 200, high room is 56, and value 120 gives 200 - 120 + 56 - 1 =
					// 135.
					this.yList[point] = highRoom > predicted ? value : predicted - value + highRoom - 1;
				} else {
					// Odd values go below the prediction and even ones above: 5 gives 100 - 3 =
					// 97, and 4 gives 102.
					this.yList[point] = (value & 1) != 0 ? predicted - (value + 1) / 2 : predicted + value / 2;
				}
			} else {
				this.used[point] = false;
				this.yList[point] = predicted;
			}
		}

		int lastX = 0;
		// The stable sort puts point 0, at x 0, first.
		int lastY = this.yList[this.sortedOrder[0]] * this.multiplier;
		for (int index = 1; index < count; ++index) {
			int point = this.sortedOrder[index];
			if (this.used[point]) {
				int x = this.xList[point];
				int y = this.yList[point] * this.multiplier;
				// Points at an x already reached draw nothing; only their level carries forward.
				if (x > lastX) {
					applyLine(lastX, lastY, x, y, spectrum, length);
				}

				lastX = x;
				lastY = y;
			}
		}

		// Beyond the last used point, the spectrum keeps that point's level to the end.
		float level = inverseDbTable[lastY & 255];
		for (int x = lastX; x < length; ++x) {
			spectrum[x] *= level;
		}
	}
}
