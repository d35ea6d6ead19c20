/*
 * Holds one unsigned 16-bit value read from a Buffer and passes it to EventContext.setIndex. Reads
 * store the value scaled. Every write variant applies the same multiplier and differs only in the
 * byte argument it passes.
 */
package unnamed;

public class Scene extends PacketFactory {
    static boolean flagEnabled;
    final EventBlock outer;
    /**
     * Starts at a nonzero scaled value, which a read replaces.
     */
    int value = 1837873905;
    static int primaryCount;
    static int secondaryCount;
    static Actor cachedActor;

    Scene(EventBlock outer) {
        this.outer = outer;
    }

    @Override
    void readIndexed(Buffer buffer, int guard) {
        try {
            this.value = buffer.readUnsignedShort((byte) 48) * -1837873905;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "el.h(" + ')');
        }
    }

    @Override
    void writeIndexed(EventContext buffer, int guard) {
        try {
            buffer.setIndex(479857135 * this.value, (byte) -102);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "el.e(" + ')');
        }
    }

    @Override
    void writeAlt(EventContext buffer) {
        buffer.setIndex(479857135 * this.value, (byte) 52);
    }

    @Override
    void writeTo(EventContext buffer) {
        buffer.setIndex(479857135 * this.value, (byte) 20);
    }

    @Override
    void read(Buffer buffer) {
        // Same read as readIndexed, minus the exception wrapping.
        this.value = buffer.readUnsignedShort((byte) 3) * -1837873905;
    }

    @Override
    void writeScaled(EventContext buffer) {
        buffer.setIndex(479857135 * this.value, (byte) 9);
    }

    @Override
    void writeCompact(EventContext buffer) {
        buffer.setIndex(479857135 * this.value, (byte) -35);
    }
}
