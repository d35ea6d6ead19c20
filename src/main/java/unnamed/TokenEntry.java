/*
 * Pairs an int key with a string read from a Buffer and passes both to EventContext.setText. Both
 * read variants take the int first and then the string, and every write variant makes the same
 * call. A static helper loads DbTableType objects through a cache.
 */
package unnamed;

public class TokenEntry extends PacketFactory {
    int sortKey;
    static ClippedBitmapFont pending;
    final EventBlock outer;
    static final int SIZE_1024 = 1024;
    static String pendingText;
    static final String ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";
    static final int CODE_17 = 17;
    String text;
    static int pendingCount;

    @Override
    void writeIndexed(EventContext buffer, int guard) {
        try {
            // The key is rescaled at each write. The stored field holds the value as read,
            // multiplied by the read-side factor.
            buffer.setText(this.sortKey * 1438657739, this.text, (byte) 0);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ej.e(" + ')');
        }
    }

    @Override
    void writeAlt(EventContext buffer) {
        buffer.setText(this.sortKey * 1438657739, this.text, (byte) 0);
    }

    @Override
    void writeScaled(EventContext buffer) {
        buffer.setText(this.sortKey * 1438657739, this.text, (byte) 0);
    }

    @Override
    void read(Buffer buffer) {
        // The int must be read before the string, to match the wire order.
        this.sortKey = buffer.readInt((byte) -108) * 499636451;
        this.text = buffer.readString(262864078);
    }

    @Override
    void writeTo(EventContext buffer) {
        buffer.setText(this.sortKey * 1438657739, this.text, (byte) 0);
    }

    TokenEntry(EventBlock outer) {
        this.outer = outer;
    }

    @Override
    void readIndexed(Buffer buffer, int guard) {
        try {
            this.sortKey = buffer.readInt((byte) -128) * 499636451;
            this.text = buffer.readString(262864078);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ej.h(" + ')');
        }
    }

    @Override
    void writeCompact(EventContext buffer) {
        buffer.setText(this.sortKey * 1438657739, this.text, (byte) 0);
    }

    /**
     * Returns the cached table for the id if there is one. Otherwise it loads file id of group 39,
     * decodes it when bytes exist, runs finishLoad, and caches the result. A missing file still
     * yields a cached, finished default object. A guard of 1410320556 makes the decode path throw.
     */
    public static DbTableType loadColorUtil(int id, int guard) {
        try {
            DbTableType cached = (DbTableType) DbTableType.cache.get(id);
            if (null != cached) {
                return cached;
            }

            byte[] bytes = DbTableType.loader.getFile(39, id, (byte) 1);
            DbTableType created = new DbTableType();
            if (bytes != null) {
                if (guard == 1410320556) {
                    throw new IllegalStateException();
                }
                created.decodeBody(new Buffer(bytes), (byte) 98);
            }

            created.finishLoad(783882667);
            DbTableType.cache.put(created, id);
            return created;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ej.e(" + ')');
        }
    }
}
