package unnamed;

import java.util.HashMap;

/**
 * An archive of groups, each group packing one or more files. The index (decodeIndex) lists the
 * group ids with their CRC, version, file ids and optional name hashes; a subclass fetches the
 * packed group data (from disk or the file server) into entries, and the files are unpacked from
 * there into blockData on first use.
 */
public abstract class Archive
{
	/** Group ids in index order. */
	int[] entryIds;
	/** Per group id: CRC32 of the group container without its 2-byte version trailer. */
	int[] crcs;
	/** Per group id: version, also stored as the container's 2-byte trailer. */
	int[] versions;
	/** Per group id: number of files in the group (0 for ids absent from the index). */
	int[] entrySizes;
	/** Per group id: the file ids of the group. */
	int[][] blocks;
	/** Per group id: the packed group container, a byte[] or an EntryBlob. */
	Object[] entries;
	/** Per group id and file id: the unpacked file bytes. */
	Object[][] blockData;
	/** Per group id: hash of the group name, when the index carries names. */
	int[] groupNameHashes;
	/** Per group id and file id: hash of the file name, when the index carries names. */
	int[][] fileNameHashes;
	HashMap<Integer, Integer> groupNameLookup;
	HashMap<Integer, Integer>[] fileNameLookups;
	/** Drops a packed group once its files are unpacked. */
	boolean releaseGroups;
	/** Drops a file once it has been taken. */
	boolean releaseFiles;

	Archive(boolean releaseGroups, boolean releaseFiles)
	{
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
	}

	public abstract int getIndex();

	/** Moves a queued network request for the group to the back of the queue, so others go first. */
	abstract void removeCached(int group, byte guard);

	/** Asks for the group's data: from the disk store when it holds it, else from the file server. */
	abstract void requestBlock(int group, byte guard);

	/** Loading progress of one group, 0 to 100. */
	abstract int getEntryProgress(int group, int guard);

	abstract void requestEntry(int group);

	abstract void requestEntryIfMissing(int group);

	abstract void evictBlock(int group);

	abstract void evictEntry(int group);

	abstract int getEntryProgressAlt(int group);

	abstract int getEntryProgressAlt2(int group);

	abstract int getBlockProgress(int group);

