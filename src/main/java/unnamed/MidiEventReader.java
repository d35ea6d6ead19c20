package unnamed;

/**
 * Reads a standard MIDI file (the form MidiTrack rebuilds): the MThd header, then one MTrk chunk
 * per track. Each track keeps its own read position, running status and tick count, so the
 * tracks can be merged in time order: pick nextTrackIndex, goToTrack, readMessage, readDeltaTime,
 * saveTrackPosition.
 * <p>
 * readMessage packs a channel message as status | data1 << 8 | data2 << 16. A tempo change comes
 * back as 255 | microsecondsPerQuarter << 8, the end of a track as 1, and any other meta or
 * system-exclusive event as 0.
 */
public class MidiEventReader {

	/**
	 * Any channel message packs a status byte of at least 128 into its low byte, so a result of 1
	 * can only mean end of track.
	 */
	static final int END_OF_TRACK = 1;

	/**
	 * Only meta events reach this value in the low byte, so no channel message collides with a
	 * tempo result.
	 */
	static final int TEMPO = 255;

	byte[] data;

	/**
	 * Ticks per quarter note, from the header.
	 */
	int division;

	/**
	 * Offset of each track's first event.
	 */
	int[] trackStarts;

	/**
	 * Saved read offset per track; -1 once the track has ended.
	 */
	int[] trackPositions;

	/**
	 * Tick of the next event per track.
	 */
	int[] trackTicks;

	int[] runningStatus;

	/**
	 * Read offset in data for the track last entered with goToTrack.
	 */
	int offset;

	int currentTrack = -1;

	MidiEventReader(byte[] data) {
		this.setData(data);
	}

	MidiEventReader() {
	}

	/**
	 * Scans the chunk headers; a file that is not a MIDI file leaves zero tracks.
	 */
	void setData(byte[] data) {
		this.data = data;
		this.offset = 0;
		int count = 0;
		// At least 14 bytes are needed for the header fields; a header chunk longer than 6 bytes
		// is skipped by its stated length.
		if (data.length >= 14 && this.readInt(0) == 0x4d546864) {
			count = this.readShort(10);
			this.division = this.readShort(12);
			this.offset = 8 + this.readInt(4);
		}

		this.trackStarts = new int[count];
		int track = 0;
		// Stops when a chunk header would run past the data, which can leave fewer tracks than the
		// header counts.
		while (track < count && this.offset + 8 <= data.length) {
			int type = this.readInt(this.offset);
			int length = this.readInt(this.offset + 4);
			this.offset += 8;
			// Chunks of any other type are skipped without using a track slot.
			if (type == 0x4d54726b) {
				this.trackStarts[track++] = this.offset;
			}

			this.offset += length;
		}

		// Trims to the tracks actually found, so every per-track array has trackCount entries.
		if (track < count) {
			int[] starts = new int[track];
			System.arraycopy(this.trackStarts, 0, starts, 0, track);
			this.trackStarts = starts;
		}

		this.trackPositions = new int[this.trackStarts.length];
		this.trackTicks = new int[this.trackStarts.length];
		this.runningStatus = new int[this.trackStarts.length];
		this.rewind();
	}

	/**
	 * Puts every track back at its start, at tick 0.
	 */
	void rewind() {
		for (int track = 0; track < this.trackStarts.length; ++track) {
			this.trackPositions[track] = this.trackStarts[track];
			this.trackTicks[track] = 0;
			this.runningStatus[track] = 0;
		}

		this.currentTrack = -1;
	}

	int trackCount() {
		return this.trackStarts.length;
	}

	int readInt(int at) {
		return (this.data[at] & 255) << 24 | (this.data[at + 1] & 255) << 16 | (this.data[at + 2] & 255) << 8 | this.data[at + 3] & 255;
	}

	int readShort(int at) {
		return (this.data[at] & 255) << 8 | this.data[at + 1] & 255;
	}

	int readByte() {
		return this.data[this.offset++] & 255;
	}

