/*
 * Parses one music patch from an archive file into per-key tables for 128 keys (pitchBends,
 * volumes, pans, tuningIndices, archiveIds, tones) and then resolves each key's archive id to a
 * RawSound through a SoundCache. loadPatch fetches the bytes, and the constructor decodes them in
 * one fixed order of run-length lists, delta-coded values and envelopes. A load method may be
 * called again after returning false: each found sound zeroes its key's id, so later calls retry
 * only the keys still missing. The id-clearing methods null archiveIds, after which load calls
 * fail.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatch;

public class MusicPatch extends BaseNode implements RSMusicPatch {

	int duration;
	/**
	 * Filled by the load methods; null for keys without an id or whose sound has not been found
	 * yet.
	 */
	RawSound[] instruments;
	/**
	 * Low and high bytes come from two delta-coded passes, and bit 15 comes from the key's archive
	 * id.
	 */
	short[] pitchBends;
	MusicPatchNode[] tones;
	public static final int DEFAULT_PATCH_LENGTH = 38;
	byte[] volumes;
	byte[] tuningIndices;
	/**
	 * Per-key stored id: 0 means no sound or already loaded; otherwise bit 0 of id - 1 chooses
	 * sample (0) or tone (1) and (id - 1) >> 2 is the cache index.
	 */
	int[] archiveIds;
	byte[] pans;

	/**
	 * Drops the pending ids; a later load call then throws NullPointerException at the first key
	 * its filter admits. resetIds, discardIds and freeIds do the same.
	 */
	void clearIds() {
		this.archiveIds = null;
	}

	/**
	 * Walks the 128 keys, skipping keys whose filter byte is 0 when a filter is given and keys
	 * whose id is 0. Consecutive keys with the same id reuse the sound looked up for the first of
	 * them. Returns false when any lookup came back null. check must be below -217689518,
	 * otherwise IllegalStateException is thrown at key 0.
	 */
	boolean loadInstruments(SoundCache cache, byte[] filter, int[] rates, int check) {
		try {
			boolean loaded = true;
			int previousId = 0;
			RawSound sound = null;
			for (int key = 0; key < 128; key++) {
				if (check >= -217689518) {
					throw new IllegalStateException();
				}
				if (filter != null) {
					if (check >= -217689518) {
						throw new IllegalStateException();
					}
					if (0 == filter[key]) {
						continue;
					}
					if (check >= -217689518) {
						throw new IllegalStateException();
					}
				}
				int id = this.archiveIds[key];
				if (id == 0) {
					if (check >= -217689518) {
						throw new IllegalStateException();
					}
				} else {
					if (id != previousId) {
						if (check >= -217689518) {
							throw new IllegalStateException();
						}
						previousId = id;
						// Ids are stored one above the encoded value so that 0 can mean no sound;
						// e.g. stored 10 becomes 9, which is odd, so tone 9 >> 2 = 2 is loaded.
						id--;
						if (0 == (id & 1)) {
							if (check >= -217689518) {
								throw new IllegalStateException();
							}
							sound = cache.loadSampleIndexed(id >> 2, rates, 112511764);
						} else {
							sound = cache.loadToneIndexed(id >> 2, rates, 1767210019);
						}
						if (null == sound) {
							if (check >= -217689518) {
								throw new IllegalStateException();
							}
							loaded = false;
						}
					}
					// Only a found sound clears the id; a null lookup leaves archiveIds[key] set
					// so the next call tries it again.
					if (sound != null) {
						this.instruments[key] = sound;
						this.archiveIds[key] = 0;
					}
				}
			}
			return loaded;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, new StringBuilder().append("kl.e(").append(')').toString());
		}
	}

	void clearIdsChecked(int check) {
		try {
			this.archiveIds = null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, new StringBuilder().append("kl.v(").append(')').toString());
		}
	}

	/**
	 * A null file yields null rather than an empty patch.
	 */
	static MusicPatch loadPatch(Archive archive, int id) {
		byte[] data = archive.getFile(id, 1620075456);
		if (data == null) {
			return null;
		} else {
			return new MusicPatch(data);
		}
	}

	/**
	 * Same as loadPatch apart from the tag passed to getFile.
	 */
	static MusicPatch loadPatchAlt(Archive archive, int id) {
		byte[] data = archive.getFile(id, 2107874143);
		if (data == null) {
			return null;
		} else {
			return new MusicPatch(data);
		}
	}

	void resetIds() {
		this.archiveIds = null;
	}

	MusicPatch(byte[] data) {
		this.instruments = new RawSound[128];
		this.pitchBends = new short[128];
		this.tones = new MusicPatchNode[128];
		this.volumes = new byte[128];
		this.tuningIndices = new byte[128];
		this.archiveIds = new int[128];
		this.pans = new byte[128];
		Buffer buffer = new Buffer(data);
		// zero-terminated run lengths, followed by the values they apply to
		int count = 0;
		while (buffer.array[buffer.offset * -1969198767 + count] != 0) {
			count++;
		}
		byte[] tuningRuns = new byte[count];
		for (int index = 0; index < count; index++) {
			tuningRuns[index] = buffer.readByte(-1044356173);
		}
		// Steps over the zero that ended the run list. count becomes runs + 1, the number of
		// tuning value bytes, which are skipped here and read later from tuningOffset, once the
		// ids show which keys need them.
		buffer.offset -= 1353154639;
		count++;
		int tuningOffset = -1969198767 * buffer.offset;
		buffer.offset += count * -1353154639;
		count = 0;
		while (0 != buffer.array[count + buffer.offset * -1969198767]) {
			count++;
		}
		byte[] panRuns = new byte[count];
		for (int index = 0; index < count; index++) {
			panRuns[index] = buffer.readByte(-1759049152);
		}
		buffer.offset -= 1353154639;
		count++;
		// Pans use the same layout: their values start at panOffset and are consumed only by the
		// pan pass below.
		int panOffset = -1969198767 * buffer.offset;
		buffer.offset += count * -1353154639;
		count = 0;
		while (buffer.array[count + buffer.offset * -1969198767] != 0) {
			count++;
		}
		byte[] toneRuns = new byte[count];
		for (int index = 0; index < count; index++) {
			toneRuns[index] = buffer.readByte(2084685425);
		}
		buffer.offset -= 1353154639;
		count++;
		// One entry per tone run plus one for the final open-ended run; entry 0 stays 0 and entry
		// 1 is set to 1.
		byte[] toneIndices = new byte[count];
		int toneCount;
		if (count > 1) {
			toneIndices[1] = 1;
			int current = 1;
			toneCount = 2;
			for (int index = 2; index < count; index++) {
				// 0 opens a new node numbered toneCount; any other value names an existing node,
				// and values at or below the current node are shifted down by one, so the current
				// node cannot be named again. E.g. with current 2, byte 1 selects node 0, byte 2
				// node 1 and byte 3 node 3.
				int value = buffer.readUnsignedByte((byte) -70);
				if (value == 0) {
					current = toneCount++;
				} else {
					if (value <= current) {
						value--;
					}
					current = value;
				}
				toneIndices[index] = (byte) current;
			}
		} else {
			// With no tone runs, count is 1 and every key with an id gets the single node 0.
			toneCount = count;
		}
		MusicPatchNode[] nodes = new MusicPatchNode[toneCount];
		MusicPatchNode node;
		for (int index = 0; index < nodes.length; index++) {
			nodes[index] = node = new MusicPatchNode();
			// A nonzero length allocates pairs whose odd bytes and even points are filled in later
			// passes; data gets one extra pair and its byte 1 is set to 64.
			int patchLength = buffer.readUnsignedByte((byte) -20);
			if (patchLength > 0) {
				node.patchBytes = new byte[patchLength * 2];
			}
			int dataLength = buffer.readUnsignedByte((byte) -71);
			if (dataLength > 0) {
				node.data = new byte[dataLength * 2 + 2];
				node.data[1] = 64;
			}
		}
		int volumeLength = buffer.readUnsignedByte((byte) -106);
		byte[] volumeEnvelope = volumeLength > 0 ? new byte[2 * volumeLength] : null;
		int panLength = buffer.readUnsignedByte((byte) -1);
		byte[] panEnvelope = panLength > 0 ? new byte[panLength * 2] : null;
		int idRunCount = 0;
		// Id run list, zero-terminated like the others; its values are read inline by the id pass
		// rather than from a saved offset.
		while (buffer.array[-1969198767 * buffer.offset + idRunCount] != 0) {
			idRunCount++;
		}
		byte[] idRuns = new byte[idRunCount];
		for (int index = 0; index < idRunCount; index++) {
			idRuns[index] = buffer.readByte(-424926614);
		}
		buffer.offset -= 1353154639;
		idRunCount++;
		int total = 0;
		int key;
		// Low bytes are deltas added to a running total, so bytes 3, 0, 2 give 3, 3, 5; the next
		// loop does the same for the high byte.
		for (key = 0; key < 128; key++) {
			total += buffer.readUnsignedByte((byte) -32);
			this.pitchBends[key] = (short) total;
		}
		total = 0;
		for (key = 0; key < 128; key++) {
			total += buffer.readUnsignedByte((byte) -80);
			this.pitchBends[key] = (short) (this.pitchBends[key] + (total << 8));
		}
		// Each id run reads one readShortSmart id shared by its keys. After the last listed run,
		// remaining becomes -1 and never returns to 0, so the final id covers every remaining key.
		// Bit 1 of id - 1 becomes bit 15 of the key's pitch bend.
		int remaining = 0;
		int runIndex = 0;
		int value = 0;
		for (key = 0; key < 128; key++) {
			if (0 == remaining) {
				if (runIndex < idRuns.length) {
					remaining = idRuns[runIndex++];
				} else {
					remaining = -1;
				}
				value = buffer.readShortSmart(615593658);
			}
			this.pitchBends[key] = (short) (this.pitchBends[key] + ((value - 1 & 2) << 14));
			this.archiveIds[key] = value;
			remaining--;
		}
		remaining = 0;
		runIndex = 0;
		value = 0;
		for (key = 0; key < 128; key++) {
			if (this.archiveIds[key] != 0) {
				if (remaining == 0) {
					if (runIndex < tuningRuns.length) {
						remaining = tuningRuns[runIndex++];
					} else {
						remaining = -1;
					}
					// Tuning and pan values are fetched only for keys with an id, so their runs
					// count such keys, not all 128; the stored byte is one above the tuning index.
					value = buffer.array[tuningOffset++] - 1;
				}
				this.tuningIndices[key] = (byte) value;
				remaining--;
			}
		}
		remaining = 0;
		runIndex = 0;
		value = 0;
		for (key = 0; key < 128; key++) {
			if (this.archiveIds[key] != 0) {
				if (remaining == 0) {
					if (runIndex < panRuns.length) {
						remaining = panRuns[runIndex++];
					} else {
						remaining = -1;
					}
					// Precedence makes this (b + 16) << 2, so byte 0 gives pan 64 and byte -16
					// gives 0.
					value = buffer.array[panOffset++] + 16 << 2;
				}
				this.pans[key] = (byte) value;
				remaining--;
			}
		}
		remaining = 0;
		runIndex = 0;
		MusicPatchNode currentNode = null;
		for (key = 0; key < 128; key++) {
			if (this.archiveIds[key] != 0) {
				if (0 == remaining) {
					// The node is picked before runIndex advances, so run n uses toneIndices[n]
					// and the open-ended tail uses the last entry.
					currentNode = nodes[toneIndices[runIndex]];
					if (runIndex < toneRuns.length) {
						remaining = toneRuns[runIndex++];
					} else {
						remaining = -1;
					}
				}
				this.tones[key] = currentNode;
				remaining--;
			}
		}
		remaining = 0;
		runIndex = 0;
		value = 0;
		// Volumes follow the id runs over all keys. A byte, plus one, is read only when the run's
		// first key has a positive id; otherwise the run repeats the previous value (0 before any
		// read).
		for (key = 0; key < 128; key++) {
			if (0 == remaining) {
				if (runIndex < idRuns.length) {
					remaining = idRuns[runIndex++];
				} else {
					remaining = -1;
				}
				if (this.archiveIds[key] > 0) {
					value = buffer.readUnsignedByte((byte) -83) + 1;
				}
			}
			this.volumes[key] = (byte) value;
			remaining--;
		}
		this.duration = (buffer.readUnsignedByte((byte) -122) + 1) * -1865690179;
		for (key = 0; key < toneCount; key++) {
			node = nodes[key];
			if (null != node.patchBytes) {
				// The bytes are laid out field by field across all nodes: odd bytes of patchBytes
				// and data first, then the envelopes' odd bytes, then the even positions.
				for (int index = 1; index < node.patchBytes.length; index += 2) {
					node.patchBytes[index] = buffer.readByte(-1348929127);
				}
			}
			if (node.data != null) {
				// Only the odd bytes from index 3 to length - 3 are read: byte 1 keeps its preset
				// 64 and the last pair's odd byte stays 0.
				for (int index = 3; index < node.data.length - 2; index += 2) {
					node.data[index] = buffer.readByte(1309010175);
				}
			}
		}
		if (volumeEnvelope != null) {
			for (int index = 1; index < volumeEnvelope.length; index += 2) {
				volumeEnvelope[index] = buffer.readByte(-1812254543);
			}
		}
		if (panEnvelope != null) {
			for (int index = 1; index < panEnvelope.length; index += 2) {
				panEnvelope[index] = buffer.readByte(1992385483);
			}
		}
		for (key = 0; key < toneCount; key++) {
			node = nodes[key];
			if (null != node.data) {
				int point = 0;
				for (int index = 2; index < node.data.length; index += 2) {
					// Positions are cumulative deltas plus one, so bytes 0, 4 give points 1, 6;
					// position 0 of data stays 0.
					point += buffer.readUnsignedByte((byte) -14);
					point += 1;
					node.data[index] = (byte) point;
				}
			}
		}
		for (key = 0; key < toneCount; key++) {
			node = nodes[key];
			if (null != node.patchBytes) {
				int point = 0;
				for (int index = 2; index < node.patchBytes.length; index += 2) {
					point += buffer.readUnsignedByte((byte) -59);
					point += 1;
					node.patchBytes[index] = (byte) point;
				}
			}
		}
		// scale volumes by the interpolated volume envelope
		if (volumeEnvelope != null) {
			// Only the first point is absolute. Keys before it use its factor, keys between points
			// a factor stepped toward the next point's factor, and keys from the last point on use
			// the last factor. Each scaling is (volume * factor + 32) >> 6, so 64 keeps a volume
			// and 32 halves it: 100 becomes (3200 + 32) >> 6 = 50.
			int point = buffer.readUnsignedByte((byte) -96);
			volumeEnvelope[0] = (byte) point;
			for (int index = 2; index < volumeEnvelope.length; index += 2) {
				point += buffer.readUnsignedByte((byte) -23);
				point += 1;
				volumeEnvelope[index] = (byte) point;
			}
			byte start = volumeEnvelope[0];
			byte factor = volumeEnvelope[1];
			for (int index = 0; index < start; index++) {
				this.volumes[index] = (byte) (this.volumes[index] * factor + 32 >> 6);
			}
			for (int index = 2; index < volumeEnvelope.length; index += 2) {
				byte end = volumeEnvelope[index];
				byte endFactor = volumeEnvelope[1 + index];
				// accumulated starts at span * factor + span / 2 and grows by endFactor - factor
				// per note, so dividing by the span moves the per-note factor from factor toward
				// endFactor.
				int accumulated = (end - start) / 2 + (end - start) * factor;
				for (int note = start; note < end; note++) {
					int scale = HorizontalAlignment.divideRounded(accumulated, end - start, (short) -3876);
					this.volumes[note] = (byte) (scale * this.volumes[note] + 32 >> 6);
					accumulated += endFactor - factor;
				}
				start = end;
				factor = endFactor;
			}
			for (int index = start; index < 128; index++) {
				this.volumes[index] = (byte) (factor * this.volumes[index] + 32 >> 6);
			}
			Object released = null;
		}
		// shift pans by the interpolated pan envelope, clamped to 0..128
		if (panEnvelope != null) {
			int point = buffer.readUnsignedByte((byte) -2);
			panEnvelope[0] = (byte) point;
			for (int index = 2; index < panEnvelope.length; index += 2) {
				point += buffer.readUnsignedByte((byte) -46);
				point += 1;
				panEnvelope[index] = (byte) point;
			}
			byte start = panEnvelope[0];
			// Each envelope value is doubled into a shift, e.g. 5 adds 10 to a key's unsigned pan;
			// keys before, between and after the points are split as for volumes.
			int shift = panEnvelope[1] << 1;
			for (int index = 0; index < start; index++) {
				int pan = shift + (this.pans[index] & 255);
				if (pan < 0) {
					pan = 0;
				}
				if (pan > 128) {
					pan = 128;
				}
				this.pans[index] = (byte) pan;
			}
			for (int index = 2; index < panEnvelope.length; index += 2) {
				byte end = panEnvelope[index];
				int endShift = panEnvelope[1 + index] << 1;
				int accumulated = shift * (end - start) + (end - start) / 2;
				for (int note = start; note < end; note++) {
					int pan = HorizontalAlignment.divideRounded(accumulated, end - start, (short) -26282) + (this.pans[note] & 255);
					if (pan < 0) {
						pan = 0;
					}
					if (pan > 128) {
						pan = 128;
					}
					this.pans[note] = (byte) pan;
					accumulated += endShift - shift;
				}
				start = end;
				shift = endShift;
			}
			for (int index = start; index < 128; index++) {
				int pan = shift + (this.pans[index] & 255);
				if (pan < 0) {
					pan = 0;
				}
				if (pan > 128) {
					pan = 128;
				}
				this.pans[index] = (byte) pan;
			}
			Object released = null;
		}
		// Node settings come last, one pass per field across all nodes. flags is read only for
		// nodes with patchBytes, loopStart only with data, position only with a nonzero offset,
		// volume only with a nonzero pitch and length only with a nonzero volume, so each pass
		// depends on earlier ones.
		for (key = 0; key < toneCount; key++) {
			nodes[key].offset = buffer.readUnsignedByte((byte) -93) * -1447767747;
		}
		for (key = 0; key < toneCount; key++) {
			node = nodes[key];
			if (null != node.patchBytes) {
				node.flags = buffer.readUnsignedByte((byte) -21) * 1366538605;
			}
			if (node.data != null) {
				node.loopStart = buffer.readUnsignedByte((byte) -128) * 530011597;
			}
			if (node.offset * 1681362453 > 0) {
				node.position = buffer.readUnsignedByte((byte) -111) * -1730564673;
			}
		}
		for (key = 0; key < toneCount; key++) {
			nodes[key].pitch = buffer.readUnsignedByte((byte) -20) * -235320285;
		}
		for (key = 0; key < toneCount; key++) {
			node = nodes[key];
			if (-258489461 * node.pitch > 0) {
				node.volume = buffer.readUnsignedByte((byte) -44) * 680845895;
			}
		}
		for (key = 0; key < toneCount; key++) {
			node = nodes[key];
			if (-1877072009 * node.volume > 0) {
				node.length = buffer.readUnsignedByte((byte) -37) * 421061673;
			}
		}
	}

	void discardIds() {
		this.archiveIds = null;
	}

	/**
	 * Same walk as loadInstruments without the check argument: skips filtered and zero-id keys,
	 * reuses the sound across runs of equal ids and returns false when any lookup fails, leaving
	 * those ids for a retry.
	 */
	boolean loadInstrumentsChecked(SoundCache cache, byte[] filter, int[] rates) {
		boolean loaded = true;
		int previousId = 0;
		RawSound sound = null;
		for (int key = 0; key < 128; key++) {
			if (filter == null || 0 != filter[key]) {
				int id = this.archiveIds[key];
				if (id != 0) {
					if (id != previousId) {
						previousId = id;
						id--;
						if (0 == (id & 1)) {
							sound = cache.loadSampleIndexed(id >> 2, rates, 112511764);
						} else {
							sound = cache.loadToneIndexed(id >> 2, rates, 1767210019);
						}
						if (null == sound) {
							loaded = false;
						}
					}
					if (sound != null) {
						this.instruments[key] = sound;
						this.archiveIds[key] = 0;
					}
				}
			}
		}
		return loaded;
	}

	/**
	 * Performs the same steps as loadInstrumentsChecked.
	 */
	boolean loadInstrumentsLimit(SoundCache cache, byte[] filter, int[] rates) {
		boolean loaded = true;
		int previousId = 0;
		RawSound sound = null;
		for (int key = 0; key < 128; key++) {
			if (filter == null || 0 != filter[key]) {
				int id = this.archiveIds[key];
				if (id != 0) {
					if (id != previousId) {
						previousId = id;
						id--;
						if (0 == (id & 1)) {
							sound = cache.loadSampleIndexed(id >> 2, rates, 112511764);
						} else {
							sound = cache.loadToneIndexed(id >> 2, rates, 1767210019);
						}
						if (null == sound) {
							loaded = false;
						}
					}
					if (sound != null) {
						this.instruments[key] = sound;
						this.archiveIds[key] = 0;
					}
				}
			}
		}
		return loaded;
	}

	void freeIds() {
		this.archiveIds = null;
	}
}
