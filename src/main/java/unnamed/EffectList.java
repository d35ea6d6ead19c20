/*
 * Reads a list of ActionEntry objects from a Buffer and replays them onto a ConfigType. A reader
 * first takes two longs, a parent key and an own key. It then reads type codes 1 to 5, each of
 * which creates one entry subclass that reads its own fields, until a 0 code ends the list. Each
 * apply method checks the config's key against the parent key and the config's revision against
 * the own key. It then applies every entry in list order and advances the revision, so the list
 * matches only the revision it was built for. The constructor reads the list at once.
 */
package unnamed;

public class EffectList {
    static final int KIND_THREE = 3;
    static final int KIND_ONE = 1;
    /**
     * Stored scaled, like the other numeric fields in this file. The apply methods compare it with
     * the config's revision using paired multipliers, so change both sides together.
     */
    long ownKey = 6736204954731534531L;
    /**
     * Entries sit in the order they were read. Iteration uses first() and next(), which take no
     * cursor argument, so the iteration state is held by the deque itself.
     */
    LinkedNodeDeque entries = new LinkedNodeDeque();
    static final int KIND_FOUR = 4;
    public static final int MAGIC_57 = 57;
    static final int KIND_FIVE = 5;
    long parentKey;

    /**
     * The key check runs before the guard check, so a key mismatch throws whatever the guard is.
     * After that, any guard other than 1429912683 makes the method return without applying
     * anything and without advancing the revision.
     */
    public void applyEntries(ConfigType config, int guard) {
        try {
            if (config.key != parentKey * 1391048387397571219L) {
                throw new RuntimeException("");
            }
            if (guard != 1429912683) {
               return;
            }
            // A revision mismatch throws. The RuntimeException is then wrapped with this method's
            // tag.
            if (this.ownKey * 5035941996955199509L != config.revision * -3180460269199447763L) {
                if (guard != 1429912683) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException("");
            }

            ActionEntry entry = (ActionEntry) this.entries.first();
            while (entry != null) {
                if (guard != 1429912683) {
                    return;
                }
                entry.apply(config, 1227548281);
                entry = (ActionEntry) this.entries.next();
            }

            // The revision advances only after every entry has applied. If an entry throws partway
            // through, the revision stays unchanged, but the entries applied before it have
            // already changed the config.
            config.revision += -3418303881625104731L;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ed.e(" + ')');
        }
    }

    /**
     * Reads a length with readShortSmart and caps it at 32767. It decodes that many bytes through
     * the shared cipher and turns them into text as CP1252. Any exception inside yields "Cabbage".
     * The cap branch throws when the guard is at least -276703777. For example, a length of 40000
     * with guard 0 throws there, and the inner catch returns "Cabbage".
     */
    public static String readString(Buffer buffer, int guard) {
        try {
            int length;
            String result;
            try {
                length = buffer.readShortSmart(-1074764229);
                if (length > 32767) {
                    if (guard >= -276703777) {
                        throw new IllegalStateException();
                    }
                    length = 32767;
                }

                byte[] bytes = new byte[length];
                // The offset advances by the count that decodeChecked returns, multiplied by the
                // same factor the offset is stored with.
                buffer.offset += BufferStrings.cipher.decodeChecked(buffer.array, buffer.offset * -1969198767, bytes, 0, length, -1684264908) * -1353154639;
                result = CharEncoder.decodeCp1252(bytes, 0, length);
            } catch (Exception e) {
                result = "Cabbage";
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ed.v(" + ')');
        }
    }

    /**
     * Same checks and order as applyEntries, but with no guard test.
     */
    public void applyEntriesQuick(ConfigType config) {
        if (config.key != parentKey * 1391048387397571219L) {
            throw new RuntimeException("");
        }
        if (ownKey * 5035941996955199509L != config.revision * -3180460269199447763L) {
            throw new RuntimeException("");
        }

        ActionEntry entry = (ActionEntry) this.entries.first();
        while (entry != null) {
            entry.apply(config, 396804117);
            entry = (ActionEntry) this.entries.next();
        }

        config.revision += -3418303881625104731L;
    }

    /**
     * Same wire format as readEntries, without the guard checks. This also holds for readEntriesB
     * and readEntriesC.
     */
    void readEntriesA(Buffer buffer) {
        parentKey = buffer.readLong((byte) -22) * -8260282985021989989L;
        ownKey = buffer.readLong((byte) -47) * -6736204954731534531L;

        int code = buffer.readUnsignedByte((byte) -94);
        while (code != 0) {
            ActionEntry entry;
            if (code == 1) {
                entry = new TextRecord(this);
            } else if (KIND_FOUR == code) {
                entry = new ObjectData(this);
            } else if (KIND_THREE == code) {
                entry = new StateSyncHandler(this);
            } else if (2 == code) {
                entry = new SlotEvent(this);
            } else if (KIND_FIVE == code) {
                entry = new MemberEntry(this);
            } else {
                // An unknown code throws. Entries already read stay in the list.
                throw new RuntimeException("");
            }

            entry.readFrom(buffer, 468341515);
            // addLast keeps wire order, and apply runs in that same order.
            this.entries.addLast(entry);

            // The next type code is read straight after the entry's body, and a 0 stops the loop.
            code = buffer.readUnsignedByte((byte) -93);
        }
    }

    void readEntriesB(Buffer buffer) {
        parentKey = buffer.readLong((byte) -110) * -8260282985021989989L;
        ownKey = buffer.readLong((byte) -101) * -6736204954731534531L;

        int code = buffer.readUnsignedByte((byte) -59);
        while (code != 0) {
            ActionEntry entry;
            if (code == 1) {
                entry = new TextRecord(this);
            } else if (KIND_FOUR == code) {
                entry = new ObjectData(this);
            } else if (KIND_THREE == code) {
                entry = new StateSyncHandler(this);
            } else if (2 == code) {
                entry = new SlotEvent(this);
            } else if (KIND_FIVE == code) {
                entry = new MemberEntry(this);
            } else {
                throw new RuntimeException("");
            }

            entry.readFrom(buffer, 468341515);
            this.entries.addLast(entry);

            code = buffer.readUnsignedByte((byte) -123);
        }
    }

    void readEntriesC(Buffer buffer) {
        parentKey = buffer.readLong((byte) -112) * -8260282985021989989L;
        ownKey = buffer.readLong((byte) -109) * -6736204954731534531L;

        int code = buffer.readUnsignedByte((byte) -117);
        while (code != 0) {
            ActionEntry entry;
            if (code == 1) {
                entry = new TextRecord(this);
            } else if (KIND_FOUR == code) {
                entry = new ObjectData(this);
            } else if (KIND_THREE == code) {
                entry = new StateSyncHandler(this);
            } else if (2 == code) {
                entry = new SlotEvent(this);
            } else if (KIND_FIVE == code) {
                entry = new MemberEntry(this);
            } else {
                throw new RuntimeException("");
            }

            entry.readFrom(buffer, 468341515);
            this.entries.addLast(entry);

            code = buffer.readUnsignedByte((byte) -122);
        }
    }

    /**
     * Reads the whole list from the buffer during construction, with a guard value that passes
     * every check in readEntries.
     */
    public EffectList(Buffer buffer) {
        readEntries(buffer, 1859728941);
    }

    public void applyEntriesFull(ConfigType config) {
        if (config.key != parentKey * 1391048387397571219L) {
            throw new RuntimeException("");
        }
        if (ownKey * 5035941996955199509L != config.revision * -3180460269199447763L) {
            throw new RuntimeException("");
        }

        ActionEntry entry = (ActionEntry) this.entries.first();
        while (entry != null) {
            entry.apply(config, 1846582941);
            entry = (ActionEntry) this.entries.next();
        }

        config.revision += -3418303881625104731L;
    }

    /**
     * A guard of 595303483 makes the loop throw or return before any entry is added. Other guards
     * read until the 0 code.
     */
    void readEntries(Buffer buffer, int guard) {
        try {
            parentKey = buffer.readLong((byte) 27) * -8260282985021989989L;
            this.ownKey = buffer.readLong((byte) -74) * -6736204954731534531L;

            int code = buffer.readUnsignedByte((byte) -111);
            while (code != 0) {
                if (guard == 595303483) {
                    throw new IllegalStateException();
                }
                ActionEntry entry;
                if (code == 1) {
                    if (guard == 595303483) {
                        throw new IllegalStateException();
                    }
                    entry = new TextRecord(this);
                } else if (KIND_FOUR == code) {
                    if (guard == 595303483) {
                        return;
                    }
                    entry = new ObjectData(this);
                } else if (KIND_THREE == code) {
                    if (guard == 595303483) {
                        return;
                    }
                    entry = new StateSyncHandler(this);
                } else if (2 == code) {
                    if (guard == 595303483) {
                        return;
                    }
                    entry = new SlotEvent(this);
                } else {
                    // Any code outside 1 to 5 throws, and the catch wraps the exception.
                    if (KIND_FIVE != code) {
                        throw new RuntimeException("");
                    }
                    if (guard == 595303483) {
                        throw new IllegalStateException();
                    }
                    entry = new MemberEntry(this);
                }

                entry.readFrom(buffer, 468341515);
                this.entries.addLast(entry);

                code = buffer.readUnsignedByte((byte) -27);
            }
            return;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "ed.h(" + ')');
        }
    }
}
