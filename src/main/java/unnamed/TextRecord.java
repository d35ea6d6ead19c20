/*
 * Builds a fresh member record from a buffer and emits it to a ConfigType. Every read variant
 * consumes the same layout: an optional long marked by a leading byte other than 255, a string, an
 * unsigned short, a signed byte and a trailing long. Both longs are read and discarded. Every
 * apply variant creates a new SlotInfo from the text, priority and flags and passes it to
 * sink.emit, so repeated applies emit separate records. The static isLatin1Printable method
 * accepts printable ASCII, upper Latin-1 and five extra characters.
 */
package unnamed;

public class TextRecord extends ActionEntry {
    int priority;
    /**
     * Stays null until a read fills it. An apply before any read builds a PlayerName from null.
     */
    String text = null;

    byte flags;
    final EffectList outer;
    static final int kindCode = 14;

    @Override
    void readFrom(Buffer buffer, int check) {
        try {
            // A leading byte of 255 means no optional long. With any other byte, a check other
            // than 468341515 throws before the offset is adjusted.
            if (255 != buffer.readUnsignedByte((byte) -29)) {
                if (check != 468341515) {
                    throw new IllegalStateException();
                }

                buffer.offset -= -1353154639;
                buffer.readLong((byte) -20);
            }

            this.text = buffer.readString(-2094354262);
            this.priority = buffer.readUnsignedShort((byte) 18) * -2090131343;
            this.flags = buffer.readByte(-1100904682);
            // The trailing long has to be read so the buffer ends up past this record.
            buffer.readLong((byte) -63);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "en.h(" + ')');
        }
    }

    @Override
    void readSimple(Buffer buffer) {
        if (255 != buffer.readUnsignedByte((byte) -112)) {
            buffer.offset -= -1353154639;
            buffer.readLong((byte) 26);
        }

        this.text = buffer.readString(-385104474);
        this.priority = buffer.readUnsignedShort((byte) -40) * -2090131343;
        this.flags = buffer.readByte(295328745);
        buffer.readLong((byte) -56);
    }

    @Override
    void apply(ConfigType sink, int check) {
        try {
            SlotInfo slotInfo = new SlotInfo();
            slotInfo.username = new PlayerName(this.text);
            // The priority is converted back with a multiplier before it becomes the world value.
            slotInfo.world = this.priority * 1507078287;
            slotInfo.rank = this.flags;
            // Each call creates and emits a new SlotInfo rather than updating an existing one.
            sink.emit(slotInfo, -2049218043);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "en.e(" + ')');
        }
    }

    @Override
    void readBody(Buffer buffer) {
        if (255 != buffer.readUnsignedByte((byte) -89)) {
            buffer.offset -= -1353154639;
            buffer.readLong((byte) -20);
        }

        this.text = buffer.readString(-2038523058);
        this.priority = buffer.readUnsignedShort((byte) -5) * -2090131343;
        this.flags = buffer.readByte(-348228704);
        buffer.readLong((byte) 41);
    }

    TextRecord(EffectList host) {
        this.outer = host;
    }

    @Override
    void applyQuick(ConfigType sink) {
        SlotInfo slotInfo = new SlotInfo();
        slotInfo.username = new PlayerName(this.text);
        slotInfo.world = this.priority * 1507078287;
        slotInfo.rank = this.flags;
        sink.emit(slotInfo, -2049218043);
    }

    @Override
    void applyFull(ConfigType sink) {
        SlotInfo slotInfo = new SlotInfo();
        slotInfo.username = new PlayerName(this.text);
        slotInfo.world = this.priority * 1507078287;
        slotInfo.rank = this.flags;
        sink.emit(slotInfo, -2049218043);
    }

    @Override
    void readAlt(Buffer buffer) {
        if (255 != buffer.readUnsignedByte((byte) -40)) {
            buffer.offset -= -1353154639;
            buffer.readLong((byte) -111);
        }

        this.text = buffer.readString(-1817773605);
        this.priority = buffer.readUnsignedShort((byte) -41) * -2090131343;
        this.flags = buffer.readByte(1864015943);
        buffer.readLong((byte) -48);
    }

    @Override
    void applyTick(ConfigType sink) {
        SlotInfo slotInfo = new SlotInfo();
        slotInfo.username = new PlayerName(this.text);
        slotInfo.world = this.priority * 1507078287;
        slotInfo.rank = this.flags;
        sink.emit(slotInfo, -2049218043);
    }

    @Override
    void applyDone(ConfigType sink) {
        SlotInfo slotInfo = new SlotInfo();
        slotInfo.username = new PlayerName(this.text);
        slotInfo.world = this.priority * 1507078287;
        slotInfo.rank = this.flags;
        sink.emit(slotInfo, -2049218043);
    }

    /**
     * Returns true for characters 32 to 126 and 160 to 255, and for '€', 'Œ', '—', 'œ' and 'Ÿ'.
     * Examples: 'A' (65) and 'é' (233) give true; 127 and 128 give false. Pass 2023912721 as
     * check, because other values can make the guards throw IllegalStateException.
     */
    public static boolean isLatin1Printable(char c, int check) {
        try {
            if (c >= 32) {
                if (check != 2023912721) {
                    throw new IllegalStateException();
                }

                if (c <= 126) {
                    if (check != 2023912721) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            // Codes 127 to 159 fail both ranges and fall through to the special-character tests.
            if (c >= 160) {
                if (check != 2023912721) {
                    throw new IllegalStateException();
                }

                if (c <= 255) {
                    if (check != 2023912721) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            if ('€' != c) {
                if (check != 2023912721) {
                    throw new IllegalStateException();
                }

                if (c != '\u0152') {
                    if (check != 2023912721) {
                        throw new IllegalStateException();
                    }

                    if ('—' != c) {
                        if (check != 2023912721) {
                            throw new IllegalStateException();
                        }

                        // Returns false only once every special character has been ruled out. Any
                        // of the five falls through to return true.
                        if (c != '\u0153' && c != '\u0178') {
                            return false;
                        }
                    }
                }
            }

            return true;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "en.a(" + ')');
        }
    }
}