	/**
	 * Decodes an index container (formats 5 and 6): format byte, version int (format 6), flags byte
	 * (bit 0: names present), group count, group ids as deltas, group name hashes, group CRCs, group
	 * versions, file counts, file ids as deltas per group, then file name hashes per group.
	 */
	void decodeIndex(byte[] data, int guard)
	{
		// The container is decompressed before its format byte is read.
		Buffer buffer = new Buffer(Compression.decompress(data, guard));
		int format = buffer.readUnsignedByte((byte) -6);
		if (format != 5 && format != 6)
		{
			throw new RuntimeException("" + format);
		}
		if (format >= 6)
		{
			// The format 6 version int is read and discarded.
			buffer.readInt((byte) 6);
		}
		int flags = buffer.readUnsignedByte((byte) -6);
		boolean named = (flags & 1) != 0;
		int groupCount = buffer.readUnsignedShort((byte) 1);
		this.entryIds = new int[groupCount];
		int id = 0;
		int maxId = -1;
		for (int i = 0; i < groupCount; ++i)
		{
			// Group ids are deltas: 0, 2, 3 give ids 0, 2, 5. The per-id arrays get size 6, and
			// the gaps keep 0 files and null blocks.
			id += buffer.readUnsignedShort((byte) 1);
			this.entryIds[i] = id;
			if (id > maxId)
			{
				maxId = id;
			}
		}
		int size = maxId + 1;
		this.crcs = new int[size];
		this.versions = new int[size];
		this.entrySizes = new int[size];
		this.blocks = new int[size][];
		this.entries = new Object[size];
		this.blockData = new Object[size][];
		this.groupNameHashes = null;
		this.groupNameLookup = null;
		this.fileNameHashes = null;
		this.fileNameLookups = null;
		if (named)
		{
			this.groupNameHashes = new int[size];
			for (int i = 0; i < groupCount; ++i)
			{
				// The sections must be read in container order: names, CRCs, versions, file
				// counts, file ids, then file names.
				this.groupNameHashes[this.entryIds[i]] = buffer.readInt((byte) 6);
			}
			this.groupNameLookup = buildLookup(this.entryIds, groupCount, this.groupNameHashes);
		}
		for (int i = 0; i < groupCount; ++i)
		{
			this.crcs[this.entryIds[i]] = buffer.readInt((byte) 6);
		}
		for (int i = 0; i < groupCount; ++i)
		{
			this.versions[this.entryIds[i]] = buffer.readInt((byte) 6);
		}
		for (int i = 0; i < groupCount; ++i)
		{
			this.entrySizes[this.entryIds[i]] = buffer.readUnsignedShort((byte) 1);
		}
		for (int i = 0; i < groupCount; ++i)
		{
			int group = this.entryIds[i];
			int count = this.entrySizes[group];
			int[] fileIds = new int[count];
			int fileId = 0;
			int maxFile = -1;
			for (int j = 0; j < count; ++j)
			{
				fileId += buffer.readUnsignedShort((byte) 1);
				fileIds[j] = fileId;
				if (fileId > maxFile)
				{
					maxFile = fileId;
				}
			}
			this.blocks[group] = fileIds;
			// Sized by the largest file id + 1, so files are indexed by id. A group of no files
			// gets an empty array.
			this.blockData[group] = new Object[maxFile + 1];
		}
		if (named)
		{
			this.fileNameHashes = new int[size][];
			this.fileNameLookups = new HashMap[size];
			for (int i = 0; i < groupCount; ++i)
			{
				int group = this.entryIds[i];
				// Sized like blockData, so a hash is indexed by file id.
				int[] hashes = new int[this.blockData[group].length];
				for (int j = 0; j < this.entrySizes[group]; ++j)
				{
					hashes[this.blocks[group][j]] = buffer.readInt((byte) 6);
				}
				this.fileNameHashes[group] = hashes;
				this.fileNameLookups[group] = buildLookup(this.blocks[group], this.entrySizes[group], hashes);
			}
		}
	}

	/** Maps the name hash of each listed id to the id. */
	static HashMap<Integer, Integer> buildLookup(int[] ids, int count, int[] hashes)
	{
		HashMap<Integer, Integer> lookup = new HashMap<Integer, Integer>();
		for (int i = 0; i < count; ++i)
		{
			// On equal hashes the later id replaces the earlier one.
			lookup.put(hashes[ids[i]], ids[i]);
		}
		return lookup;
	}

	/** Case-insensitive name hash used by the index: hash * 31 + character over the lower-cased name. */
	static int hashName(String name)
	{
		String lowerName = name.toLowerCase();
		int hash = 0;
		for (int index = 0; index < lowerName.length(); ++index)
		{
			// (hash << 5) - hash is hash * 31, wrapping on overflow. Example: "ab" gives 97 * 31 +
			// 98 = 3105.
			hash = (hash << 5) - hash + lowerName.charAt(index);
		}
		return hash;
	}

	boolean isValidGroup(int group)
	{
		// Ids in range but absent from the index have null blockData, so they count as invalid.
		return this.entries != null && group >= 0 && group < this.entries.length && this.blockData[group] != null;
	}

	boolean isValidFile(int group, int file)
	{
		return this.isValidGroup(group) && file >= 0 && file < this.blockData[group].length;
	}

	/**
	 * Returns the file and, when releaseFiles is set, forgets it; null when the ids are unknown or
	 * the group has not arrived yet (it is then requested).
	 */
	public byte[] getFile(int group, int file, byte guard)
	{
		byte[] data = this.readFile(group, file);
		if (data != null && this.releaseFiles)
		{
			// A later read of this file unpacks it again from entries, or requests the group when
			// entries no longer holds it.
			this.blockData[group][file] = null;
		}
		return data;
	}

