/*
 * Loads one archive of a cache, first from two local stores (an index store and a data store) and
 * then from the network when the local copy is missing or fails its checks. Loading starts in a
 * version method such as setVersionInfo. It records the expected CRC and version, then takes the
 * index bytes from a queued disk write, a disk read or a network request through ArchiveNetwork.
 * applyEntryData and receiveEntry check each index or entry payload against its CRC and version. A
 * valid index is decoded and finishLoading queues disk reads for every non-empty entry, while any
 * failed check turns into a new network request. The progress methods combine the entries table,
 * the entryLoaded flags and the byte offset of ArchiveNetwork's current download.
 */
package unnamed;

import java.util.zip.CRC32;

import net.runelite.rs.api.RSArchive;
import net.runelite.rs.api.RSArchiveDisk;

/**
 * The per-entry tables used here (entries, crcs, versions, entrySizes, entryIds, blocks,
 * blockData) are inherited from Archive and share one index per entry. decodeIndex fills them, and
 * the clear methods below replace them all with empty arrays.
 */
public class DiskArchive extends Archive implements RSArchive {

    static final int STATE_IDLE = 0;
    static final int STATE_REQUESTED = 1;
    static final int STATE_LOADED = 2;
    static final int BLOCK_SIZE = 200;
    static final int SPLIT_THRESHOLD = 200;

    /**
     * Store that holds this archive's index. applyEntryData and receiveEntry decide whether a
     * payload is an index or an entry only by checking whether the store passed in is this exact
     * object.
     */
    ArchiveStore indexDisk;
    /**
     * Store that holds the entry payloads. When it is null, entries can only arrive over the
     * network, and finishLoading sets the state at once instead of queueing disk reads.
     */
    ArchiveStore dataDisk;
    /**
     * Always read as the product state * -1245590993. A result of 1 makes isLoaded true and
     * getPercentComplete return 100, and a later index payload then throws in applyEntryData.
     */
    volatile int state = 0;
    /**
     * One flag per slot of entries, rebuilt by finishLoading. It is true once the stored copy of
     * an entry passes its CRC and version check or has just been queued for writing. It stays null
     * until an index is decoded, so the single-index getters throw NullPointerException before
     * that.
     */
    volatile boolean[] entryLoaded;
    /**
     * When false, an entry that fails its check is requested again only if the caller wanted the
     * entry kept in memory.
     */
    boolean retryOnFailure = false;
    public static final int MODE_CODE = 104;
    /**
     * Only when this is true can a state product of 2 make getPercentComplete report 100.
     */
    boolean ready = false;
    /**
     * Stored as the version argument times 966700279 and compared, as 288216263 * version, against
     * the version field read from a format-6 index.
     */
    int version;
    /**
     * Stored as the crc argument times -1609194737 and read back as 117631983 * expectedCrc, both
     * for checking index bytes and for the CRC sent with an index network request.
     */
    int expectedCrc;
    /**
     * Holds the last entry queued for a disk read by finishLoading. finishLoading compares
     * 722015315 * pendingIndex to -1 after its loop to tell whether anything was queued.
     * applyEntryData changes the state when that last queued entry comes back.
     */
    int pendingIndex = 1217245221;
    /**
     * Static, so every DiskArchive shares one checksum object. Each use calls reset before update
     * so that no earlier payload leaks into a result.
     */
    static CRC32 crc = new CRC32();
    /**
     * Set in the constructor as the argument times 1426220057. Most readers take -175327191 *
     * archiveId, and that value is what getIndex returns and what keys network requests for this
     * archive.
     */
    int archiveId;

    @Override
    public int getIndex() {
        return this.archiveId * -175327191;
    }

    public DiskArchive(ArchiveStore dataDisk, ArchiveStore indexDisk, int archiveId, boolean keepOpen, boolean sync, boolean retryOnFailure, boolean ready) {
        // Calls the superclass first so the stores and flags below are set on an Archive that is
        // already built.
        super(keepOpen, sync);
        this.dataDisk = dataDisk;
        this.indexDisk = indexDisk;
        this.archiveId = archiveId * 1426220057;
        this.retryOnFailure = retryOnFailure;
        this.ready = ready;
        // Registers this archive using the product value, the same value getIndex returns.
        ArchiveRegistry.applyCamera(this, this.archiveId * -175327191, 1706135077);
        // Called last, after every field is set, so whatever rl$init does sees an archive that is
        // fully set up.
        this.rl$init(dataDisk, indexDisk, archiveId, keepOpen, sync, retryOnFailure, ready);
    }

    public void rl$init(RSArchiveDisk dataDisk, RSArchiveDisk indexDisk, int archiveId, boolean keepOpen, boolean sync, boolean retryOnFailure, boolean ready) {
        // Only ids 0 through 20 are recorded in client.archives, and any other id leaves that
        // table unchanged.
        if (archiveId >= 0 && archiveId < 21) {
            client.archives[archiveId] = this;
        }
    }

    public boolean isLoaded(int guard) {
        try {
            // Loaded means the state product equals 1. A true result combined with a guard at or
            // below 1233232994 throws instead of returning.
            boolean result = this.state * -1245590993 == 1;
            if (result) if (guard <= 1233232994) throw new IllegalStateException();
            return result;
        } catch (RuntimeException ex) {
            // Every RuntimeException, including the guard's IllegalStateException, is rethrown
            // through ExceptionWrapper.wrap with a short tag naming this method.
            throw ExceptionWrapper.wrap(ex, "ln.h(" + ')');
        }
    }

    public boolean isLoadedEntry(int index) {
        // Does no bounds check, so an index past the decoded table throws
        // ArrayIndexOutOfBoundsException.
        return this.entryLoaded[index];
    }

