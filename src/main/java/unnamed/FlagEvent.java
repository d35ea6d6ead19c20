/*
 * Carries one boolean flag for a numbered slot and applies it to an EventContext through setFlag.
 * It also offers a static lookup of an entry's size in ConfigRegistry. An EventBlock creates it
 * for type 14, fills it through readIndexed and later calls writeIndexed during a replay. The slot
 * is held in scaled form and multiplied by another constant whenever it is passed to the context.
 * Every write variant sends the same slot and flag to setFlag and differs only in the byte
 * argument.
 */
package unnamed;

public class FlagEvent extends PacketFactory {
    static final int VALUE_TWO = 2;
    boolean enabled;
    final EventBlock outer;
    static final int VALUE_ZERO = 0;
    static int counter;
    static final int VALUE_ONE = 1;
    int slot = -967732183;
    static final int MAX_BITS = 32;
    public static final String dobErrorMessage = "There was a problem updating your DOB.";
    static SharedState sharedState;

    /**
     * Returns the size of the registry entry for id. A missing entry gives 0 when check is above
     * 104 and throws IllegalStateException otherwise. Failures are wrapped with this method's tag.
     */
    static int lookupValue(int id, byte check) {
        try {
            ChatLineBuffer entry = ConfigRegistry.entries.get(id);
            if (entry == null) {
                if (check > 104) {
                    return 0;
                }

                throw new IllegalStateException();
            } else {
                return entry.getSize(1046620565);
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eq.m(" + ')');
        }
    }

    @Override
    void readIndexed(Buffer buffer, int check) {
        try {
            // The slot is an unsigned 16-bit value, 0 to 65535, before scaling.
            slot = buffer.readUnsignedShort((byte) -36) * 967732183;
            boolean value;
            // Only a byte equal to 1 sets the flag, and every other value clears it. With a check
            // other than 1101327225, a byte of 1 throws instead.
            if (buffer.readUnsignedByte((byte) -36) == 1) {
                if (check != 1101327225) {
                    throw new IllegalStateException();
                }

                value = true;
            } else {
                value = false;
            }

            enabled = value;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eq.h(" + ')');
        }
    }

    /**
     * Decodes a {@link FlagEvent} from a {@link Buffer}.
     */
    @Override
    void read(Buffer buffer) {
        this.slot = buffer.readUnsignedShort((byte) -28) * 967732183;

        // Reads the 'enabled' flag as a boolean.
        this.enabled = buffer.readUnsignedByte((byte) -82) == 1;
    }

    @Override
    void writeTo(EventContext context) {
        context.setFlag(-1628784665 * this.slot, this.enabled, (byte) 35);
    }

    @Override
    void writeAlt(EventContext context) {
        context.setFlag(-1628784665 * this.slot, this.enabled, (byte) 46);
    }

    @Override
    void writeCompact(EventContext context) {
        context.setFlag(-1628784665 * this.slot, this.enabled, (byte) 69);
    }

    @Override
    void writeScaled(EventContext context) {
        context.setFlag(-1628784665 * this.slot, this.enabled, (byte) 118);
    }

    FlagEvent(EventBlock block) {
        this.outer = block;
    }

    /**
     * Sets this event's flag slot on the given {@link EventContext}.
     */
    @Override
    void writeIndexed(EventContext context, int check) {
        try {
            context.setFlag(-1628784665 * this.slot, this.enabled, (byte) 76);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eq.e(" + ')');
        }
    }
}
