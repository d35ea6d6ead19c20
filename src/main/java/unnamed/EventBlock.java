/*
 * Builds an ordered list of events from a buffer and later replays that list onto an EventContext,
 * and separately places map objects decoded from a tile byte array. Reading takes a long key and
 * an int count, then a run of type bytes ended by 0. Each byte picks one of fifteen PacketFactory
 * subclasses, which reads its own fields through readIndexed and is then appended to events. Each
 * replay method first requires that this block's key and count match the context's key and
 * counter, with both sides scaled by constants. It then calls writeIndexed on each event in list
 * order and afterwards shifts context.counter by a constant. The constructor creates the list
 * before loading, and the read methods depend on that.
 */
package unnamed;

public class EventBlock {
    static String tag;
    /**
     * Holds the count from the buffer in scaled form. Replays multiply it by another constant
     * before comparing it with the context's counter.
     */
    int count = 1202972055;
    /**
     * Events in the order they were read. Every read method appends to this list without clearing
     * it, so reading a second buffer adds a second run after the first.
     */
    LinkedNodeDeque events;

    static final int kindOne = 1;
    static final int kindFour = 4;
    static final int kindThree = 3;
    static final int kindTwo = 2;
    /**
     * Holds the key from the buffer in scaled form. Replays compare it with the context's key
     * after both are multiplied by constants.
     */
    long key;

    static Frame renderCache;

    /**
     * Writes every event to context, but only when both the key check and the counter check pass.
     * On a mismatch it throws RuntimeException with an empty message before any event is written,
     * so the context is left untouched.
     */
    public void advanceFirst(EventContext context) {
        {
            // Both the key and the counter must match. The counter part is what makes a replay
            // depend on how far the context has already advanced.
            if (key * -2412790718351732385L != -8288892168294800129L * context.key || -396642351 * context.counter != 911939033 * this.count) {
                throw new RuntimeException("");
            } else {
                PacketFactory event;
                for (event = (PacketFactory) this.events.first(); null != event; event = (PacketFactory) this.events.next()) {
                    event.writeIndexed(context, -732591839);
                }

                // The counter moves only after all events are written. An exception thrown from
                // writeIndexed therefore leaves the counter at its old value.
                context.counter -= 409337551;
            }
        }
    }

    /**
     * Same check, loop and counter step as advanceFirst. The only difference is the check argument
     * passed to writeIndexed.
     */
    public void advanceSecond(EventContext context) {
        {
            if (key * -2412790718351732385L != -8288892168294800129L * context.key || -396642351 * context.counter != 911939033 * this.count) {
                throw new RuntimeException("");
            } else {
                PacketFactory event;
                for (event = (PacketFactory) events.first(); null != event; event = (PacketFactory) events.next()) {
                    event.writeIndexed(context, -129774532);
                }

                context.counter -= 409337551;
            }
        }
    }