    /**
     * Reports how far the index download has got. A state product of 1, or one of 2 with ready
     * set, gives 100, and an index already decoded (entries non-null) gives 99. Otherwise it
     * measures the network download of the index, and each guard check throws once guard is
     * -1300909128 or more.
     */
    public int getPercentComplete(int guard) {
        try {
            if (1 != this.state * -1245590993) {
                if (guard >= -1300909128) throw new IllegalStateException();
                if (this.ready) {
                    if (guard >= -1300909128) throw new IllegalStateException();
                    if (this.state * -1245590993 == 2) {
                        if (guard >= -1300909128) throw new IllegalStateException();
                        return 100;
                    }
                }
                // entries is non-null once an index has been decoded, but 100 is kept for the
                // loaded states above, so this case stops at 99.
                if (this.entries != null) {
                    if (guard >= -1300909128) throw new IllegalStateException();
                    return 99;
                } else {
                    // Index requests go to archive 255 with this archive as the file. 255 << 16 is
                    // 16711680, so this is the same archive << 16 | file key that the entry
                    // methods build, applied to the index.
                    long key = -175327191 * this.archiveId + 16711680;
                    int progress;
                    if (ArchiveNetwork.currentRequest != null) {
                        if (guard >= -1300909128) throw new IllegalStateException();
                        if (ArchiveNetwork.currentRequest.hash == key) {
                            // Integer division of the scaled buffer offset by the payload length,
                            // which is the buffer size less the request's padding. Adding 1 makes
                            // a matching download report at least 1 even before any bytes arrive.
                            progress = -1677149613 * ArchiveNetwork.responseBuffer.offset / (ArchiveNetwork.responseBuffer.array.length - ArchiveNetwork.currentRequest.padding) + 1;
                        } else {
                            if (guard >= -1300909128) throw new IllegalStateException();
                            progress = 0;
                        }
                    } else {
                        progress = 0;
                    }
                    // A finished or overshooting download would read 100 or more, for example a
                    // computed 100, and is capped to 99, so only the state checks above can report
                    // 100.
                    if (progress >= 100) {
                        if (guard >= -1300909128) throw new IllegalStateException();
                        progress = 99;
                    }
                    return progress;
                }
            } else {
                return 100;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.e(" + ')');
        }
    }

    /**
     * Looks up this entry's outstanding network request and, if there is one, appends it to the
     * end of ArchiveNetwork.requestQueue again. Nothing is removed or created here.
     */
    @Override
    void removeCached(int index, byte guard) {
        try {
            // Key layout is archive id shifted left 16 plus entry index, matching the key that
            // getEntryProgress compares with currentRequest.hash.
            long key = index + (-175327191 * this.archiveId << 16);
            PendingFileRequest request = (PendingFileRequest) ArchiveNetwork.pendingRequests.get(key);
            if (request != null) {
                ArchiveNetwork.requestQueue.addLast(request);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.v(" + ')');
        }
    }

    /**
     * Gets an entry's bytes from the local data store when that entry was already verified, and
     * otherwise asks the network for it with its expected CRC. The guard must equal 1 or the
     * method throws, except on the path that found queued bytes, which just returns.
     */
    @Override
    void requestBlock(int index, byte guard) {
        try {
            if (null != this.dataDisk) {
                if (guard != 1) throw new IllegalStateException();
                // The disk path needs both a data store and an entryLoaded flag of true. Before
                // the index has been decoded, or for an entry that failed its check, the call
                // falls through to the network request.
                if (this.entryLoaded != null) {
                    if (guard != 1) throw new IllegalStateException();
                    if (this.entryLoaded[index]) {
                        if (guard != 1) throw new IllegalStateException();
                        ArchiveStore dataStore = this.dataDisk;
                        DiskArchive archive = this;
                        byte[] bytes = null;
                        // Takes the same lock the write methods hold while appending tasks. A
                        // write for this entry that is still queued holds newer bytes than the
                        // store, so it must be found before falling back to a disk read.
                        synchronized (DiskActionThread.pendingQueue) {
                            // A match needs the same entry number, the same store and a type
                            // product of 0, which is what writeEntry's tasks have since it sets
                            // type 0. The first such task wins.
                            for (DiskTask task = (DiskTask) DiskActionThread.pendingQueue.first(); null != task; task = (DiskTask) DiskActionThread.pendingQueue.next()) {
                                if (index == task.hash) {
                                    if (guard != 1) throw new IllegalStateException();
                                    if (task.store == dataStore) {
                                        if (guard != 1) throw new IllegalStateException();
                                        if (0 == task.type * 11477361) {
                                            if (guard != 1) throw new IllegalStateException();
                                            bytes = task.data;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (bytes != null) {
                            if (guard != 1) return;
                            archive.applyEntryData(dataStore, index, bytes, true, -2082512172);
                            return;
                        }
                        // Reads the store synchronously and always asks applyEntryData to keep the
                        // result, so the entry is CRC and version checked again before it is
                        // cached.
                        archive.applyEntryData(dataStore, index, dataStore.read(index, 845576624), true, -2125526257);
                        return;
                    }
                }
            }
            // Priority byte 2 marks an entry request (index requests use 0), and true asks for the
            // reply to be kept in memory.
            ArchiveNetwork.request(this, this.archiveId * -175327191, index, this.crcs[index], (byte) 2, true, (byte) -42);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.x(" + ')');
        }
    }

    /**
     * Empties every per-entry table, so the progress loops see no entries and return 100.
     * entryLoaded is left untouched, and this variant sets a different state value from the three
     * methods below.
     */
    void clearTables() {
        this.state = 1668677677;
        this.entryIds = new int[0];
        this.crcs = new int[0];
        this.versions = new int[0];
        this.entrySizes = new int[0];
        this.blocks = new int[0][];
        this.entries = new Object[0];
        this.blockData = new Object[0][];
    }

    /**
     * Replaces every per-entry table with an empty array and sets the state. None of these steps
     * can throw, so the wrapper never fires in practice.
     */
    void resetCaches(int guard) {
        try {
            this.state = 792426910;
            this.entryIds = new int[0];
            this.crcs = new int[0];
            this.versions = new int[0];
            this.entrySizes = new int[0];
            this.blocks = new int[0][];
            this.entries = new Object[0];
            this.blockData = new Object[0][];
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.m(" + ')');
        }
    }

    /**
     * Has the same effect as resetCaches, without the guard argument or the exception wrapper.
     */
    void resetTables() {
        this.state = 792426910;
        this.entryIds = new int[0];
        this.crcs = new int[0];
        this.versions = new int[0];
        this.entrySizes = new int[0];
        this.blocks = new int[0][];
        this.entries = new Object[0];
        this.blockData = new Object[0][];
    }

    /**
     * Another copy of resetTables. Any change to the set of tables cleared has to be made in all
     * four clear methods.
     */
    void clearAllTables() {
        this.state = 792426910;
        this.entryIds = new int[0];
        this.crcs = new int[0];
        this.versions = new int[0];
        this.entrySizes = new int[0];
        this.blocks = new int[0][];
        this.entries = new Object[0];
        this.blockData = new Object[0][];
    }

    /**
     * Returns 100 when the entry is cached in memory or flagged as loaded. Otherwise it returns
     * the percentage of the download in progress if that download is this entry, and 0 if not.
     * Unlike getPercentComplete it does not cap at 99, and the guard must be 266817, which the
     * averaging methods in this class pass.
     */
    @Override
    int getEntryProgress(int index, int guard) {
        try {
            if (null != this.entries[index]) {
                if (guard != 266817) {
                    throw new IllegalStateException();
                }
                return 100;
            }
            if (this.entryLoaded[index]) {
                return 100;
            }
            // Built in int arithmetic and then widened, in the same archive << 16 plus index form
            // that removeCached uses.
            long key = (-175327191 * this.archiveId << 16) + index;
            if (ArchiveNetwork.currentRequest != null) {
                if (guard != 266817) {
                    throw new IllegalStateException();
                }
                if (key == ArchiveNetwork.currentRequest.hash) {
                    // The same formula as the index progress: the scaled offset divided by the
                    // payload length, plus 1.
                    return 1 + -1677149613 * ArchiveNetwork.responseBuffer.offset / (ArchiveNetwork.responseBuffer.array.length - ArchiveNetwork.currentRequest.padding);
                }
                if (guard != 266817) {
                    throw new IllegalStateException();
                }
            }
            return 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.b(" + ')');
        }
    }

    @Override
    void requestEntry(int index) {
        if (null != this.dataDisk && this.entryLoaded != null && this.entryLoaded[index]) {
            ArchiveStore dataStore = this.dataDisk;
            DiskArchive archive = this;
            byte[] bytes = null;
            synchronized (DiskActionThread.pendingQueue) {
                for (DiskTask task = (DiskTask) DiskActionThread.pendingQueue.first(); null != task; task = (DiskTask) DiskActionThread.pendingQueue.next()) {
                    // This match multiplies task.type by a different constant than requestBlock
                    // does, but a task with type 0 gives 0 under any multiplier.
                    if (index == task.hash && task.store == dataStore && 0 == task.type * -114778766) {
                        bytes = task.data;
                        break;
                    }
                }
            }
            if (bytes != null) {
                archive.applyEntryData(dataStore, index, bytes, true, -2076585474);
            } else {
                archive.applyEntryData(dataStore, index, dataStore.read(index, 1332085412), true, -2112332341);
            }
        } else {
            // Used when there is no data store or the entry is not yet verified, and always asks
            // for the entry to be kept.
            ArchiveNetwork.request(this, archiveId * -175327191, index, crcs[index], (byte) 2, true, (byte) -69);
        }
    }

    /**
     * Checks one payload and applies it. A payload from indexDisk is taken as the archive index
     * and goes through CRC, format and version checks before decodeIndex and finishLoading. A
     * payload from any other store is taken as entry index and is checked against crcs[index] and
     * versions[index]. Each call in this class passes a guard below -2052201704, so the guard
     * branches below never fire.
     */
    public void applyEntryData(ArchiveStore store, int index, byte[] data, boolean keepEntry, int guard) {
        try {
            if (store != this.indexDisk) {
                // A call with keepEntry false comes from the disk reads queued by finishLoading.
                // When it returns the last queued entry, the archive's state is switched.
                if (!keepEntry) {
                    if (guard >= -2052201704) {
                        return;
                    }
                    if (index == pendingIndex * 722015315) {
                        if (guard >= -2052201704) {
                            return;
                        }
                        this.state = -1751270193;
                    }
                }
                if (data != null) {
                    if (guard >= -2052201704) throw new IllegalStateException();
                    // A valid entry has its payload followed by a two-byte version, so anything of
                    // two bytes or fewer, like a null payload, goes to the failure path below.
                    if (data.length > 2) {
                        crc.reset();
                        // The checksum covers everything except the two trailing version bytes, so
                        // that rewriting the version in writeEntry does not change the CRC.
                        crc.update(data, 0, data.length - 2);
                        int crcValue = (int) crc.getValue();
                        // the last two bytes of an entry hold its version
                        int storedVersion = ((data[data.length - 2] & 0xFF) << 8) + (data[data.length - 1] & 0xFF);
                        if (crcValue == this.crcs[index]) {
                            if (guard >= -2052201704) throw new IllegalStateException();
                            if (storedVersion == this.versions[index]) {
                                // Both CRC and version matched, so the stored copy is accepted
                                // even when the caller does not want the bytes kept in memory.
                                this.entryLoaded[index] = true;
                                if (keepEntry) {
                                    if (guard >= -2052201704) throw new IllegalStateException();
                                    Object entry;
                                    if (data == null) {
                                        if (guard >= -2052201704) {
                                            return;
                                        }
                                        entry = null;
                                    } else if (data.length > 136) {
                                        EntryBlob holder = new CompressedEntry();
                                        holder.writeBytesAt(data, -878200260);
                                        entry = holder;
                                    } else {
                                        entry = data;
                                    }
                                    this.entries[index] = entry;
                                }
                                return;
                            }
                            if (guard >= -2052201704) throw new IllegalStateException();
                        }
                        // Reached on a CRC or version mismatch. A new request is made when
                        // retryOnFailure is set or the caller wanted the entry kept, and otherwise
                        // the entry stays unloaded and nothing else happens.
                        this.entryLoaded[index] = false;
                        if (!this.retryOnFailure) {
                            if (guard >= -2052201704) throw new IllegalStateException();
                            if (!keepEntry) {
                                return;
                            }
                            if (guard >= -2052201704) {
                                return;
                            }
                        }

                        // Returns at once so that the null or short payload handling below does
                        // not run a second time.
                        ArchiveNetwork.request(this, -175327191 * this.archiveId, index, this.crcs[index], (byte) 2, keepEntry, (byte) -40);
                        return;
                    }
                    if (guard >= -2052201704) throw new IllegalStateException();
                }
                // Handles a null payload or one of two bytes or fewer, with the same retry rule as
                // a checksum mismatch.
                this.entryLoaded[index] = false;
                if (!this.retryOnFailure) {
                    if (guard >= -2052201704) throw new IllegalStateException();
                    if (!keepEntry) {
                        return;
                    }
                    if (guard >= -2052201704) throw new IllegalStateException();
                }

                ArchiveNetwork.request(this, -175327191 * this.archiveId, index, this.crcs[index], (byte) 2, keepEntry, (byte) -44);
            } else {
                if (guard >= -2052201704) throw new IllegalStateException();
                // An index payload arriving after the state product has reached 1 is refused with
                // a RuntimeException instead of replacing the tables already decoded.
                if (1 == this.state * -1245590993) {
                    if (guard >= -2052201704) throw new IllegalStateException();
                    throw new RuntimeException();
                }

                if (data == null) {
                    if (guard >= -2052201704) throw new IllegalStateException();
                    // A missing index is asked for again from archive 255, using this archive as
                    // the file, the expected CRC and priority 0.
                    ArchiveNetwork.request(this, 255, this.archiveId * -175327191, this.expectedCrc * 117631983, (byte) 0, true, (byte) -66);
                    return;
                }

                crc.reset();
                // Unlike an entry payload, the index has no version trailer, so the CRC covers all
                // of its bytes.
                crc.update(data, 0, data.length);
                if ((int) crc.getValue() != this.expectedCrc * 117631983) {
                    if (guard >= -2052201704) {
                        return;
                    }

                    ArchiveNetwork.request(this, 255, this.archiveId * -175327191, this.expectedCrc * 117631983, (byte) 0, true, (byte) -13);
                    return;
                }

                Buffer buffer = new Buffer(Compression.decompress(data, -606090063));
                int format = buffer.readUnsignedByte((byte) -36);
                // Only formats 5 and 6 are accepted. Any other format throws with the format, the
                // archive id and the index in the message.
                if (format != 5) {
                    if (guard >= -2052201704) throw new IllegalStateException();
                    if (6 != format) {
                        throw new RuntimeException(format + "," + this.archiveId * -175327191 + "," + index);
                    }
                }
                int indexVersion = 0;
                // Only format 6 carries a version int after the format byte, so a format-5 index
                // counts as version 0 and matches only when the expected version works out to 0.
                if (format >= 6) {
                    if (guard >= -2052201704) throw new IllegalStateException();
                    indexVersion = buffer.readInt((byte) -46);
                }

                if (indexVersion != 288216263 * this.version) {
                    ArchiveNetwork.request(this, 255, this.archiveId * -175327191, this.expectedCrc * 117631983, (byte) 0, true, (byte) -41);
                    return;
                }

                // decodeIndex receives the original bytes, not the buffer read above, so it parses
                // the index again from the start.
                this.decodeIndex(data, -1924766663);
                // Must run after decodeIndex, because it sizes entryLoaded from the entries table
                // that decodeIndex fills.
                this.finishLoading(1655264850);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.r(" + ')');
        }
    }

    /**
     * Averages getEntryProgress over the entries whose size is above zero. For example, three such
     * entries at 100, 50 and 0 give 150 out of 300, which is 50. Entries of size 0 are skipped, a
     * table with none left reports 100, and a guard of 1 or more throws on the first entry.
     */
    public int getCompletion(byte guard) {
        try {
            int total = 0;
            int done = 0;
            for (int i = 0; i < this.entries.length; i++) {
                if (guard < 1) {
                    if (this.entrySizes[i] > 0) {
                        total += 100;
                        done += this.getEntryProgress(i, 266817);
                    }
                } else {
                    throw new IllegalStateException();
                }
            }
            // Covers an empty entries table, or one where every size is zero, which would
            // otherwise divide by zero.
            if (total == 0) {
                return 100;
            }
            return 100 * done / total;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.i(" + ')');
        }
    }

    public boolean isEntryLoaded(int index, int guard) {
        try {
            // Has no bounds or null check: it throws ArrayIndexOutOfBoundsException for an index
            // past the table and NullPointerException before any index has been decoded.
            return this.entryLoaded[index];
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.j(" + ')');
        }
    }

    /**
     * Starts loading the index. expectedCrc and version have to be stored first because
     * applyEntryData checks the index against them. Without an index store the index is requested
     * from archive 255 straight away.
     */
    void setVersionInfo(int crc, int version) {
        this.expectedCrc = -1609194737 * crc;
        this.version = version * 966700279;
        if (null != this.indexDisk) {
            int itemId = -175327191 * this.archiveId;
            ArchiveStore indexdisk = this.indexDisk;
            DiskArchive archive = this;
            byte[] bytes = null;
            // The index is looked up with the archive id as the task hash, so a queued index write
            // for this archive is used before the store is read.
            synchronized (DiskActionThread.pendingQueue) {
                for (DiskTask task = (DiskTask) DiskActionThread.pendingQueue.first(); task != null; task = (DiskTask) DiskActionThread.pendingQueue.next()) {
                    if (task.hash == itemId && indexdisk == task.store && 11477361 * task.type == 0) {
                        bytes = task.data;
                        break;
                    }
                }
            }
            if (bytes != null) {
                archive.applyEntryData(indexdisk, itemId, bytes, true, -2118386810);
            } else {
                archive.applyEntryData(indexdisk, itemId, indexdisk.read(itemId, 1407762142), true, -2106607666);
            }
        } else {
            ArchiveNetwork.request(this, 255, -175327191 * this.archiveId, 117631983 * this.expectedCrc, (byte) 0, true, (byte) -17);
        }
    }

    /**
     * Maps a type onto a smaller set before asking ArchiveInfo.supports. Type 11 becomes 10 and
     * types 5 through 8 become 4, so 7 is checked as 4 while 9 and 10 are checked unchanged. Every
     * guard check throws unless guard is 1925135714.
     */
    final static boolean hasEntryType(int archive, int type, int guard) {
        try {
            ArchiveInfo info = ArchiveInfo.getInfo(archive, -797169141);
            int normalizedType = type;
            if (type == 11) {
                if (guard != 1925135714) {
                    throw new IllegalStateException();
                }
                normalizedType = 10;
            }

            if (normalizedType >= 5) {
                if (guard != 1925135714) {
                    throw new IllegalStateException();
                }
                if (normalizedType <= 8) {
                    if (guard != 1925135714) {
                        throw new IllegalStateException();
                    }
                    normalizedType = 4;
                }
            }

            return info.supports(normalizedType, 559524308);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.c(" + ')');
        }
    }

    /**
     * Called once an index has been decoded. It rebuilds entryLoaded to the size of entries and
     * then starts verifying every stored entry. The state is switched here only when there is
     * nothing to wait for; otherwise applyEntryData switches it when the last queued read returns.
     * The guard must be 1655264850, which every caller in this class passes.
     */
    void finishLoading(int guard) {
        try {
            this.entryLoaded = new boolean[this.entries.length];
            for (int i = 0; i < this.entryLoaded.length; ++i) {
                if (guard != 1655264850) {
                    throw new IllegalStateException();
                }
                this.entryLoaded[i] = false;
            }
            if (null == this.dataDisk) {
                if (guard != 1655264850) {
                    throw new IllegalStateException();
                }
                this.state = -1751270193;
            } else {
                // Resets to the start value whose product is compared with -1 below, so an archive
                // with no sized entries is seen as having nothing queued.
                this.pendingIndex = 1217245221;
                for (int i = 0; i < this.entryLoaded.length; ++i) {
                    if (guard != 1655264850) {
                        throw new IllegalStateException();
                    }
                    if (this.entrySizes[i] > 0) {
                        if (guard != 1655264850) {
                            throw new IllegalStateException();
                        }
                        // Each read queued here comes back later through applyEntryData with
                        // keepEntry false. It then only sets the entry's flag and is not cached.
                        DiskActionThread.enqueueRequest(i, this.dataDisk, this);
                        // Overwritten on each pass, so in the end it holds the highest sized
                        // index, the last one queued.
                        this.pendingIndex = i * -1217245221;
                    }
                }
                if (-1 == 722015315 * this.pendingIndex) {
                    if (guard != 1655264850) {
                        throw new IllegalStateException();
                    }
                    this.state = -1751270193;
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.u(" + ')');
        }
    }

    /**
     * Does the same as setVersionInfo: it stores the CRC and version, then loads the index from a
     * queued write, the index store or the network.
     */
    void setIndexVersion(int crc, int version) {
        this.expectedCrc = -1609194737 * crc;
        this.version = version * 966700279;
        if (null != this.indexDisk) {
            int itemId = -175327191 * this.archiveId;
            ArchiveStore indexdisk = this.indexDisk;
            DiskArchive archive = this;
            byte[] bytes = null;
            synchronized (DiskActionThread.pendingQueue) {
                for (DiskTask task = (DiskTask) DiskActionThread.pendingQueue.first(); task != null; task = (DiskTask) DiskActionThread.pendingQueue.next()) {
                    if (task.hash == itemId && indexdisk == task.store && 11477361 * task.type == 0) {
                        bytes = task.data;
                        break;
                    }
                }
            }
            if (bytes != null) {
                archive.applyEntryData(indexdisk, itemId, bytes, true, -2059999428);
            } else {
                archive.applyEntryData(indexdisk, itemId, indexdisk.read(itemId, 565209015), true, -2084564303);
            }
        } else {
            ArchiveNetwork.request(this, 255, -175327191 * this.archiveId, 117631983 * this.expectedCrc, (byte) 0, true, (byte) -64);
        }
    }

    /**
     * Does the same as finishLoading without the guard argument: it rebuilds the flags and queues
     * a disk read for each sized entry.
     */
    void resetLoadFlags() {
        this.entryLoaded = new boolean[this.entries.length];
        for (int i = 0; i < this.entryLoaded.length; ++i) this.entryLoaded[i] = false;
        if (null == this.dataDisk) {
            this.state = -1751270193;
        } else {
            this.pendingIndex = 1217245221;
            for (int i = 0; i < this.entryLoaded.length; ++i) {
                if (this.entrySizes[i] > 0) {
                    DiskActionThread.enqueueRequest(i, this.dataDisk, this);
                    this.pendingIndex = i * -1217245221;
                }
            }
            if (-1 == 722015315 * this.pendingIndex) {
                this.state = -1751270193;
            }
        }
    }

    /**
     * Has the same layout as resetLoadFlags, but its start value, multipliers and state values all
     * differ.
     */
    void initLoadFlags() {
        this.entryLoaded = new boolean[this.entries.length];
        for (int i = 0; i < this.entryLoaded.length; ++i) this.entryLoaded[i] = false;
        if (null == this.dataDisk) {
            this.state = -1646910455;
        } else {
            this.pendingIndex = 1297150531;
            for (int i = 0; i < this.entryLoaded.length; ++i) {
                if (this.entrySizes[i] > 0) {
                    DiskActionThread.enqueueRequest(i, this.dataDisk, this);
                    this.pendingIndex = i * -298063816;
                }
            }
            if (-1 == 987051484 * this.pendingIndex) {
                this.state = 1459301515;
            }
        }
    }

    /**
     * Has the same layout as setVersionInfo, but with a different version multiplier and different
     * arguments for the network request.
     */
    void applyVersion(int crc, int version) {
        this.expectedCrc = -1609194737 * crc;
        this.version = version * -1227335919;
        if (null != this.indexDisk) {
            int itemId = -175327191 * this.archiveId;
            ArchiveStore indexdisk = this.indexDisk;
            DiskArchive archive = this;
            byte[] bytes = null;
            synchronized (DiskActionThread.pendingQueue) {
                for (DiskTask task = (DiskTask) DiskActionThread.pendingQueue.first(); task != null; task = (DiskTask) DiskActionThread.pendingQueue.next()) {
                    if (task.hash == itemId && indexdisk == task.store && 209066818 * task.type == 0) {
                        bytes = task.data;
                        break;
                    }
                }
            }
            if (bytes != null) {
                archive.applyEntryData(indexdisk, itemId, bytes, true, -2056536252);
            } else {
                archive.applyEntryData(indexdisk, itemId, indexdisk.read(itemId, 741314391), true, -2092563594);
            }
        } else {
            ArchiveNetwork.request(this, -1787582320, this.archiveId * 2103051263, 117631983 * this.expectedCrc, (byte) 0, true, (byte) -108);
        }
    }

    /**
     * Another copy of setVersionInfo. Changes to the order in which the index is looked up should
     * be made in all of these copies.
     */
    void loadIndex(int crc, int version) {
        this.expectedCrc = -1609194737 * crc;
        this.version = version * 966700279;
        if (null != this.indexDisk) {
            int itemId = -175327191 * this.archiveId;
            ArchiveStore indexdisk = this.indexDisk;
            DiskArchive archive = this;
            byte[] bytes = null;
            synchronized (DiskActionThread.pendingQueue) {
                for (DiskTask task = (DiskTask) DiskActionThread.pendingQueue.first(); task != null; task = (DiskTask) DiskActionThread.pendingQueue.next()) {
                    if (task.hash == itemId && indexdisk == task.store && 11477361 * task.type == 0) {
                        bytes = task.data;
                        break;
                    }
                }
            }
            if (bytes != null) {
                archive.applyEntryData(indexdisk, itemId, bytes, true, -2131233239);
            } else {
                archive.applyEntryData(indexdisk, itemId, indexdisk.read(itemId, 745113245), true, -2144160624);
            }
        } else {
            ArchiveNetwork.request(this, 255, -175327191 * this.archiveId, 117631983 * this.expectedCrc, (byte) 0, true, (byte) -128);
        }
    }

    /**
     * Has the same flow as setVersionInfo. A guard of exactly -1657172003 throws on the disk path,
     * and when queued bytes are found with that guard the method returns without applying them.
     */
    void loadEntry(int crc, int version, int guard) {
        try {
            this.expectedCrc = -1609194737 * crc;
            this.version = version * 966700279;
            if (null != this.indexDisk) {
                if (guard == -1657172003) {
                    throw new IllegalStateException();
                }
                int itemId = -175327191 * this.archiveId;
                ArchiveStore indexdisk = this.indexDisk;
                DiskArchive archive = this;
                byte[] bytes = null;
                synchronized (DiskActionThread.pendingQueue) {
                    for (DiskTask task = (DiskTask) DiskActionThread.pendingQueue.first(); task != null; task = (DiskTask) DiskActionThread.pendingQueue.next()) {
                        if (guard == -1657172003) {
                            throw new IllegalStateException();
                        }
                        if (task.hash == itemId) {
                            if (guard == -1657172003) {
                                throw new IllegalStateException();
                            }
                            if (indexdisk == task.store) {
                                if (guard == -1657172003) {
                                    throw new IllegalStateException();
                                }
                                if (11477361 * task.type == 0) {
                                    if (guard == -1657172003) {
                                        throw new IllegalStateException();
                                    }
                                    bytes = task.data;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (bytes != null) {
                    if (guard == -1657172003) return;
                    archive.applyEntryData(indexdisk, itemId, bytes, true, -2138480044);
                } else {
                    archive.applyEntryData(indexdisk, itemId, indexdisk.read(itemId, 851126769), true, -2128622114);
                }
            } else
                ArchiveNetwork.request(this, 255, archiveId * -175327191, this.expectedCrc * 117631983, (byte) 0, true, (byte) -3);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.q(" + ')');
        }
    }

    /**
     * Sends an ENTRY_ACTION packet for one member of a slot group. Nothing is sent when the group
     * is missing, when the index is negative or past the group's size, or when the member's rank
     * is anything but -1.
     */
    static final void sendRequestForEntry(int slot, int index, int guard) {
        try {
            if (null == client.slotGroups[slot]) {
                if (guard != 53956374) return;
                return;
            }
            if (index >= 0) {
                if (guard != 53956374) {
                    throw new IllegalStateException();
                }
                if (index < client.slotGroups[slot].size(-1043449189)) {
                    SlotInfo slotInfo = (SlotInfo) client.slotGroups[slot].members.get(index);
                    if (-1 != slotInfo.rank) {
                        if (guard != 53956374) return;
                        return;
                    }
                    // The packet is created with the writer's cipher. Its fields must be written
                    // in the order shown, which is the order the other side reads them.
                    OutPacket packet = PacketFactory.createSyncBuffer(PacketType.ENTRY_ACTION, client.packetWriter.cipher, (byte) 11);
                    // This leading byte counts the bytes that follow: 1 for the slot, 2 for the
                    // index, plus whatever Util.getNameLength reports for the display name.
                    packet.buffer.writeByte(3 + Util.getNameLength(slotInfo.username.getDisplayName(-1788894577), -1855773255), -1917317853);
                    packet.buffer.writeByte(slot, -1964466894);
                    // Written as a short, so this field carries only the low 16 bits of the index.
                    packet.buffer.writeShort(index, -598452939);
                    packet.buffer.writeString(slotInfo.username.getDisplayName(-1788894577), (byte) 127);
                    client.packetWriter.addPacket(packet, (short) 12439);
                    return;
                }
                if (guard != 53956374) {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.mq(" + ')');
        }
    }

    @Override
    void requestEntryIfMissing(int index) {
        if (null != this.dataDisk && this.entryLoaded != null && this.entryLoaded[index]) {
            ArchiveStore dataStore = this.dataDisk;
            DiskArchive archive = this;
            byte[] bytes = null;
            synchronized (DiskActionThread.pendingQueue) {
                for (DiskTask task = (DiskTask) DiskActionThread.pendingQueue.first(); null != task; task = (DiskTask) DiskActionThread.pendingQueue.next()) {
                    if (index == task.hash && task.store == dataStore && 0 == task.type * 1264077438) {
                        bytes = task.data;
                        break;
                    }
                }
            }
            if (bytes != null) {
                archive.applyEntryData(dataStore, index, bytes, true, -2060420905);
            } else {
                archive.applyEntryData(dataStore, index, dataStore.read(index, 1047772639), true, -2140581165);
            }
        } else {
            ArchiveNetwork.request(this, -175327191 * this.archiveId, index, crcs[index], (byte) 2, true, (byte) -37);
        }
    }

    @Override
    void evictBlock(int index) {
        // The archive part of this key uses a different multiplier than removeCached, which
        // changes which pending request the lookup can find.
        long key = index + (-1684835271 * this.archiveId << 16);
        PendingFileRequest request = (PendingFileRequest) ArchiveNetwork.pendingRequests.get(key);
        if (request != null) {
            ArchiveNetwork.requestQueue.addLast(request);
        }
    }

    @Override
    void evictEntry(int index) {
        long key = index + (506198909 * this.archiveId << 16);
        PendingFileRequest request = (PendingFileRequest) ArchiveNetwork.pendingRequests.get(key);
        if (request != null) {
            ArchiveNetwork.requestQueue.addLast(request);
        }
    }

    public boolean isEntryReady(int index) {
        // Returns the verified-on-disk flag only. It says nothing about whether the bytes are held
        // in entries.
        return this.entryLoaded[index];
    }

    /**
     * Same averaging as getCompletion, without the guard: sized entries only, and 100 when there
     * are none.
     */
    public int getLoadProgress() {
        int total = 0;
        int done = 0;
        for (int i = 0; i < this.entries.length; i++) {
            if (this.entrySizes[i] > 0) {
                total += 100;
                done += this.getEntryProgress(i, 266817);
            }
        }
        if (total == 0) {
            return 100;
        }
        return 100 * done / total;
    }

    public boolean hasEntry(int index) {
        // True when the inherited getEntry returns anything non-null for this index.
        return this.getEntry(index, -48580581) != null;
    }

    /**
     * Yet another copy of the averaging in getCompletion, using getEntryProgress for each entry
     * whose size is above zero.
     */
    public int getOverallProgress() {
        int total = 0;
        int done = 0;
        for (int i = 0; i < this.entries.length; i++) {
            if (this.entrySizes[i] > 0) {
                total += 100;
                done += this.getEntryProgress(i, 266817);
            }
        }
        if (total == 0) {
            return 100;
        }
        return 100 * done / total;
    }

    @Override
    int getEntryProgressAlt(int index) {
        if (null != this.entries[index]) {
            return 100;
        }
        if (this.entryLoaded[index]) {
            return 100;
        }
        long key = (-149520784 * this.archiveId << 16) + index;
        int progress;
        if (ArchiveNetwork.currentRequest != null && key == ArchiveNetwork.currentRequest.hash) {
            progress = -378663552 * ArchiveNetwork.responseBuffer.offset / (ArchiveNetwork.responseBuffer.array.length - ArchiveNetwork.currentRequest.padding) + 1;
        } else {
            progress = 0;
        }
        return progress;
    }

    @Override
    int getEntryProgressAlt2(int index) {
        if (null != this.entries[index]) {
            return 100;
        }
        if (this.entryLoaded[index]) {
            return 100;
        }
        long key = (-175327191 * this.archiveId << 16) + index;
        int progress;
        if (ArchiveNetwork.currentRequest != null && key == ArchiveNetwork.currentRequest.hash) {
            progress = -1677149613 * ArchiveNetwork.responseBuffer.offset / (ArchiveNetwork.responseBuffer.array.length - ArchiveNetwork.currentRequest.padding) + 1;
        } else {
            progress = 0;
        }
        return progress;
    }

    @Override
    int getBlockProgress(int index) {
        if (null != this.entries[index]) {
            return 100;
        }
        if (this.entryLoaded[index]) {
            return 100;
        }
        long key = (-1261202033 * this.archiveId << 16) + index;
        int progress;
        if (ArchiveNetwork.currentRequest != null && key == ArchiveNetwork.currentRequest.hash) {
            progress = -567858907 * ArchiveNetwork.responseBuffer.offset / (ArchiveNetwork.responseBuffer.array.length - ArchiveNetwork.currentRequest.padding) + 1;
        } else {
            progress = 0;
        }
        return progress;
    }

    /**
     * Handles payloads that arrive from the network. With shouldsave set, the data is taken as the
     * index: it is queued for writing to the index store, then decoded and used to start loading
     * entries. Otherwise it is taken as entry index, is version-stamped and queued for the data
     * store, and is cached when keepEntry is set.
     */
    void writeEntry(int index, byte[] data, boolean shouldsave, boolean keepEntry) {
        if (shouldsave) {
            if (state * -588108648 == 1) {
                throw new RuntimeException();
            }
            if (this.indexDisk != null) {
                int itemId = -1074987029 * this.archiveId;
                ArchiveStore indexStore = this.indexDisk;
                DiskTask task = new DiskTask();
                // Type 0 is what the pending-queue lookups in this class match on, so the read
                // paths can find these bytes before the write is done.
                task.type = 0;
                task.hash = itemId;
                task.data = data;
                task.store = indexStore;
                synchronized (DiskActionThread.pendingQueue) {
                    // Appends under the same lock the readers hold, so a reader never walks the
                    // queue while it is being changed.
                    DiskActionThread.pendingQueue.addLast(task);
                }
                DiskActionThread.ensureStarted();
            }
            // Decodes the same bytes just queued for writing. No CRC or version check is made on
            // this path.
            this.decodeIndex(data, -2007698432);
            this.finishLoading(1655264850);
        } else {
            // Overwrites the caller's array in place with the expected version, big-endian, so a
            // later disk read passes applyEntryData's version check. For example, version 300 is
            // written as 0x01 then 0x2C.
            data[data.length - 2] = (byte) (this.versions[index] >> 8);
            data[data.length - 1] = (byte) this.versions[index];
            if (null != this.dataDisk) {
                ArchiveStore diskRegistry = this.dataDisk;
                DiskTask task = new DiskTask();
                task.type = 0;
                task.hash = index;
                task.data = data;
                task.store = diskRegistry;
                synchronized (DiskActionThread.pendingQueue) {
                    DiskActionThread.pendingQueue.addLast(task);
                }
                DiskActionThread.ensureStarted();
                // Marked loaded as soon as the write is queued, because the read paths take bytes
                // from the pending queue before touching the disk.
                this.entryLoaded[index] = true;
            }
            if (keepEntry) {
                Object entry;
                if (data == null) {
                    entry = null;
                } else if (data.length > 136) {
                    EntryBlob holder = new CompressedEntry();
                    holder.writeBytesAt(data, -1790766305);
                    entry = holder;
                } else {
                    entry = data;
                }
                this.entries[index] = entry;
            }
        }
    }

    /**
     * Copy of writeEntry. It compares against a different threshold before wrapping, so which
     * payloads become a CompressedEntry is decided differently here.
     */
    void writeEntryData(int index, byte[] data, boolean shouldsave, boolean keepEntry) {
        if (shouldsave) {
            if (1366279831 * this.state == 1) {
                throw new RuntimeException();
            }
            if (this.indexDisk != null) {
                int itemId = -175327191 * this.archiveId;
                ArchiveStore indexStore = this.indexDisk;
                DiskTask task = new DiskTask();
                task.type = 0;
                task.hash = itemId;
                task.data = data;
                task.store = indexStore;
                synchronized (DiskActionThread.pendingQueue) {
                    DiskActionThread.pendingQueue.addLast(task);
                }
                DiskActionThread.ensureStarted();
            }
            this.decodeIndex(data, -1773438501);
            this.finishLoading(1655264850);
        } else {
            data[data.length - 2] = (byte) (this.versions[index] >> 8);
            data[data.length - 1] = (byte) this.versions[index];
            if (null != this.dataDisk) {
                ArchiveStore diskRegistry = this.dataDisk;
                DiskTask task = new DiskTask();
                task.type = 0;
                task.hash = index;
                task.data = data;
                task.store = diskRegistry;
                synchronized (DiskActionThread.pendingQueue) {
                    DiskActionThread.pendingQueue.addLast(task);
                }
                DiskActionThread.ensureStarted();
                // Without a data store the flag is left as it was, so the entry can still be
                // served from memory if keepEntry caches it.
                this.entryLoaded[index] = true;
            }
            if (keepEntry) {
                Object entry;
                if (data == null) {
                    entry = null;
                } else if (data.length > -1273943905) {
                    EntryBlob holder = new CompressedEntry();
                    holder.writeBytesAt(data, 1821390340);
                    entry = holder;
                } else {
                    entry = data;
                }
                this.entries[index] = entry;
            }
        }
    }

    public boolean hasEntryFlag(int index) {
        return this.getEntry(index, -243483237) != null;
    }

    /**
     * True when getEntry returns non-null, except that a true result with a guard of 1426238869
     * throws.
     */
    public boolean isEntryPresent(int index, int guard) {
        try {
            boolean result = this.getEntry(index, -1930304893) != null;
            if (result) if (guard == 1426238869) throw new IllegalStateException();
            return result;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.g(" + ')');
        }
    }

    /**
     * Like hasEntry, it only tests whether getEntry returns non-null.
     */
    public boolean hasCachedEntry(int index) {
        return this.getEntry(index, -2097862690) != null;
    }

    public boolean hasEntryRaw(int index) {
        return this.getEntry(index, 1456411370) != null;
    }

    /**
     * Same steps as writeEntry, but with guard checks: a guard of 1816334333 or more throws on
     * most branches, and on the two branches that cache an entry it returns without caching.
     */
    void writeEntryChecked(int index, byte[] data, boolean shouldsave, boolean keepEntry, int guard) {
        try {
            if (shouldsave) {
                if (guard >= 1816334333) {
                    throw new IllegalStateException();
                }
                // An index arriving once the state product is 1 is refused here as well, before
                // anything is queued.
                if (-1245590993 * this.state == 1) {
                    if (guard >= 1816334333) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException();
                }
                if (this.indexDisk != null) {
                    if (guard >= 1816334333) {
                        throw new IllegalStateException();
                    }
                    int itemId = -175327191 * this.archiveId;
                    ArchiveStore indexStore = this.indexDisk;
                    DiskTask task = new DiskTask();
                    task.type = 0;
                    task.hash = itemId;
                    task.data = data;
                    task.store = indexStore;
                    synchronized (DiskActionThread.pendingQueue) {
                        DiskActionThread.pendingQueue.addLast(task);
                    }
                    DiskActionThread.ensureStarted();
                }
                this.decodeIndex(data, -1929536091);
                this.finishLoading(1655264850);
            } else {
                // Stamps the version into the last two bytes before the write is queued, so the
                // stored copy passes the check in applyEntryData.
                data[data.length - 2] = (byte) (this.versions[index] >> 8);
                data[data.length - 1] = (byte) this.versions[index];
                if (null != this.dataDisk) {
                    if (guard >= 1816334333) {
                        throw new IllegalStateException();
                    }
                    ArchiveStore diskRegistry = this.dataDisk;
                    DiskTask task = new DiskTask();
                    task.type = 0;
                    task.hash = index;
                    task.data = data;
                    task.store = diskRegistry;
                    synchronized (DiskActionThread.pendingQueue) {
                        DiskActionThread.pendingQueue.addLast(task);
                    }
                    DiskActionThread.ensureStarted();
                    this.entryLoaded[index] = true;
                }
                if (keepEntry) {
                    Object entry;
                    if (data == null) {
                        if (guard >= 1816334333) {
                            return;
                        }
                        entry = null;
                    } else if (data.length > 136) {
                        if (guard >= 1816334333) {
                            return;
                        }
                        EntryBlob holder = new CompressedEntry();
                        holder.writeBytesAt(data, 1864620471);
                        entry = holder;
                    } else {
                        entry = data;
                    }
                    this.entries[index] = entry;
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ln.f(" + ')');
        }
    }

    /**
     * Handles the same checks as applyEntryData, with shouldsave in the role of keepEntry. A
     * payload from indexDisk must pass CRC, format and version before it is decoded. An entry
     * payload must match its CRC and two-byte version, or it is flagged unloaded and may be
     * requested again.
     */
    public void receiveEntry(ArchiveStore store, int index, byte[] data, boolean shouldsave) {
        if (store == this.indexDisk) {
            if (1 == state * -1245590993) {
                throw new RuntimeException();
            }
            if (data == null) {
                ArchiveNetwork.request(this, 255, this.archiveId * -175327191, 117631983 * this.expectedCrc, (byte) 0, true, (byte) -23);
                return;
            }
            crc.reset();
            crc.update(data, 0, data.length);
            if ((int) crc.getValue() != 117631983 * this.expectedCrc) {
                ArchiveNetwork.request(this, 255, this.archiveId * -175327191, 117631983 * this.expectedCrc, (byte) 0, true, (byte) -3);
                return;
            }
            Buffer buffer = new Buffer(Compression.decompress(data, 1016608286));
            int format = buffer.readUnsignedByte((byte) -6);
            // Formats 5 and 6 pass, with version 0 for format 5. Any other format throws with the
            // format, archive and index in the message.
            if (format == 5 || 6 == format) {
                int indexVersion = 0;
                if (format >= 6) {
                    indexVersion = buffer.readInt((byte) 6);
                }

                // shouldsave is reused here as the result of the version check. A mismatch asks
                // the network for the index again.
                shouldsave = indexVersion == 288216263 * this.version;
                if (!shouldsave) {
                    ArchiveNetwork.request(this, 255, this.archiveId * -175327191, this.expectedCrc * 117631983, (byte) 0, true, (byte) -71);
                    return;
                } else {
                    this.decodeIndex(data, -1854656558);
                    this.finishLoading(1655264850);
                }
            } else {
                throw new RuntimeException(format + "," + this.archiveId * -954285339 + "," + index);
            }
        } else {
            // When a disk read that was not meant to be kept returns the last queued entry, the
            // archive's state is switched, as in applyEntryData.
            if (!shouldsave && index == this.pendingIndex * -264352030) {
                this.state = 1388672723;
            }
            // A null or too-short payload cannot hold both data and a version. It is flagged
            // unloaded and requested again only when retryOnFailure is set or the caller wanted
            // the entry kept.
            if (null == data || data.length <= 2) {
                this.entryLoaded[index] = false;
                if (this.retryOnFailure || shouldsave) {
                    ArchiveNetwork.request(this, -51975804 * this.archiveId, index, this.crcs[index], (byte) 2, shouldsave, (byte) -7);
                }
                return;
            }
            crc.reset();
            // As in applyEntryData, the checksum leaves out the two version bytes at the end.
            crc.update(data, 0, data.length - 2);
            int crcValue = (int) crc.getValue();
            int version = ((data[data.length - 2] & 0xFF) << 8) + (data[data.length - 1] & 0xFF);
            // Either mismatch sends the entry back to the network under the same retry rule as a
            // payload that is missing.
            if (crcValue != this.crcs[index] || version != this.versions[index]) {
                this.entryLoaded[index] = false;
                if (this.retryOnFailure || shouldsave) {
                    ArchiveNetwork.request(this, -1650843249 * this.archiveId, index, this.crcs[index], (byte) 2, shouldsave, (byte) -75);
                }
                return;
            }
            // The stored copy is valid from here on, whether or not the bytes are cached below.
            this.entryLoaded[index] = true;
            if (shouldsave) {
                Object entry;
                if (null == data) {
                    entry = null;
                } else if (data.length > 136) {
                    EntryBlob holder = new CompressedEntry();
                    holder.writeBytesAt(data, -1488077772);
                    entry = holder;
                } else {
                    entry = data;
                }
                this.entries[index] = entry;
            }
        }
    }

    /**
     * Same flag rebuild and disk-read queueing as finishLoading, without the guard checks.
     */
    void resetLoadFlagsAndQueue() {
        this.entryLoaded = new boolean[this.entries.length];

        for (int i = 0; i < this.entryLoaded.length; ++i) {
            this.entryLoaded[i] = false;
        }

        if (null == this.dataDisk) {
            this.state = -1751270193;
        } else {
            // Resets to the start value that the check after the loop compares with -1.
            this.pendingIndex = 1217245221;

            for (int i = 0; i < this.entryLoaded.length; ++i) {
                if (this.entrySizes[i] > 0) {
                    DiskActionThread.enqueueRequest(i, this.dataDisk, this);
                    this.pendingIndex = i * -1217245221;
                }
            }

            // No sized entry was queued, so no read will come back to switch the state. It is set
            // here instead.
            if (-1 == 722015315 * this.pendingIndex) {
                this.state = -1751270193;
            }
        }

    }

}
