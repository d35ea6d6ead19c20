/*
 * Carries one unsigned 16-bit value read from a Buffer and passes it to EventContext.setValue.
 * Reads store the value scaled, and each write multiplies it again before the call. writeScaled
 * and writeCompact use different multipliers from writeIndexed, writeAlt and writeTo.
 */
package unnamed;

public class IntEntry extends PacketFactory {
    static final int TYPE_THREE = 3;
    final EventBlock outer;
    /**
     * Starts at a nonzero scaled value, which a read replaces.
     */
    int value = 276263017;
    static final int TYPE_42 = 42;

    @Override
    void writeScaled(EventContext buffer) {
        buffer.setValue(877490000 * this.value, -1428128879);
    }

    @Override
    void readIndexed(Buffer buffer, int guard) {
        try {
            this.value = buffer.readUnsignedShort((byte) -52) * -276263017;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eh.h(" + ')');
        }
    }

    @Override
    void writeIndexed(EventContext buffer, int guard) {
        try {
            buffer.setValue(-240984025 * this.value, -1428128879);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eh.e(" + ')');
        }
    }

    @Override
    void read(Buffer buffer) {
        this.value = buffer.readUnsignedShort((byte) 72) * -276263017;
    }

    @Override
    void writeCompact(EventContext buffer) {
        buffer.setValue(1396464252 * this.value, -1428128879);
    }

    @Override
    void writeAlt(EventContext buffer) {
        buffer.setValue(-240984025 * this.value, -1428128879);
    }

    IntEntry(EventBlock outer) {
        this.outer = outer;
    }

    @Override
    void writeTo(EventContext buffer) {
        buffer.setValue(-240984025 * this.value, -1428128879);
    }

    /**
     * Returns the four OptionKind constants in a fixed order. The length argument has no effect on
     * the result.
     */
    static OptionKind[] buildTypes(int length) {
        try {
            return new OptionKind[]{
                    OptionKind.FIRST,
                    OptionKind.SECOND,
                    OptionKind.THIRD,
                    OptionKind.FOURTH
            };
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eh.h(" + ')');
        }
    }
}