	/**
	 * The file, its group unpacked first (and requested when it has not arrived); null when the ids
	 * are unknown or the group is not there yet.
	 */
	private byte[] readFile(int group, int file)
	{
		if (!this.isValidFile(group, file))
		{
			return null;
		}
		if (this.blockData[group][file] == null)
		{
			// The second unpack succeeds only when requestBlock stored the group before returning.
			if (!this.unpackGroup(group))
			{
				this.loadGroup(group);
				if (!this.unpackGroup(group))
				{
					return null;
				}
			}
		}
		return EntryBlob.toByteArray(this.blockData[group][file], false);
	}

	/**
	 * For archives whose groups hold one file each, or with a single group: the file named by one
	 * id. Throws when neither shape applies.
	 */
	public byte[] getFile(int id, int guard)
	{
		// This is checked first, so in a one-group archive the id is always taken as a file id.
		if (this.blockData.length == 1)
		{
			return this.getFile(0, id, (byte) 1);
		}
		if (this.isValidGroup(id) && this.blockData[id].length == 1)
		{
			return this.getFile(id, 0, (byte) 1);
		}
		throw new RuntimeException();
	}

	/**
	 * Like getFile(id) but never forgets the file, so it can be used to see whether the file is
	 * there yet.
	 */
	public byte[] lookupFile(int id, byte guard)
	{
		int group;
		int file;
		if (this.blockData.length == 1)
		{
			group = 0;
			file = id;
		}
		else if (this.isValidGroup(id) && this.blockData[id].length == 1)
		{
			group = id;
			file = 0;
		}
		else
		{
			throw new RuntimeException();
		}
		return this.readFile(group, file);
	}

	/** The group's packed container when it is in memory, else null. */
	byte[] getEntry(int group, int guard)
	{
		if (this.entries == null || group < 0 || group >= this.entries.length)
		{
			return null;
		}
		return EntryBlob.toByteArray(this.entries[group], false);
	}

	/** True when the file can be taken now; otherwise its group is requested. */
	public boolean tryLoadFile(int group, int file, byte guard)
	{
		if (!this.isValidFile(group, file))
		{
			return false;
		}
		// The packed group being in memory counts as loadable, even before it is unpacked.
		if (this.blockData[group][file] != null || this.entries[group] != null)
		{
			return true;
		}
		this.loadGroup(group);
		return this.entries[group] != null;
	}

	/** True when the whole group is in memory; otherwise it is requested. */
	public boolean isGroupReady(int group, int guard)
	{
		if (!this.isValidGroup(group))
		{
			return false;
		}
		if (this.entries[group] != null)
		{
			return true;
		}
		boolean unpacked = true;
		for (int i = 0; i < this.entrySizes[group]; ++i)
		{
			if (this.blockData[group][this.blocks[group][i]] == null)
			{
				unpacked = false;
				break;
			}
		}
		// A group with no files never counts as unpacked.
		if (unpacked && this.entrySizes[group] > 0)
		{
			return true;
		}
		this.loadGroup(group);
		return this.entries[group] != null;
	}

	void loadGroup(int group)
	{
		if (this.entries[group] == null)
		{
			this.requestBlock(group, (byte) 1);
		}
	}

	/** Forgets the group's unpacked files. */
	public void release(int group, byte guard)
	{
		if (!this.isValidGroup(group))
		{
			return;
		}
		for (int i = 0; i < this.blockData[group].length; ++i)
		{
			this.blockData[group][i] = null;
		}
	}

	public int getGroupCount(int guard)
	{
		// This is the largest group id + 1, so ids absent from the index are counted.
		return this.entries.length;
	}

	public int getFileCount(int group, byte guard)
	{
		return this.blockData[group].length;
	}

	/** Group id for a name, -1 when the index has no such name. */
	public int getGroupId(String name, byte guard)
	{
		if (this.groupNameLookup == null)
		{
			return -1;
		}
		Integer group = this.groupNameLookup.get(hashName(name));
		return group == null ? -1 : group;
	}