    /**
     * Decodes a delta-coded object list and places each object through
     * BaseUrlRequester.addObjects. The outer loop reads object ids and the inner loop reads packed
     * positions for the current id. With check above 1 none of the guards fire. With check 1 or
     * lower, most paths throw IllegalStateException or return early. Any RuntimeException is
     * rethrown through ExceptionWrapper.wrap.
     */
    static final void loadMapTiles(byte[] data, int baseX, int baseY, MapRegion tileSource, CollisionMap[] collisionMaps, byte check) {
        try {
            Buffer buffer = new Buffer(data);
            // The id starts at -1, so a first delta of 1 gives id 0. Each later delta adds to the
            // previous id.
            int id = -1;

            while (true) {
                int idDelta = buffer.readSmartDelta1(1240395681);
                // A zero id delta ends the whole stream. Both branches return.
                if (idDelta == 0) {
                    if (check <= 1) {
                        return;
                    }
                    return;
                }

                id += idDelta;
                // The packed position resets to 0 for each id, so positions are delta-coded only
                // within one id.
                int packed = 0;

                while (true) {
                    int packedDelta = buffer.readShortSmart(93622928);
                    // A zero position delta ends the positions for this id and goes back to read
                    // the next id delta.
                    if (packedDelta == 0) {
                        if (check > 1) {
                            break;
                        }
                        throw new IllegalStateException();
                    }

                    // packed position: bits 0-5 local y, bits 6-11 local x, the rest the plane
                    packed += packedDelta - 1;
                    // Example: packed 4161 (4096 + 64 + 1) gives localY 1, localX 65 & 63 = 1 and
                    // plane 1.
                    int localY = packed & 63;
                    int localX = packed >> 6 & 63;
                    int plane = packed >> 12;
                    // attributes: shape in the upper bits, rotation in the low two
                    int attributes = buffer.readUnsignedByte((byte) -22);
                    // Example: attributes 22 give shape 22 >> 2 = 5 and rotation 22 & 3 = 2.
                    int shape = attributes >> 2;
                    int rotation = attributes & 3;
                    int x = baseX + localX;
                    int y = localY + baseY;
                    // Only tiles with x and y from 1 to 102 inclusive are placed. Positions on the
                    // edge or beyond it are skipped without error.
                    if (x > 0) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }

                        if (y > 0) {
                            if (check <= 1) {
                                throw new IllegalStateException();
                            }

                            if (x < 103) {
                                if (check <= 1) {
                                    return;
                                }

                                if (y < 103) {
                                    if (check <= 1) {
                                        throw new IllegalStateException();
                                    }

                                    int collisionPlane = plane;

                                    // When tile flag bit 2 is set on plane 1 at this x, y, the
                                    // object's collision goes one plane lower than its drawn
                                    // plane.
                                    if (2 == (MapData.tileFlags[1][x][y] & 2)) {
                                        if (check <= 1) {
                                            throw new IllegalStateException();
                                        }

                                        --collisionPlane;
                                    }

                                    CollisionMap collisionMap = null;
                                    // A plane-0 object on a flagged tile ends with collisionPlane
                                    // -1. It is still added, but with a null collision map.
                                    if (collisionPlane >= 0) {
                                        if (check <= 1) {
                                            throw new IllegalStateException();
                                        }

                                        collisionMap = collisionMaps[collisionPlane];
                                    }

                                    BaseUrlRequester.addObjects(plane, x, y, id, rotation, shape, tileSource, collisionMap, 14932540);
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException exception) {
            // Wraps the failure with a tag naming this method, so the origin survives the rethrow.
            throw ExceptionWrapper.wrap(exception, "em.u(" + ')');
        }
    }

    /**
     * Reads the key, the count and then typed events until a 0 type byte. Each event is built with
     * this block as its owner, fills itself from the buffer and is appended to events.
     */
    void readPlain(Buffer buffer) {
        key = buffer.readLong((byte) 5) * 3596256256070748831L;
        // Scales the raw int before storing it. The replay checks later multiply it back by their
        // own constant.
        count = buffer.readInt((byte) -92) * -1202972055;

        // The type byte is read before every event, and a 0 ends the loop. An empty block is
        // therefore just the key, the count and a single 0 byte.
        for (int type = buffer.readUnsignedByte((byte) -111); 0 != type; type = buffer.readUnsignedByte((byte) -82)) {
            PacketFactory event;
            if (type == 3) {
                event = new StringMessage(this);
            } else if (1 == type) {
                event = new TextEvent(this);
            } else if (type == 13) {
                event = new ValueEntry(this);
            } else if (type == 4) {
                event = new EntryComparator(this);
            } else if (type == 6) {
                event = new IntMessage(this);
            } else if (type == 5) {
                event = new Scene(this);
            } else if (type == 2) {
                event = new IntEntry(this);
            } else if (7 == type) {
                event = new LoginState(this);
            } else if (type == 14) {
                event = new FlagEvent(this);
            } else if (type == 8) {
                event = new CameraState(this);
            } else if (type == 9) {
                event = new TokenEntry(this);
            } else if (10 == type) {
                event = new EntitySyncState(this);
            } else if (11 == type) {
                event = new ChunkedMessage(this);
            } else if (type == 12) {
                event = new ConfigFlags(this);
            } else {
                // Any type other than 0 to 15 throws RuntimeException with an empty message. The
                // events read before it remain in the list.
                if (15 != type) {
                    throw new RuntimeException("");
                }

                event = new RegionData(this);
            }

            // The event reads its own fields, so the buffer offset after this call depends on the
            // event's type.
            event.readIndexed(buffer, 1101327225);
            events.add(event);
        }
    }

    /**
     * Same layout and type table as readPlain. Only the multiplier applied to count differs.
     */
    void readWithOffset(Buffer buffer) {
        key = buffer.readLong((byte) -63) * 3596256256070748831L;
        count = buffer.readInt((byte) -78) * -1212481185;

        for (int type = buffer.readUnsignedByte((byte) -16); 0 != type; type = buffer.readUnsignedByte((byte) -38)) {
            PacketFactory event;
            if (type == 3) {
                event = new StringMessage(this);
            } else if (1 == type) {
                event = new TextEvent(this);
            } else if (type == 13) {
                event = new ValueEntry(this);
            } else if (type == 4) {
                event = new EntryComparator(this);
            } else if (type == 6) {
                event = new IntMessage(this);
            } else if (type == 5) {
                event = new Scene(this);
            } else if (type == 2) {
                event = new IntEntry(this);
            } else if (7 == type) {
                event = new LoginState(this);
            } else if (type == 14) {
                event = new FlagEvent(this);
            } else if (type == 8) {
                event = new CameraState(this);
            } else if (type == 9) {
                event = new TokenEntry(this);
            } else if (10 == type) {
                event = new EntitySyncState(this);
            } else if (11 == type) {
                event = new ChunkedMessage(this);
            } else if (type == 12) {
                event = new ConfigFlags(this);
            } else {
                if (15 != type) {
                    throw new RuntimeException("");
                }

                event = new RegionData(this);
            }

            event.readIndexed(buffer, 1101327225);
            events.add(event);
        }
    }

    /**
     * Same layout and type table as readPlain. Only the multiplier applied to count differs.
     */
    void readSized(Buffer buffer) {
        key = buffer.readLong((byte) 16) * 3596256256070748831L;
        count = buffer.readInt((byte) -44) * 906917401;

        for (int type = buffer.readUnsignedByte((byte) -84); 0 != type; type = buffer.readUnsignedByte((byte) -29)) {
            PacketFactory event;
            if (type == 3) {
                event = new StringMessage(this);
            } else if (1 == type) {
                event = new TextEvent(this);
            } else if (type == 13) {
                event = new ValueEntry(this);
            } else if (type == 4) {
                event = new EntryComparator(this);
            } else if (type == 6) {
                event = new IntMessage(this);
            } else if (type == 5) {
                event = new Scene(this);
            } else if (type == 2) {
                event = new IntEntry(this);
            } else if (7 == type) {
                event = new LoginState(this);
            } else if (type == 14) {
                event = new FlagEvent(this);
            } else if (type == 8) {
                event = new CameraState(this);
            } else if (type == 9) {
                event = new TokenEntry(this);
            } else if (10 == type) {
                event = new EntitySyncState(this);
            } else if (11 == type) {
                event = new ChunkedMessage(this);
            } else if (type == 12) {
                event = new ConfigFlags(this);
            } else {
                if (15 != type) {
                    throw new RuntimeException("");
                }

                event = new RegionData(this);
            }

            event.readIndexed(buffer, 1101327225);
            events.add(event);
        }
    }

    /**
     * Same layout and type table as readPlain. Only the multiplier applied to count differs.
     */
    void readFormat(Buffer buffer) {
        key = buffer.readLong((byte) 45) * 3596256256070748831L;
        count = buffer.readInt((byte) -69) * -202729659;

        for (int type = buffer.readUnsignedByte((byte) -86); 0 != type; type = buffer.readUnsignedByte((byte) -64)) {
            PacketFactory event;
            if (type == 3) {
                event = new StringMessage(this);
            } else if (1 == type) {
                event = new TextEvent(this);
            } else if (type == 13) {
                event = new ValueEntry(this);
            } else if (type == 4) {
                event = new EntryComparator(this);
            } else if (type == 6) {
                event = new IntMessage(this);
            } else if (type == 5) {
                event = new Scene(this);
            } else if (type == 2) {
                event = new IntEntry(this);
            } else if (7 == type) {
                event = new LoginState(this);
            } else if (type == 14) {
                event = new FlagEvent(this);
            } else if (type == 8) {
                event = new CameraState(this);
            } else if (type == 9) {
                event = new TokenEntry(this);
            } else if (10 == type) {
                event = new EntitySyncState(this);
            } else if (11 == type) {
                event = new ChunkedMessage(this);
            } else if (type == 12) {
                event = new ConfigFlags(this);
            } else {
                if (15 != type) {
                    throw new RuntimeException("");
                }

                event = new RegionData(this);
            }

            event.readIndexed(buffer, 1101327225);
            events.add(event);
        }
    }

    /**
     * Same checks and write loop as advanceFirst, but afterwards it adds a different constant to
     * the context counter instead of subtracting one.
     */
    public void advanceBy(EventContext context) {
        {
            if (key * -2412790718351732385L != -8288892168294800129L * context.key || -396642351 * context.counter != 911939033 * this.count) {
                throw new RuntimeException("");
            } else {
                PacketFactory event;
                for (event = (PacketFactory) this.events.first(); null != event; event = (PacketFactory) this.events.next()) {
                    event.writeIndexed(context, 1347479775);
                }

                context.counter += 873279298;
            }
        }
    }

    /**
     * The loader used by the constructor, with the same layout as readPlain. The constructor
     * passes 1937502404. With any other check value, types 13, 6 and 15 make it return early with
     * a partial list, and several other types throw IllegalStateException. Types 3, 7, 14, 11 and
     * 12 are never guarded.
     */
    void load(Buffer buffer, int check) {
        try {
            key = buffer.readLong((byte) -56) * 3596256256070748831L;
            this.count = buffer.readInt((byte) -7) * -1202972055;

            for (int type = buffer.readUnsignedByte((byte) -22); 0 != type; type = buffer.readUnsignedByte((byte) -113)) {
                PacketFactory event;
                if (type == 3) {
                    event = new StringMessage(this);
                } else if (1 == type) {
                    if (check != 1937502404) {
                        throw new IllegalStateException();
                    }

                    event = new TextEvent(this);
                } else if (type == 13) {
                    if (check != 1937502404) {
                        return;
                    }

                    event = new ValueEntry(this);
                } else if (type == 4) {
                    if (check != 1937502404) {
                        throw new IllegalStateException();
                    }

                    event = new EntryComparator(this);
                } else if (type == 6) {
                    if (check != 1937502404) {
                        return;
                    }

                    event = new IntMessage(this);
                } else if (type == 5) {
                    if (check != 1937502404) {
                        throw new IllegalStateException();
                    }

                    event = new Scene(this);
                } else if (type == 2) {
                    if (check != 1937502404) {
                        throw new IllegalStateException();
                    }

                    event = new IntEntry(this);
                } else if (7 == type) {
                    event = new LoginState(this);
                } else if (type == 14) {
                    event = new FlagEvent(this);
                } else if (type == 8) {
                    if (check != 1937502404) {
                        throw new IllegalStateException();
                    }

                    event = new CameraState(this);
                } else if (type == 9) {
                    if (check != 1937502404) {
                        throw new IllegalStateException();
                    }

                    event = new TokenEntry(this);
                } else if (10 == type) {
                    if (check != 1937502404) {
                        throw new IllegalStateException();
                    }

                    event = new EntitySyncState(this);
                } else if (11 == type) {
                    event = new ChunkedMessage(this);
                } else if (type == 12) {
                    event = new ConfigFlags(this);
                } else {
                    if (15 != type) {
                        throw new RuntimeException("");
                    }

                    if (check != 1937502404) {
                        return;
                    }

                    event = new RegionData(this);
                }

                // Reached only after a type passes its guard. The event then fills itself and is
                // appended in wire order.
                event.readIndexed(buffer, 1101327225);
                events.add(event);
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "em.h(" + ')');
        }
    }

    /**
     * With check below -481168269 it behaves like advanceFirst: it verifies key and counter,
     * writes every event, then lowers the counter. With check at or above that bound and a
     * matching key, it returns without writing anything.
     */
    public void applyEvents(EventContext context, int check) {
        try {
            if (key * -2412790718351732385L == -8288892168294800129L * context.key) {
                if (check >= -481168269) {
                    return;
                }

                if (-396642351 * context.counter == 911939033 * this.count) {
                    for (PacketFactory event = (PacketFactory) this.events.first(); null != event; event = (PacketFactory) this.events.next()) {
                        if (check >= -481168269) {
                            throw new IllegalStateException();
                        }
                        event.writeIndexed(context, 839088249);
                    }

                    // The counter step is the same as in advanceFirst, so the two methods leave
                    // the context in the same state.
                    context.counter -= 409337551;
                    return;
                }

                if (check >= -481168269) {
                    throw new IllegalStateException();
                }
            }

            // Reached when the key or the counter does not match. It throws before any event is
            // written.
            throw new RuntimeException("");
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "em.e(" + ')');
        }
    }

    /**
     * The list must exist before load runs, because load appends to it directly.
     */
    public EventBlock(Buffer buffer) {
        this.events = new LinkedNodeDeque();
        this.load(buffer, 1937502404);
    }
}
