/*
 * Reads an optional long key, a nullable string and an unsigned short count from a Buffer, then
 * passes all three to EventContext.addEntry. A first byte of 255 marks the key as absent, and the
 * key field then keeps its previous or initial value. Both read variants share this layout, and
 * every write variant makes the same call.
 */
package unnamed;

public class ValueEntry extends PacketFactory {
    static final int FLAG_32 = 32;
    String text;
    int count;
    final EventBlock outer;
    public static final int FLAG_BIT_29 = 536870912;
    static Bounds cachedBounds;
    static final int FLAG_ONE = 1;
    /**
     * Starts at a scaled initial value that stays in place when a record has no key.
     */
    long key = 260768319489127821L;
    static final int FLAG_ZERO = 0;
    static ClippedBitmapFont cachedFont;

    @Override
    void read(Buffer buffer) {
        // 255 means no key follows; otherwise step back and read the key
        int limit = buffer.readUnsignedByte((byte) -85);
        if (limit != 255) {
            buffer.offset -= -1353154639;
            // The long read here includes the byte just checked, so a key's first byte can never
            // be 255.
            this.key = buffer.readLong((byte) 4) * -260768319489127821L;
        }

        // The text may come back null, and it is passed to addEntry as is.
        this.text = buffer.readNullableString(-1126932650);
        this.count = buffer.readUnsignedShort((byte) 12) * 550965681;
    }

    @Override
    void writeIndexed(EventContext buffer, int guard) {
        try {
            buffer.addEntry(this.key * -1587606096227734853L, this.text, -976971951 * this.count, -2069211807);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ef.e(" + ')');
        }
    }

    /**
     * Only the text and count are reset here. The key keeps its field initializer, which is what
     * gets written when no key was read.
     */
    ValueEntry(EventBlock outer) {
        this.outer = outer;
        this.text = null;
        this.count = 0;
    }

    @Override
    void readIndexed(Buffer buffer, int guard) {
        try {
            int limit = buffer.readUnsignedByte((byte) -82);
            if (limit != 255) {
                // When a key is present, readIndexed requires a guard of 1101327225. Any other
                // guard throws before the key is read.
                if (guard != 1101327225) {
                    throw new IllegalStateException();
                }
                buffer.offset -= -1353154639;
                this.key = buffer.readLong((byte) 8) * -260768319489127821L;
            }

            this.text = buffer.readNullableString(-549100731);
            this.count = buffer.readUnsignedShort((byte) -33) * 550965681;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ef.h(" + ')');
        }
    }

    @Override
    void writeTo(EventContext buffer) {
        buffer.addEntry(this.key * -1587606096227734853L, this.text, -976971951 * this.count, -261909175);
    }

    @Override
    void writeAlt(EventContext buffer) {
        buffer.addEntry(this.key * -1587606096227734853L, this.text, -976971951 * this.count, 52439576);
    }

    @Override
    void writeScaled(EventContext buffer) {
        buffer.addEntry(this.key * -1587606096227734853L, this.text, -976971951 * this.count, 1634207799);
    }

    @Override
    void writeCompact(EventContext buffer) {
        buffer.addEntry(this.key * -1587606096227734853L, this.text, -976971951 * this.count, 1959482832);
    }

    public static void readNothing(Archive archive, byte flag) {
        try {
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ef.h(" + ')');
        }
    }
}
