/*
 * Holds one string read from a Buffer and copies it into the title of an EventContext. Every write
 * variant does the same single assignment. Both read variants read the string and then an int that
 * they discard.
 */
package unnamed;

public class ConfigFlags extends PacketFactory {
    public static boolean enabled;
    final EventBlock outer;
    static final int CODE_ZERO = 0;
    public static int level;
    String text;
    static int counter;
    public static final int CODE_105 = 105;
    public static final String BIRTH_DATE_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";

    @Override
    void writeIndexed(EventContext buffer, int guard) {
        try {
            buffer.title = this.text;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ek.e(" + ')');
        }
    }

    /**
     * Returns the sign of the value as 1, -1 or 0. For example, -7 gives -1 and 0 gives 0. A guard
     * of exactly 689131767 makes nonzero inputs throw instead of returning.
     */
    public static int signum(int value, int guard) {
        try {
            if (value > 0) {
                if (guard == 689131767) {
                    throw new IllegalStateException();
                }
                return 1;
            } else if (value < 0) {
                if (guard == 689131767) {
                    throw new IllegalStateException();
                }
                return -1;
            } else {
                return 0;
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ek.s(" + ')');
        }
    }

    @Override
    void writeCompact(EventContext buffer) {
        buffer.title = this.text;
    }

    ConfigFlags(EventBlock outer) {
        this.outer = outer;
    }

    @Override
    void writeTo(EventContext buffer) {
        buffer.title = this.text;
    }

    @Override
    void writeAlt(EventContext buffer) {
        buffer.title = this.text;
    }

    @Override
    void writeScaled(EventContext buffer) {
        buffer.title = this.text;
    }

    @Override
    void readIndexed(Buffer buffer, int guard) {
        try {
            this.text = buffer.readString(262864078);
            // The int is read only so that the buffer offset moves past it. The next reader then
            // starts after this record.
            buffer.readInt((byte) -49);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ek.h(" + ')');
        }
    }

    @Override
    void read(Buffer buffer) {
        this.text = buffer.readString(262864078);
        buffer.readInt((byte) -2);
    }
}
