/*
 * An EffectList entry that updates one member record in a ConfigType. Each read variant takes the
 * same layout: a skipped byte, a member id, a rank byte, an unsigned short, a skipped long, a name
 * and a trailing skipped byte. Each apply variant looks the member up by id in config.members and
 * overwrites its rank, world and username. The file also holds static helpers: a rank-type array
 * builder, a cache-or-load lookup for CacheManager, and a routine that clears two MathUtil caches.
 */
package unnamed;

public class MemberEntry extends ActionEntry {
    byte rankValue;
    int memberId = -65004073;
    int joinValue;
    String nameText;
    final EffectList outer;

    @Override
    void readBody(Buffer buffer) {
        // Every read variant skips this leading byte and the later long and trailing byte. The
        // field order must stay identical across all four reads.
        buffer.readUnsignedByte((byte) -125);
        this.memberId = buffer.readUnsignedShort((byte) 26) * 65004073;
        this.rankValue = buffer.readByte(49150691);
        this.joinValue = buffer.readUnsignedShort((byte) 22) * 1255441227;
        buffer.readLong((byte) -49);
        this.nameText = buffer.readString(262864078);
        buffer.readUnsignedByte((byte) -118);
    }

    @Override
    void readFrom(Buffer buffer, int guard) {
        try {
            buffer.readUnsignedByte((byte) -23);
            this.memberId = buffer.readUnsignedShort((byte) -84) * 65004073;
            this.rankValue = buffer.readByte(1548888373);
            this.joinValue = buffer.readUnsignedShort((byte) 45) * 1255441227;
            buffer.readLong((byte) -77);
            this.nameText = buffer.readString(262864078);
            buffer.readUnsignedByte((byte) -17);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eg.h(" + ')');
        }
    }

    @Override
    void apply(ConfigType config, int guard) {
        try {
            // The id is rescaled before the lookup, and the result is cast to SlotInfo, so
            // config.members must hold SlotInfo values.
            SlotInfo entry = (SlotInfo) config.members.get(this.memberId * 2108480025);
            entry.rank = this.rankValue;
            // The world is stored still scaled here. SlotInfo.getWorld applies its own multiplier
            // when the value is read.
            entry.world = 1902701309 * this.joinValue;
            // Each apply builds a new PlayerName from the stored text rather than sharing one
            // instance.
            entry.username = new PlayerName(this.nameText);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eg.e(" + ')');
        }
    }

    @Override
    void readSimple(Buffer buffer) {
        buffer.readUnsignedByte((byte) -31);
        this.memberId = buffer.readUnsignedShort((byte) -3) * 65004073;
        this.rankValue = buffer.readByte(1370605548);
        this.joinValue = buffer.readUnsignedShort((byte) -34) * 1255441227;
        buffer.readLong((byte) -109);
        this.nameText = buffer.readString(262864078);
        buffer.readUnsignedByte((byte) -36);
    }

    /**
     * Returns the seventeen PlayerType constants in a fixed order. The length argument has no
     * effect on the result.
     */
    public static PlayerType[] buildRankArray(int length) {
        try {
            return new PlayerType[]{
                    PlayerType.FIRST,
                    PlayerType.SECOND,
                    PlayerType.THIRD,
                    PlayerType.FOURTH,
                    PlayerType.FIFTH,
                    PlayerType.SIXTH,
                    PlayerType.SEVENTH,
                    PlayerType.EIGHTH,
                    PlayerType.NINTH,
                    PlayerType.TENTH,
                    PlayerType.ELEVENTH,
                    PlayerType.TWELFTH,
                    PlayerType.THIRTEENTH,
                    PlayerType.FOURTEENTH,
                    PlayerType.FIFTEENTH,
                    PlayerType.SIXTEENTH,
                    PlayerType.SEVENTEENTH
            };
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eg.h(" + ')');
        }
    }

    @Override
    void applyQuick(ConfigType config) {
        SlotInfo entry = (SlotInfo) config.members.get(this.memberId * 2108480025);
        entry.rank = this.rankValue;
        entry.world = 1902701309 * this.joinValue;
        entry.username = new PlayerName(this.nameText);
    }

    MemberEntry(EffectList outer) {
        this.outer = outer;
    }

    @Override
    void applyFull(ConfigType config) {
        SlotInfo entry = (SlotInfo) config.members.get(this.memberId * 2108480025);
        entry.rank = this.rankValue;
        entry.world = 1902701309 * this.joinValue;
        entry.username = new PlayerName(this.nameText);
    }

    @Override
    void applyTick(ConfigType config) {
        SlotInfo entry = (SlotInfo) config.members.get(this.memberId * 2108480025);
        entry.rank = this.rankValue;
        entry.world = 1902701309 * this.joinValue;
        entry.username = new PlayerName(this.nameText);
    }

    @Override
    void applyDone(ConfigType config) {
        SlotInfo entry = (SlotInfo) config.members.get(this.memberId * 2108480025);
        entry.rank = this.rankValue;
        entry.world = 1902701309 * this.joinValue;
        entry.username = new PlayerName(this.nameText);
    }

    /**
     * Returns the cached object for the id if there is one. Otherwise it loads file id of group
     * 11, decodes it if present, runs postDecode, and caches the result. A missing file still
     * produces a postDecoded default object that is cached, so later calls return it without
     * retrying. A guard other than -640568434 makes a cache hit or a decode throw.
     */
    public static CacheManager loadOrCreate(int id, int guard) {
        try {
            CacheManager cached = (CacheManager) CacheManager.cache.get(id);
            if (null != cached) {
                if (guard != -640568434) {
                    throw new IllegalStateException();
                }
                return cached;
            }

            byte[] bytes = CacheManager.loader.getFile(11, id, (byte) 1);
            CacheManager created = new CacheManager();
            if (bytes != null) {
                if (guard != -640568434) {
                    throw new IllegalStateException();
                }
                created.decode(new Buffer(bytes), (byte) 125);
            }

            // Runs whether or not any bytes were decoded, so the default object gets the same
            // finishing step.
            created.postDecode((byte) -35);
            CacheManager.cache.put(created, id);
            return created;
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eg.e(" + ')');
        }
    }

    @Override
    void readAlt(Buffer buffer) {
        buffer.readUnsignedByte((byte) -19);
        this.memberId = buffer.readUnsignedShort((byte) 102) * 65004073;
        this.rankValue = buffer.readByte(1165681517);
        this.joinValue = buffer.readUnsignedShort((byte) 4) * 1255441227;
        buffer.readLong((byte) -112);
        this.nameText = buffer.readString(262864078);
        buffer.readUnsignedByte((byte) -92);
    }

    /**
     * Clears both MathUtil caches. The guard argument is not consulted.
     */
    public static void flushCaches(byte guard) {
        try {
            MathUtil.definitionCache.clear();
            MathUtil.modelCache.clear();
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "eg.q(" + ')');
        }
    }
}