	/** File id for a name within a group, -1 when there is none. */
	public int getFileId(int group, String name, int guard)
	{
		if (this.fileNameLookups == null || !this.isValidGroup(group) || this.fileNameLookups[group] == null)
		{
			return -1;
		}
		Integer file = this.fileNameLookups[group].get(hashName(name));
		return file == null ? -1 : file;
	}

	/** True when the group name and, within it, the file name are both in the index. */
	public boolean containsEntry(String groupName, String fileName, int guard)
	{
		int group = this.getGroupId(groupName, (byte) 1);
		if (group < 0)
		{
			return false;
		}
		return this.getFileId(group, fileName, guard) >= 0;
	}

	/** containsEntry under the name the world map loader uses (added by the worldmap helper). */
	public boolean hasFile(String groupName, String fileName, short guard)
	{
		return this.containsEntry(groupName, fileName, 0);
	}

	/**
	 * tryLoadFile for a file named within a named group; false while either name is unknown
	 * (added by the worldmap helper for WorldMapLoader).
	 */
	public boolean tryLoadFile(String groupName, String fileName, int guard)
	{
		int group = this.getGroupId(groupName, (byte) 1);
		if (group < 0)
		{
			return false;
		}
		int file = this.getFileId(group, fileName, 0);
		return file >= 0 && this.tryLoadFile(group, file, (byte) 1);
	}

	/**
	 * Splits the group's container into its files. A group of one file is the whole decompressed
	 * data; otherwise the last byte counts the chunks, and before it each chunk lists every file's
	 * size as a running delta (4 bytes each), the chunks' bytes following each other from the start.
	 */
	boolean unpackGroup(int group)
	{
		Object stored = this.entries[group];
		if (stored == null)
		{
			return false;
		}
		byte[] container = EntryBlob.toByteArray(stored, false);
		byte[] data = Compression.decompress(container, 0);
		// Dropped before splitting; all files are stored below, so nothing is lost.
		if (this.releaseGroups)
		{
			this.entries[group] = null;
		}
		int count = this.entrySizes[group];
		int[] ids = this.blocks[group];
		Object[] files = this.blockData[group];
		// A single file is the whole data, with no size table or chunk byte.
		if (count == 1)
		{
			files[ids[0]] = data;
			return true;
		}
		int chunks = data[data.length - 1] & 255;
		// Example: 2 files in 1 chunk put an 8-byte table just before the last byte.
		int table = data.length - 1 - chunks * count * 4;
		int[] sizes = new int[count];
		int pos = table;
		for (int c = 0; c < chunks; ++c)
		{
			int size = 0;
			for (int f = 0; f < count; ++f)
			{
				// Within a chunk, each file's size adds to the running size, which resets every
				// chunk. Deltas 10 and 5 give 10 and 15 bytes.
				size += readInt(data, pos);
				pos += 4;
				sizes[f] += size;
			}
		}
		byte[][] out = new byte[count][];
		for (int f = 0; f < count; ++f)
		{
			out[f] = new byte[sizes[f]];
			// The sizes array is reused as each file's write offset.
			sizes[f] = 0;
		}
		pos = table;
		int src = 0;
		for (int c = 0; c < chunks; ++c)
		{
			int size = 0;
			for (int f = 0; f < count; ++f)
			{
				size += readInt(data, pos);
				pos += 4;
				// The chunks follow each other: chunk 0 of every file, then chunk 1, and so on.
				System.arraycopy(data, src, out[f], sizes[f], size);
				sizes[f] += size;
				src += size;
			}
		}
		for (int f = 0; f < count; ++f)
		{
			files[ids[f]] = out[f];
		}
		return true;
	}

	static int readInt(byte[] data, int pos)
	{
		// This reads big-endian: the first byte is the high one.
		return ((data[pos] & 255) << 24) | ((data[pos + 1] & 255) << 16) | ((data[pos + 2] & 255) << 8) | (data[pos + 3] & 255);
	}
}