	/**
	 * Reads a variable-length quantity: 7 bits per byte, high bit set on all but the last.
	 */
	int readVarInt() {
		int value = 0;
		int b;
		do {
			b = this.readByte();
			// Example: bytes 0x81 0x00 give 1 << 7 | 0 = 128.
			value = value << 7 | b & 127;
		} while ((b & 128) != 0);

		return value;
	}

	/**
	 * Continues reading track from where it was last saved.
	 */
	void goToTrack(int track) {
		this.currentTrack = track;
		// An ended track has position -1, so readMessage reports end of track again.
		this.offset = this.trackPositions[track];
	}

	void saveTrackPosition(int track) {
		this.trackPositions[track] = this.offset;
	}

	/**
	 * Reads the delta time before the track's next event and adds it to the track's tick.
	 */
	void readDeltaTime(int track) {
		// Ticks are absolute per track, which lets nextTrackIndex compare them across tracks.
		this.trackTicks[track] += this.readVarInt();
	}

	/**
	 * Marks the current track as ended; saveTrackPosition afterwards keeps it ended.
	 */
	void endCurrentTrack() {
		// Only offset changes; the -1 reaches trackPositions on the next saveTrackPosition, which
		// isDone and nextTrackIndex read.
		this.offset = -1;
	}

	/**
	 * True when every track has ended.
	 */
	boolean isDone() {
		for (int track = 0; track < this.trackPositions.length; ++track) {
			if (this.trackPositions[track] >= 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The unfinished track whose next event is earliest; ties go to the lower track. Returns 0
	 * when all have ended.
	 */
	int nextTrackIndex() {
		// Starting at 0 keeps the result a valid index when every track has ended.
		int best = 0;
		int bestTick = Integer.MAX_VALUE;
		for (int track = 0; track < this.trackPositions.length; ++track) {
			if (this.trackPositions[track] >= 0 && this.trackTicks[track] < bestTick) {
				best = track;
				bestTick = this.trackTicks[track];
			}
		}

		return best;
	}

	/**
	 * Reads one event of track at the current offset (see the class comment for the result).
	 * Running past the data counts as the end of the track.
	 */
	int readMessage(int track) {
		if (this.offset < 0 || this.offset >= this.data.length) {
			return END_OF_TRACK;
		}

		int status = this.data[this.offset] & 255;
		// With running status the offset stays on the first data byte.
		if (status < 128) {
			// Running status: the data bytes follow straight away.
			status = this.runningStatus[track];
		} else {
			++this.offset;
		}

		if (status == 0xff) {
			int type = this.readByte();
			int length = this.readVarInt();
			int start = this.offset;
			// The whole payload is skipped before the type is checked, so every meta event leaves
			// the offset past itself.
			this.offset += length;
			if (type == 0x2f) {
				return END_OF_TRACK;
			}

			// A 24-bit big-endian count of microseconds per quarter; bytes 07 A1 20 give 500000.
			// Shifted by 8 it may set the sign bit, so read it back with >>> 8.
			if (type == 0x51 && length >= 3) {
				int tempo = (this.data[start] & 255) << 16 | (this.data[start + 1] & 255) << 8 | this.data[start + 2] & 255;
				return TEMPO | tempo << 8;
			}

			return 0;
		}

		if (status == 0xf0 || status == 0xf7) {
			this.offset += this.readVarInt();
			return 0;
		}

		// Only reached when the track has had no channel status yet.
		if (status < 128) {
			// Data without any status before it: skip the byte.
			++this.offset;
			return 0;
		}

		// Only channel messages set running status; meta and system-exclusive events leave it as
		// it was.
		this.runningStatus[track] = status;
		int command = status & 0xf0;
		int first = this.readByte();
		// Program change and channel pressure have one data byte, all others two.
		if (command == 0xc0 || command == 0xd0) {
			return status | first << 8;
		}

		int second = this.readByte();
		return status | first << 8 | second << 16;
	}
}
