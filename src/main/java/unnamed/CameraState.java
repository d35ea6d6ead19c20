/*
 * Holds a start tick and an end tick for an owning EventBlock and moves them between a Buffer and
 * an EventContext. Both read paths fill the two fields from single bytes. All five write paths
 * pass the same two products to writePair, and only the last argument differs between them. Three
 * static helpers sit alongside: one empties the floor overlay cache, one starts the disk worker
 * thread under its lock, and one returns the client timestamp.
 */
package unnamed;

public class CameraState extends PacketFactory {
    final EventBlock owner;
    int startTick;
    static int lastKey;
    public static final int maxBlockSize = 4096;
    int endTick;
    static FireEffect sharedCodec;
    public static final int pageSize = 64;
    static final int maxRetries = 8;

    @Override
    void writeCompact(EventContext buf) {
        buf.writePair(1555819897 * this.startTick, this.endTick * 831952737, 984236852);
    }

    @Override
    void readIndexed(Buffer buffer, int index) {
        try {
            // Each tick is one byte from the buffer and is stored multiplied by a constant; the
            // index argument is not used.
            this.startTick = buffer.readByte((byte)-91) * 385871049;
            this.endTick = buffer.readByte((byte)-7) * -342209375;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "eu.h(" + ')');
        }
    }

    CameraState(EventBlock owner) {
        this.owner = owner;
    }

    @Override
    void writeScaled(EventContext buf) {
        buf.writePair(1555819897 * this.startTick, this.endTick * 831952737, 490200683);
    }

    @Override
    void read(Buffer buffer) {
        this.startTick = buffer.readByte((byte)-17) * 385871049;
        this.endTick = buffer.readByte((byte)-34) * -342209375;
    }

    @Override
    void writeAlt(EventContext buf) {
        buf.writePair(1555819897 * this.startTick, this.endTick * 831952737, -510005203);
    }

    @Override
    void writeIndexed(EventContext buf, int index) {
        try {
            buf.writePair(1555819897 * this.startTick, this.endTick * 831952737, -592065337);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "eu.e(" + ')');
        }
    }

    @Override
    void writeTo(EventContext buf) {
        buf.writePair(1555819897 * this.startTick, this.endTick * 831952737, 1357238740);
    }

    public static void flushPending(byte flags) {
        try {
            // The flags argument is ignored, so the only effect is emptying the shared overlay
            // cache.
            FloorOverlayDefinition.cache.clear();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "eu.m(" + ')');
        }

    }

    static void startWorker(byte flags) {
        try {
            synchronized(DiskActionThread.lock) {
                // start the worker thread only when none is running yet
                if (0 == 1925260575 * DiskActionThread.workerCount) {
                    // When no worker is running, a flags value of 0 throws before any thread is
                    // created.
                    if (flags == 0) {
                        throw new IllegalStateException();
                    }

                    EntryBlob.workerThread = new Thread(new DiskActionThread());
                    EntryBlob.workerThread.setDaemon(true);
                    EntryBlob.workerThread.start();
                    // Priority is set after start, so the new thread may run briefly at the
                    // priority it inherited.
                    EntryBlob.workerThread.setPriority(5);
                }

                // The count is assigned on every call, including when a worker was already
                // running.
                DiskActionThread.workerCount = 2125830824;
            }

        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "eu.e(" + ')');
        }
    }

    static long getTimestamp(byte flags) {
        try {
            return -6907940148224560471L * client.timestamp;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "eu.gb(" + ')');
        }
    }
}
