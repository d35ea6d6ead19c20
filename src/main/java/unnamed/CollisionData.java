/*
 * Drives PCM audio output for up to two players that share one scheduled mixer task. A factory
 * method builds a player, sizes its sample buffer from the requested capacity, and registers it in
 * slot 0 or 1 of that task. The periodic fill methods compare the samples the device still holds
 * with a target, mix 256-frame chunks through mixSamples, and pass each chunk to flushOutput. On
 * failure they discard the device and set a retry time 2000 ahead of Timer.now. Mixing ranks
 * queued streams into eight priority buckets and charges each stream's cost against a budget. The
 * release methods free the slot and stop the shared scheduler once both slots are empty. A static
 * helper also sends a player-option packet for a named player.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.rs.api.RSPcmPlayer;

/**
 * Subclasses supply device behaviour by overriding the empty protected hooks such as open, resize,
 * flushOutput, discard and reopen. The synchronized public methods serialize the fill, release and
 * stream-swap work on each player.
 */
public class CollisionData implements RSPcmPlayer {

    /**
     * Builds a player for slot 0 or 1. It throws IllegalStateException while outputRate still
     * yields zero, and IllegalArgumentException for any other slot index. Both checks run before
     * the try block, so they reach the caller. Any Throwable raised during setup is caught instead
     * and turned into a bare CollisionData with a null outputBuffer, and every fill method returns
     * at once on such a player.
     */
    public static final CollisionData newPlayer(LoadingDialog dialog, int slot, int capacity) {
        if(0 == outputRate * -1977024877)
            throw new IllegalStateException();
        if(slot < 0 || slot >= 2)
            throw new IllegalArgumentException();
        if(capacity < -1578003661)
            capacity = -2124295739;
        try {
            CollisionData player = Registry.factory.create(-1047786163);
            // Holds one 256-frame chunk, and twice that when SessionManager.paused is set. The mix
            // methods double their clear length under the same flag, so the array must already be
            // this large when they run.
            player.outputBuffer = new int[(SessionManager.paused ? 2 : 1) * 256];
            player.sampleRate = capacity * -563717432;
            // open runs before bufferSize is derived and resize runs after it, so an overriding
            // device sees the final size. In this class both bodies are empty.
            player.open(-897326801);
            player.bufferSize = 1327015983 * ((capacity & 0x959a2a8c) + 1024);
            if(player.bufferSize * 1438328531 > -842793380)
                player.bufferSize = -620642304;
            player.resize(player.bufferSize * -472798276, (byte) -25);
            // The shared mixer task is created at most once, and only while
            // ConditionEvaluator.cycleCount is positive. Its single-thread scheduler runs it every
            // 10 milliseconds from time zero.
            if(ConditionEvaluator.cycleCount * -307686371 > 0 && mixerTask == null) {
                mixerTask = new Config2();
                GroupState.scheduler = Executors.newScheduledThreadPool(1);
                GroupState.scheduler.scheduleAtFixedRate(mixerTask, 0L, 10L, TimeUnit.MILLISECONDS);
            }
            // An occupied slot throws here, inside the try block, so the catch below returns an
            // empty fallback player instead of failing. The player that was already opened and
            // resized is dropped in that case.
            if(null != mixerTask) {
                if(null != mixerTask.slots[slot])
                    throw new IllegalArgumentException();
                mixerTask.slots[slot] = player;
            }
            return player;
        } catch (Throwable throwable) {
            return new CollisionData();
        }
    }

    /**
     * Uses the same clear, schedule and render sequence as mixSamples. It differs only in the flag
     * bytes it passes on.
     */
    final void renderFrames(int[] samples, int count) {
        int length = count;
        if (SessionManager.paused)
            length = length << 1;
        // Clears the frames that stream.render will add into, so the output holds only this chunk.
        ArrayUtil.fill(samples, 0, length);
        remainingSamples -= count * 739489983;
        if (null != stream && remainingSamples * 2049685311 <= 0) {
            // Re-arms the countdown with the output rate shifted right by four. The scheduling
            // pass below therefore runs once per that many rendered samples rather than on every
            // call.
            remainingSamples += (outputRate * -1977024877 >> 4) * 739489983;
            OfferList.resetNodeTree(stream, (byte) -84);
            // The root enters the queue with its own weight as its priority. A weight of 200 gives
            // bucket 200 >> 5 = 6.
            insertIntoBucket(stream, stream.getWeight(), -2066035962);
            int totalCost = 0;
            int pendingMask = 255;
            int pass = 7;
            // Mix queued streams bucket by bucket until the cost budget is used up
            passes:
            while (pendingMask != 0) {
                int bucket;
                int level;
                if (pass < 0) {
                    bucket = pass & 3;
                    level = -(pass >> 2);
                } else {
                    bucket = pass;
                    level = 0;
                }
                int bits = pendingMask >>> bucket & 286331153;
                do {
                    if (bits == 0) {
                        --pass;
                        continue passes;
                    }
                    if (0 != (bits & 1)) {
                        pendingMask &= ~(1 << bucket);
                        PcmStreamBase previous = null;
                        PcmStreamBase current = queueHeads[bucket];
                        while (null != current) {
                            BucketGroup group = current.group;
                            if (null != group && group.load > level) {
                                pendingMask |= 1 << bucket;
                                previous = current;
                                current = current.next;
                            } else {
                                current.active = true;
                                int cost = current.cost();
                                totalCost += cost;
                                if (null != group)
                                    group.load += cost;
                                if (totalCost >= bufferLimit * -1650041923)
                                    break passes;
                                PcmStreamBase child = current.firstChild();
                                if (child != null) {
                                    int parentPriority = current.priority;
                                    while (null != child) {
                                        insertIntoBucket(child, parentPriority * child.getWeight() >> 8, -2124243155);
                                        child = current.nextChild();
                                    }
                                }
                                PcmStreamBase next = current.next;
                                current.next = null;
                                if (null == previous)
                                    queueHeads[bucket] = next;
                                else previous.next = next;
                                if (null == next)
                                    queueTails[bucket] = previous;
                                current = next;
                            }
                        }
                    }
                    bucket += 4;
                    ++level;
                    bits >>>= 4;
                } while (true);
            }
            for (int index = 0; index < 8; ++index) {
                PcmStreamBase node = queueHeads[index];
                queueHeads[index] = null;
                queueTails[index] = null;
                while (node != null) {
                    PcmStreamBase following = node.next;
                    node.next = null;
                    node = following;
                }
            }
        }
        if (remainingSamples * 2049685311 < 0)
            remainingSamples = 0;
        if (null != stream)
            stream.render(samples, 0, count);
        lastTick = Timer.now((byte) -37) * 2124442048968416565L;
    }

    /**
     * Appends node to the tail of bucket priority >> 5, so each bucket is first-in first-out. The
     * priority must lie in 0..255: anything outside that range indexes past the eight-entry arrays
     * and throws. The node keeps its priority so that children queued later can scale from it.
     */
    final void addToBucket(PcmStreamBase node, int priority) {
        int bucket = priority >> 5;
        PcmStreamBase tail = queueTails[bucket];
        if (null == tail)
            queueHeads[bucket] = node;
        else tail.next = node;
        queueTails[bucket] = node;
        node.priority = priority;
    }

    /**
     * Replaces the root stream under the player's lock. A fill method holding that lock therefore
     * finishes its mix with the old root before the swap.
     */
    public final synchronized void setStreamWithFlag(PcmStreamBase newStream, int flag) {
        try {
            stream = newStream;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.am(" + ')');
        }
    }

    /**
     * Setting dirty makes the next periodic check in the fill methods skip one adjustment round.
     * If reopen fails, the device is discarded and retryTime is set 2000 past Timer.now. The fill
     * methods then wait until that time and call resize before mixing again.
     */
    public final synchronized void start(byte flag) {
        try {
            dirty = true;
            try {
                reopen(1458227244);
            } catch (Exception ex) {
                discard((byte) -68);
                retryTime = (Timer.now((byte) -34) + 2000L) * -3293806587145336713L;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.ar(" + ')');
        }
    }

    /**
     * Removes this player from whichever mixer slot holds it. Both slots are then inspected, and
     * only when neither is occupied is the scheduler shut down with shutdownNow and the task
     * cleared. The task is then rebuilt by the next factory call that finds cycleCount positive.
     * Clearing outputBuffer makes later fill calls return immediately.
     */
    public final synchronized void stop(int guard) {
        try {
            if (null != mixerTask) {
                if (guard <= 788530595) throw new IllegalStateException();
                boolean allEmpty = true;
                for (int slot = 0; slot < 2; ++slot) {
                    if (guard <= 788530595) return;
                    if (this == mixerTask.slots[slot]) {
                        if (guard <= 788530595) throw new IllegalStateException();
                        mixerTask.slots[slot] = null;
                    }
                    if (null != mixerTask.slots[slot]) {
                        if (guard <= 788530595) throw new IllegalStateException();
                        allEmpty = false;
                    }
                }
                if (allEmpty) {
                    if (guard <= 788530595) throw new IllegalStateException();
                    GroupState.scheduler.shutdownNow();
                    GroupState.scheduler = null;
                    mixerTask = null;
                }
            }
            discard((byte) -113);
            outputBuffer = null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.at(" + ')');
        }
    }

    /**
     * Advances playback without producing output. It counts the samples off the scheduling
     * countdown, clamps the countdown at zero, and has the root stream skip the same number of
     * samples.
     */
    final void advanceTime(int samples, int guard) {
        try {
            remainingSamples -= samples * 739489983;
            if (2049685311 * remainingSamples < 0) {
                if (guard == -1044431265) throw new IllegalStateException();
                remainingSamples = 0;
            }
            if (null != stream) {
                if (guard == -1044431265) throw new IllegalStateException();
                stream.skipSamples(samples);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.ay(" + ')');
        }
    }

    /**
     * Fills samples with count frames of output. It first clears the array and counts the frames
     * off remainingSamples. When the countdown reaches zero or below and a root stream exists, it
     * rebuilds the playing set by queuing the root and walking the buckets. Only after that walk
     * does the root render into the array, and lastTick records when mixing last happened.
     */
    final void mixSamples(int[] samples, int count) {
        int length = count;
        if (SessionManager.paused)
            length = length << 1;
        ArrayUtil.fill(samples, 0, length);
        remainingSamples -= count * 739489983;
        if (null != stream && remainingSamples * 2049685311 <= 0) {
            remainingSamples += (outputRate * -1977024877 >> 4) * 739489983;
            // Resets the whole stream tree before requeuing it, so flags and group loads left over
            // from the previous pass do not carry into this one.
            OfferList.resetNodeTree(stream, (byte) -67);
            insertIntoBucket(stream, stream.getWeight(), -2144008402);
            int totalCost = 0;
            // Each of the low eight bits marks a bucket that may still hold queued streams, so 255
            // starts with all eight pending. pass counts down from 7 and chooses which bucket and
            // load level the inner loop starts from.
            int pendingMask = 255;
            int pass = 7;
            // Mix queued streams bucket by bucket until the cost budget is used up
            passes:
            while (pendingMask != 0) {
                int bucket;
                int level;
                // Passes 7 down to 0 start at that bucket with level 0. Negative passes map to
                // bucket pass & 3 and level -(pass >> 2). For example, pass -1 gives bucket 3 at
                // level 1, and pass -5 gives bucket 3 at level 2.
                if (pass < 0) {
                    bucket = pass & 3;
                    level = -(pass >> 2);
                } else {
                    bucket = pass;
                    level = 0;
                }
                // Keeps one pending bit per step of four buckets. Each inner step then moves
                // bucket up by 4 and level up by 1. Pass 3, for example, checks bucket 3 at level
                // 0 and then bucket 7 at level 1.
                int bits = pendingMask >>> bucket & 286331153;
                do {
                    if (bits == 0) {
                        --pass;
                        continue passes;
                    }
                    if (0 != (bits & 1)) {
                        // Clears the bucket's pending bit before walking it. A stream skipped
                        // below sets the bit again, so the bucket is revisited on a later pass at
                        // a higher level.
                        pendingMask &= ~(1 << bucket);
                        PcmStreamBase previous = null;
                        PcmStreamBase current = queueHeads[bucket];
                        while (null != current) {
                            BucketGroup group = current.group;
                            // A stream whose group load already exceeds the current level stays in
                            // the list for a later pass. This spreads work across groups instead
                            // of letting one group take the budget first.
                            if (null != group && group.load > level) {
                                pendingMask |= 1 << bucket;
                                previous = current;
                                current = current.next;
                            } else {
                                // The stream is marked active and its cost is charged both to the
                                // pass total and to its group. Reaching the bufferLimit budget
                                // ends the whole pass at once, and the streams left queued are
                                // unlinked by the cleanup loop.
                                current.active = true;
                                int cost = current.cost();
                                totalCost += cost;
                                if (null != group)
                                    group.load += cost;
                                if (totalCost >= bufferLimit * -1650041923)
                                    break passes;
                                // Children are queued at parent priority times child weight,
                                // shifted right by 8. A parent at 200 with a child weight of 128
                                // gives 100, which lands in bucket 3. A child therefore queues
                                // below its parent unless its weight reaches 256.
                                PcmStreamBase child = current.firstChild();
                                if (child != null) {
                                    int parentPriority = current.priority;
                                    while (null != child) {
                                        insertIntoBucket(child, parentPriority * child.getWeight() >> 8, -2126223628);
                                        child = current.nextChild();
                                    }
                                }
                                // Unlinks the taken stream from its bucket. If it was the head,
                                // the head moves to next. If it was the last node, the tail moves
                                // back to previous, so appends continue at the right node.
                                PcmStreamBase next = current.next;
                                current.next = null;
                                if (null == previous)
                                    queueHeads[bucket] = next;
                                else previous.next = next;
                                if (null == next)
                                    queueTails[bucket] = previous;
                                current = next;
                            }
                        }
                    }
                    bucket += 4;
                    ++level;
                    bits >>>= 4;
                } while (true);
            }
            // Empties all eight buckets and breaks every next link. Streams left queued when the
            // budget ran out would otherwise carry stale links into the next pass.
            for (int index = 0; index < 8; ++index) {
                PcmStreamBase node = queueHeads[index];
                queueHeads[index] = null;
                queueTails[index] = null;
                while (node != null) {
                    PcmStreamBase following = node.next;
                    node.next = null;
                    node = following;
                }
            }
        }
        // Keeps the countdown from staying negative after a large count, so the next pass is due
        // again after at most one re-arm interval.
        if (remainingSamples * 2049685311 < 0)
            remainingSamples = 0;
        if (null != stream)
            stream.render(samples, 0, count);
        // Records the time of this render. The catch-up loop in the fill methods advances streams
        // only while the clock runs more than 5000 past this value.
        lastTick = Timer.now((byte) -75) * 2124442048968416565L;
    }

    /**
     * Appends to the tail of bucket priority >> 5 in the same way as addToBucket. A
     * RuntimeException, such as a priority outside 0..255, is rethrown through ExceptionWrapper.
     */
    final void insertIntoBucket(PcmStreamBase node, int priority, int guard) {
        try {
            int bucket = priority >> 5;
            PcmStreamBase tail = queueTails[bucket];
            if (null == tail) {
                if (guard >= -2018337884) throw new IllegalStateException();
                queueHeads[bucket] = node;
            } else tail.next = node;
            queueTails[bucket] = node;
            node.priority = priority;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.al(" + ')');
        }
    }

    /**
     * Device-opening hook, empty in this class. The factory calls it before sizing the buffer.
     */
    protected void open(int flag) throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.h(" + ')');
        }
    }

    /**
     * Hook with an empty body in this class.
     */
    protected void prepare() throws Exception {
    }

    /**
     * Reports how many samples the device still holds. This version returns the whole buffer size.
     * After the sizing step in fillBuffer the target is at most that size minus 256, so this
     * version never makes the fill loop mix a chunk.
     */
    protected int available(byte flag) throws Exception {
        try {
            return bufferSize * -492551753;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.v(" + ')');
        }
    }

    /**
     * Receives each 256-frame chunk after mixSamples writes it into outputBuffer. It is empty in
     * this class.
     */
    protected void flushOutput() throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.x(" + ')');
        }
    }

    /**
     * Releases the device. The fill methods call it before a resize and whenever they schedule a
     * retry.
     */
    protected void discard(byte flag) {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.m(" + ')');
        }
    }

    /**
     * Called by start and the refill methods after they set dirty. Any exception it throws starts
     * a 2000 retry delay.
     */
    protected void reopen(int flag) throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.q(" + ')');
        }
    }

    protected void onStart() throws Exception {
    }

    protected void onStop() throws Exception {
    }

    protected void onUpdate() throws Exception {
    }

    protected void onClose() throws Exception {
    }

    protected void skipSamples(int count) throws Exception {
    }

    protected void onSkip(int count) throws Exception {
    }

    /**
     * Returns the same derived bufferSize value that available reports.
     */
    protected int getBufferSize() throws Exception {
        return -492551753 * bufferSize;
    }

    /**
     * Tops up the device and keeps stream time moving. After any pending retry it reads the queued
     * sample count, tracks how much was consumed, derives a target and mixes 256-frame chunks
     * until the queue reaches the target. It then adjusts pendingTicks every 2000 time units. Any
     * exception in that part discards the device and retries later. A separate step then advances
     * streams that fell far behind in time.
     */
    public final synchronized void fillBuffer() {
        if (outputBuffer == null)
            return;
        long now = Timer.now((byte) -21);
        try {
            // A nonzero retryTime means the device was discarded. Nothing happens until Timer.now
            // reaches that time, and then the device is resized to the current bufferSize and
            // dirty is set.
            if (0L != -341542258888666809L * retryTime) {
                if (now < retryTime * -341542258888666809L)
                    return;
                resize(-492551753 * bufferSize, (byte) -112);
                retryTime = 0L;
                dirty = true;
            }
            int queued = available((byte) 59);
            // Keeps the largest drop between the level recorded at the last fill and the current
            // queue in this window. That drop is how much the device played since the previous
            // call.
            if (lastFill * -1158064801 - queued > deficitCarry * 742475801)
                deficitCarry = (-1158064801 * lastFill - queued) * -899312599;
            // The target is sampleRate plus pendingTicks. It is capped so that target plus one
            // 256-frame chunk never passes 16384, so 16128 is the largest target.
            int target = pendingTicks * -1338328461 + -354348965 * sampleRate;
            if (256 + target > 16384)
                target = 16128;
            // When the target plus one chunk does not fit, bufferSize moves by a fixed step and is
            // capped at 16384, and the device is discarded and resized. queued drops to 0 because
            // the new device starts empty. If the target still does not fit, it becomes the buffer
            // size minus 256, and pendingTicks is derived back from it so the next call computes
            // the same target.
            if (256 + target > -492551753 * bufferSize) {
                bufferSize -= 38790144;
                if (bufferSize * -492551753 > 16384)
                    bufferSize = -620642304;
                discard((byte) -121);
                resize(-492551753 * bufferSize, (byte) -61);
                queued = 0;
                dirty = true;
                if (target + 256 > bufferSize * -492551753) {
                    target = bufferSize * -492551753 - 256;
                    pendingTicks = (target - -354348965 * sampleRate) * -872056133;
                }
            }
            // Mixes whole chunks until queued reaches the target, so it may overshoot by up to
            // 255. With queued at 1000 and a target of 1600, three chunks run, taking queued
            // through 1256 and 1512 to 1768.
            while (queued < target) {
                mixSamples(outputBuffer, 256);
                flushOutput();
                queued += 256;
            }
            // Runs once per 2000-unit window. A dirty window only clears the flag, so the
            // measurements taken right after a reset are not used. A clean window with no recorded
            // drop and no earlier deficit discards the device and schedules a retry. Otherwise
            // pendingTicks becomes the smaller of the previous and current window drops, and the
            // current drop is saved for comparison next time.
            if (now > nextUpdate * 8623637060416294591L) {
                if (!dirty) {
                    if (0 == deficitCarry * 742475801 && 0 == -1012487413 * bufferDeficit) {
                        discard((byte) -48);
                        retryTime = -3293806587145336713L * (2000L + now);
                        return;
                    }
                    pendingTicks = Math.min(-1012487413 * bufferDeficit, deficitCarry * 742475801) * -872056133;
                    bufferDeficit = deficitCarry * -1650855957;
                } else
                    dirty = false;
                deficitCarry = 0;
                nextUpdate = (2000L + now) * 4755582796200190271L;
            }
            // Saved so that the next call can measure how far the queue fell.
            lastFill = 901007007 * queued;
        } catch (Exception e) {
            discard((byte) -17);
            retryTime = -3293806587145336713L * (now + 2000L);
        }
        try {
            // A gap of more than 500000 snaps now back to lastTick, so a long suspension skips the
            // catch-up instead of looping through it. Each round skips 256 samples and moves
            // lastTick by 256000 divided by the output rate, so a rate of 22050 moves it by 11. A
            // zero rate throws ArithmeticException, and the catch then sets lastTick to now.
            if (now > 500000L + lastTick * 244756660672843037L)
                now = lastTick * 244756660672843037L;
            while (now > 5000L + lastTick * 244756660672843037L) {
                advanceTime(256, 2073994811);
                lastTick += 256000 / (-1977024877 * outputRate) * 2124442048968416565L;
            }
        } catch (Exception e) {
            lastTick = 2124442048968416565L * now;
        }
    }

    protected void onFill(int count) throws Exception {
    }

    /**
     * Makes the next periodic check in the fill methods clear the flag instead of adjusting
     * pendingTicks or discarding the device.
     */
    public final void markDirty(int flag) {
        try {
            dirty = true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.au(" + ')');
        }
    }

    protected int getCapacity() throws Exception {
        return bufferSize * -492551753;
    }

    protected int getBufferLimit() throws Exception {
        return bufferSize * -492551753;
    }

    protected void onEnd() throws Exception {
    }

    /**
     * Resets the root's active flag and its group's load. Every child's subtree is reset through
     * OfferList.resetNodeTree, with the root's firstChild and nextChild cursor used for iteration.
     */
    static final void clearStreamOut(PcmStreamBase root) {
        root.active = false;
        if (root.group != null)
            root.group.load = 0;
        for (PcmStreamBase child = root.firstChild(); null != child; child = root.nextChild())
            OfferList.resetNodeTree(child, (byte) 13);
    }

    protected void onPause() throws Exception {
    }

    protected void onProgress() throws Exception {
    }

    protected void onDrain() throws Exception {
    }

    /**
     * Follows fillBuffer's sequence: retry wait, drop tracking, target sizing, chunked mixing, the
     * 2000-unit adjustment window and the time catch-up. The values it computes with are its own,
     * so its sizes and targets can differ from fillBuffer's for the same state.
     */
    public final synchronized void releaseNow() {
        if (outputBuffer == null)
            return;
        long now = Timer.now((byte) -20);
        try {
            if (0L != -341542258888666809L * retryTime) {
                if (now < retryTime * -341542258888666809L)
                    return;
                resize(1236767344 * bufferSize, (byte) -20);
                retryTime = 0L;
                dirty = true;
            }
            int queued = available((byte) 104);
            if (lastFill * -1158064801 - queued > deficitCarry * 742475801)
                deficitCarry = (-1158064801 * lastFill - queued) * 205839105;
            int target = pendingTicks * 1530112815 + -354348965 * sampleRate;
            if (472703492 + target > -1856197201)
                target = -1029344520;
            if (256 + target > -492551753 * bufferSize) {
                bufferSize -= 138193201;
                if (bufferSize * -860509676 > 16384)
                    bufferSize = -620642304;
                discard((byte) -96);
                resize(1996144416 * bufferSize, (byte) -44);
                queued = 0;
                dirty = true;
                if (target - 438048008 > bufferSize * -1216199426) {
                    target = bufferSize * -492551753 - 717095527;
                    pendingTicks = (target - -481351554 * sampleRate) * -872056133;
                }
            }
            while (queued < target) {
                mixSamples(outputBuffer, 256);
                flushOutput();
                queued += 256;
            }
            if (now > nextUpdate * 8623637060416294591L) {
                if (!dirty) {
                    if (0 == deficitCarry * 742475801 && 0 == -1557539243 * bufferDeficit) {
                        discard((byte) -86);
                        retryTime = -3293806587145336713L * (2000L + now);
                        return;
                    }
                    pendingTicks = Math.min(-1012487413 * bufferDeficit, deficitCarry * 742475801) * 395152039;
                    bufferDeficit = deficitCarry * -1650855957;
                } else
                    dirty = false;
                deficitCarry = 0;
                nextUpdate = (2000L + now) * 4755582796200190271L;
            }
            lastFill = 1105961033 * queued;
        } catch (Exception e) {
            discard((byte) -27);
            retryTime = -3293806587145336713L * (now + 2000L);
        }
        try {
            if (now > 500000L + lastTick * 244756660672843037L)
                now = lastTick * 244756660672843037L;
            while (now > 5000L + lastTick * 244756660672843037L) {
                advanceTime(840113882, -1621927217);
                lastTick += -1062220925 / (102348094 * outputRate) * 2124442048968416565L;
            }
        } catch (Exception e) {
            lastTick = 2124442048968416565L * now;
        }
    }

    protected void onResume0() {
    }

    /**
     * Detaches this player in the same way as stop. It frees its slot, stops the shared scheduler
     * when both slots are empty, discards the device and clears outputBuffer.
     */
    public final synchronized void release() {
        if (null != mixerTask) {
            boolean allEmpty = true;
            for (int slot = 0; slot < 2; ++slot) {
                if (this == mixerTask.slots[slot])
                    mixerTask.slots[slot] = null;
                if (null != mixerTask.slots[slot])
                    allEmpty = false;
            }
            if (allEmpty) {
                GroupState.scheduler.shutdownNow();
                GroupState.scheduler = null;
                mixerTask = null;
            }
        }
        discard((byte) -61);
        outputBuffer = null;
    }

    protected void onTrim() throws Exception {
    }

    /**
     * Same detach sequence as release.
     */
    public final synchronized void releaseAlt() {
        if (null != mixerTask) {
            boolean allEmpty = true;
            for (int slot = 0; slot < 2; ++slot) {
                if (this == mixerTask.slots[slot])
                    mixerTask.slots[slot] = null;
                if (null != mixerTask.slots[slot])
                    allEmpty = false;
            }
            if (allEmpty) {
                GroupState.scheduler.shutdownNow();
                GroupState.scheduler = null;
                mixerTask = null;
            }
        }
        discard((byte) -27);
        outputBuffer = null;
    }

    protected void onReset0() throws Exception {
    }

    /**
     * Variant of the factory that raises the capacity to at least 256. bufferSize comes from the
     * capacity rounded down to a multiple of 1024 plus 1024, so 3000 gives 3072 and 256 gives
     * 1024. The result is capped at 16384. Failures inside the try block again yield an empty
     * fallback player.
     */
    public static final CollisionData newPlayerClamped(LoadingDialog dialog, int slot, int capacity) {
        if(0 == outputRate * -1977024877)
            throw new IllegalStateException();
        if(slot < 0 || slot >= 2)
            throw new IllegalArgumentException();
        if(capacity < 256)
            capacity = 256;
        try {
            CollisionData player = Registry.factory.create(187332230);
            player.outputBuffer = new int[(SessionManager.paused ? 2 : 1) * 256];
            player.sampleRate = capacity * 1572184019;
            player.open(-1678004011);
            player.bufferSize = 1484745735 * ((capacity & -1024) + 1024);
            if(player.bufferSize * -492551753 > 16384)
                player.bufferSize = -620642304;
            player.resize(player.bufferSize * -492551753, (byte) -105);
            if(ConditionEvaluator.cycleCount * -307686371 > 0 && mixerTask == null) {
                mixerTask = new Config2();
                GroupState.scheduler = Executors.newScheduledThreadPool(1);
                GroupState.scheduler.scheduleAtFixedRate(mixerTask, 0L, 10L, TimeUnit.MILLISECONDS);
            }
            if(null != mixerTask) {
                if(null != mixerTask.slots[slot])
                    throw new IllegalArgumentException();
                mixerTask.slots[slot] = player;
            }
            return player;
        } catch (Throwable throwable) {
            return new CollisionData();
        }
    }

    /**
     * Swaps the root stream under the player lock, the same as setStreamWithFlag.
     */
    public final synchronized void setStream(PcmStreamBase newStream) {
        stream = newStream;
    }

    public final synchronized void setStreamAlt(PcmStreamBase newStream) {
        stream = newStream;
    }

    protected void onInit0(int value) throws Exception {
    }

    /**
     * Another tail append keyed by priority >> 5, identical to addToBucket.
     */
    final void addToBucketCopy(PcmStreamBase node, int priority) {
        int bucket = priority >> 5;
        PcmStreamBase tail = queueTails[bucket];
        if (null == tail)
            queueHeads[bucket] = node;
        else tail.next = node;
        queueTails[bucket] = node;
        node.priority = priority;
    }

    /**
     * Sets dirty without taking the lock. The flag is read only inside the synchronized fill
     * methods.
     */
    public final void markDirtyNow() {
        dirty = true;
    }

    public final void markDirtyLater() {
        dirty = true;
    }

    /**
     * Same sequence as start: it marks dirty, calls reopen, and on failure discards the device and
     * sets a 2000 retry delay.
     */
    public final synchronized void refill() {
        dirty = true;
        try {
            reopen(1533776936);
        } catch (Exception e) {
            discard((byte) -79);
            retryTime = (Timer.now((byte) -17) + 2000L) * -3293806587145336713L;
        }
    }

    /**
     * Same as refill.
     */
    public final synchronized void refillLater() {
        dirty = true;
        try {
            reopen(2003749058);
        } catch (Exception e) {
            discard((byte) -97);
            retryTime = (Timer.now((byte) -6) + 2000L) * -3293806587145336713L;
        }
    }

    /**
     * Same reset as clearStreamOut, passing a different flag byte to resetNodeTree.
     */
    static final void clearStream(PcmStreamBase root) {
        root.active = false;
        if (root.group != null)
            root.group.load = 0;
        for (PcmStreamBase child = root.firstChild(); null != child; child = root.nextChild())
            OfferList.resetNodeTree(child, (byte) -100);
    }

    /**
     * Same detach sequence as release.
     */
    public final synchronized void releaseAll() {
        if (null != mixerTask) {
            boolean allEmpty = true;
            for (int slot = 0; slot < 2; ++slot) {
                if (this == mixerTask.slots[slot])
                    mixerTask.slots[slot] = null;
                if (null != mixerTask.slots[slot])
                    allEmpty = false;
            }
            if (allEmpty) {
                GroupState.scheduler.shutdownNow();
                GroupState.scheduler = null;
                mixerTask = null;
            }
        }
        discard((byte) -12);
        outputBuffer = null;
    }

    /**
     * Runs the fillBuffer sequence with the same arithmetic. On the clean-window path, if
     * deficitCarry is zero but bufferDeficit is not, it falls through to the pendingTicks update
     * just as fillBuffer does.
     */
    public final synchronized void updateAll(int guard) {
        try {
            if (outputBuffer == null) {
                if (guard >= 1915579857) throw new IllegalStateException();
                return;
            }
            long now = Timer.now((byte) -58);
            try {
                if (0L != -341542258888666809L * retryTime) {
                    if (guard >= 1915579857) throw new IllegalStateException();
                    if (now < retryTime * -341542258888666809L) {
                        if (guard >= 1915579857) throw new IllegalStateException();
                        return;
                    }
                    resize(-492551753 * bufferSize, (byte) -29);
                    retryTime = 0L;
                    dirty = true;
                }
                int queued = available((byte) 116);
                if (lastFill * -1158064801 - queued > deficitCarry * 742475801) {
                    if (guard >= 1915579857) throw new IllegalStateException();
                    deficitCarry = (-1158064801 * lastFill - queued) * -899312599;
                }
                int target = pendingTicks * -1338328461 + -354348965 * sampleRate;
                if (256 + target > 16384) {
                    if (guard >= 1915579857) throw new IllegalStateException();
                    target = 16128;
                }
                if (256 + target > -492551753 * bufferSize) {
                    if (guard >= 1915579857) throw new IllegalStateException();
                    bufferSize -= 38790144;
                    if (bufferSize * -492551753 > 16384) {
                        if (guard >= 1915579857) throw new IllegalStateException();
                        bufferSize = -620642304;
                    }
                    discard((byte) -87);
                    resize(-492551753 * bufferSize, (byte) -95);
                    queued = 0;
                    dirty = true;
                    if (target + 256 > bufferSize * -492551753) {
                        if (guard >= 1915579857) throw new IllegalStateException();
                        target = bufferSize * -492551753 - 256;
                        pendingTicks = (target - -354348965 * sampleRate) * -872056133;
                    }
                }
                while (queued < target) {
                    if (guard >= 1915579857) throw new IllegalStateException();
                    mixSamples(outputBuffer, 256);
                    flushOutput();
                    queued += 256;
                }
                if (now > nextUpdate * 8623637060416294591L) {
                    if (!dirty) {
                        if (0 == deficitCarry * 742475801) {
                            if (guard >= 1915579857) return;
                            if (0 == -1012487413 * bufferDeficit) {
                                if (guard >= 1915579857) return;
                                discard((byte) -96);
                                retryTime = -3293806587145336713L * (2000L + now);
                                return;
                            }
                        }
                        pendingTicks = Math.min(-1012487413 * bufferDeficit, deficitCarry * 742475801) * -872056133;
                        bufferDeficit = deficitCarry * -1650855957;
                    } else
                        dirty = false;
                    deficitCarry = 0;
                    nextUpdate = (2000L + now) * 4755582796200190271L;
                }
                lastFill = 901007007 * queued;
            } catch (Exception e) {
                discard((byte) -126);
                retryTime = -3293806587145336713L * (now + 2000L);
            }
            try {
                if (now > 500000L + lastTick * 244756660672843037L) {
                    if (guard >= 1915579857) throw new IllegalStateException();
                    now = lastTick * 244756660672843037L;
                }
                while (now > 5000L + lastTick * 244756660672843037L) {
                    if (guard >= 1915579857) throw new IllegalStateException();
                    advanceTime(256, 434161889);
                    lastTick += 256000 / (-1977024877 * outputRate) * 2124442048968416565L;
                }
            } catch (Exception e) {
                lastTick = 2124442048968416565L * now;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.av(" + ')');
        }
    }

    /**
     * Same detach sequence as release.
     */
    public final synchronized void releaseAll2() {
        if (null != mixerTask) {
            boolean allEmpty = true;
            for (int slot = 0; slot < 2; ++slot) {
                if (this == mixerTask.slots[slot])
                    mixerTask.slots[slot] = null;
                if (null != mixerTask.slots[slot])
                    allEmpty = false;
            }
            if (allEmpty) {
                GroupState.scheduler.shutdownNow();
                GroupState.scheduler = null;
                mixerTask = null;
            }
        }
        discard((byte) -29);
        outputBuffer = null;
    }

    /**
     * Skips samples in the root stream and counts them off the countdown, clamping it at zero,
     * with values of its own for the countdown.
     */
    final void consumeAlt(int samples) {
        remainingSamples -= 903255303 * samples;
        if (-1495164237 * remainingSamples < 0)
            remainingSamples = 0;
        if (null != stream)
            stream.skipSamples(samples);
    }

    /**
     * Sizing hook that receives the derived bufferSize. The factories and the fill methods call it
     * after every size change and after a retry delay ends.
     */
    protected void resize(int size, byte flag) throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.e(" + ')');
        }
    }

    /**
     * Same skip as advanceTime, without its exception wrapping.
     */
    final void skipFrames(int samples) {
        remainingSamples -= 739489983 * samples;
        if (2049685311 * remainingSamples < 0)
            remainingSamples = 0;
        if (null != stream)
            stream.skipSamples(samples);
    }

    protected void onReset() {
    }

    /**
     * Shared by every player. The factories create it, and the release methods drop it when both
     * of its slots are empty.
     */
    static Config2 mixerTask;

    /**
     * Starts with no retry, no deficits, a zero countdown and lastTick set to the current time, so
     * the first fill does not try to catch up. dirty starts true, so the first 2000-unit window
     * only clears it.
     */
    protected CollisionData() {
        lastTick = Timer.now((byte) -66) * 2124442048968416565L;
        retryTime = 0L;
        deficitCarry = 0;
        bufferDeficit = 0;
        lastFill = 0;
        nextUpdate = 0L;
        dirty = true;
        remainingSamples = 0;
        queueHeads = new PcmStreamBase[8];
        queueTails = new PcmStreamBase[8];
    }

    /**
     * Shared output rate. The factories refuse to build a player while it yields zero, and both
     * the countdown re-arm and the catch-up step use it.
     */
    public static int outputRate;

    protected void onResize(int size) throws Exception {
    }

    /**
     * Same clear, schedule and render sequence as mixSamples.
     */
    final void renderFramesLow(int[] samples, int count) {
        int length = count;
        if (SessionManager.paused)
            length = length << 1;
        ArrayUtil.fill(samples, 0, length);
        remainingSamples -= count * 739489983;
        if (null != stream && remainingSamples * 2049685311 <= 0) {
            remainingSamples += (outputRate * -1977024877 >> 4) * 739489983;
            OfferList.resetNodeTree(stream, (byte) -47);
            insertIntoBucket(stream, stream.getWeight(), -2054519433);
            int totalCost = 0;
            int pendingMask = 255;
            int pass = 7;
            // Mix queued streams bucket by bucket until the cost budget is used up
            passes:
            while (pendingMask != 0) {
                int bucket;
                int level;
                if (pass < 0) {
                    bucket = pass & 3;
                    level = -(pass >> 2);
                } else {
                    bucket = pass;
                    level = 0;
                }
                int bits = pendingMask >>> bucket & 286331153;
                do {
                    if (bits == 0) {
                        --pass;
                        continue passes;
                    }
                    if (0 != (bits & 1)) {
                        pendingMask &= ~(1 << bucket);
                        PcmStreamBase previous = null;
                        PcmStreamBase current = queueHeads[bucket];
                        while (null != current) {
                            BucketGroup group = current.group;
                            if (null != group && group.load > level) {
                                pendingMask |= 1 << bucket;
                                previous = current;
                                current = current.next;
                            } else {
                                current.active = true;
                                int cost = current.cost();
                                totalCost += cost;
                                if (null != group)
                                    group.load += cost;
                                if (totalCost >= bufferLimit * -1650041923)
                                    break passes;
                                PcmStreamBase child = current.firstChild();
                                if (child != null) {
                                    int parentPriority = current.priority;
                                    while (null != child) {
                                        insertIntoBucket(child, parentPriority * child.getWeight() >> 8, -2084506312);
                                        child = current.nextChild();
                                    }
                                }
                                PcmStreamBase next = current.next;
                                current.next = null;
                                if (null == previous)
                                    queueHeads[bucket] = next;
                                else previous.next = next;
                                if (null == next)
                                    queueTails[bucket] = previous;
                                current = next;
                            }
                        }
                    }
                    bucket += 4;
                    ++level;
                    bits >>>= 4;
                } while (true);
            }
            for (int index = 0; index < 8; ++index) {
                PcmStreamBase node = queueHeads[index];
                queueHeads[index] = null;
                queueTails[index] = null;
                while (node != null) {
                    PcmStreamBase following = node.next;
                    node.next = null;
                    node = following;
                }
            }
        }
        if (remainingSamples * 2049685311 < 0)
            remainingSamples = 0;
        if (null != stream)
            stream.render(samples, 0, count);
        lastTick = Timer.now((byte) -77) * 2124442048968416565L;
    }

    /**
     * Follows mixSamples' scheduling walk with its own countdown values and a different starting
     * pending mask.
     */
    final void renderFramesHigh(int[] samples, int count) {
        int length = count;
        if (SessionManager.paused)
            length = length << 1;
        ArrayUtil.fill(samples, 0, length);
        remainingSamples -= count * -1649403101;
        if (null != stream && remainingSamples * -2082768743 <= 0) {
            remainingSamples += (outputRate * 432508285 >> 4) * -1181610430;
            OfferList.resetNodeTree(stream, (byte) -63);
            insertIntoBucket(stream, stream.getWeight(), -2082139715);
            int totalCost = 0;
            int pendingMask = -491483663;
            int pass = 7;
            // Mix queued streams bucket by bucket until the cost budget is used up
            passes:
            while (pendingMask != 0) {
                int bucket;
                int level;
                if (pass < 0) {
                    bucket = pass & 3;
                    level = -(pass >> 2);
                } else {
                    bucket = pass;
                    level = 0;
                }
                int bits = pendingMask >>> bucket & 286331153;
                do {
                    if (bits == 0) {
                        --pass;
                        continue passes;
                    }
                    if (0 != (bits & 1)) {
                        pendingMask &= ~(1 << bucket);
                        PcmStreamBase previous = null;
                        PcmStreamBase current = queueHeads[bucket];
                        while (null != current) {
                            BucketGroup group = current.group;
                            if (null != group && group.load > level) {
                                pendingMask |= 1 << bucket;
                                previous = current;
                                current = current.next;
                            } else {
                                current.active = true;
                                int cost = current.cost();
                                totalCost += cost;
                                if (null != group)
                                    group.load += cost;
                                if (totalCost >= bufferLimit * -1650041923)
                                    break passes;
                                PcmStreamBase child = current.firstChild();
                                if (child != null) {
                                    int parentPriority = current.priority;
                                    while (null != child) {
                                        insertIntoBucket(child, parentPriority * child.getWeight() >> 8, -2061706838);
                                        child = current.nextChild();
                                    }
                                }
                                PcmStreamBase next = current.next;
                                current.next = null;
                                if (null == previous)
                                    queueHeads[bucket] = next;
                                else previous.next = next;
                                if (null == next)
                                    queueTails[bucket] = previous;
                                current = next;
                            }
                        }
                    }
                    bucket += 4;
                    ++level;
                    bits >>>= 4;
                } while (true);
            }
            for (int index = 0; index < 8; ++index) {
                PcmStreamBase node = queueHeads[index];
                queueHeads[index] = null;
                queueTails[index] = null;
                while (node != null) {
                    PcmStreamBase following = node.next;
                    node.next = null;
                    node = following;
                }
            }
        }
        if (remainingSamples * 1876553065 < 0)
            remainingSamples = 0;
        if (null != stream)
            stream.render(samples, 0, count);
        lastTick = Timer.now((byte) -58) * 2124442048968416565L;
    }

    /**
     * Follows mixSamples' scheduling walk with its own countdown values, pending mask and budget
     * value.
     */
    final void renderFramesWide(int[] samples, int count) {
        int length = count;
        if (SessionManager.paused)
            length = length << 1;
        ArrayUtil.fill(samples, 0, length);
        remainingSamples -= count * 739489983;
        if (null != stream && remainingSamples * 2018246758 <= 0) {
            remainingSamples += (outputRate * -1977024877 >> 4) * -2135388069;
            OfferList.resetNodeTree(stream, (byte) -77);
            insertIntoBucket(stream, stream.getWeight(), -2024432565);
            int totalCost = 0;
            int pendingMask = 990959978;
            int pass = 7;
            // Mix queued streams bucket by bucket until the cost budget is used up
            passes:
            while (pendingMask != 0) {
                int bucket;
                int level;
                if (pass < 0) {
                    bucket = pass & 3;
                    level = -(pass >> 2);
                } else {
                    bucket = pass;
                    level = 0;
                }
                int bits = pendingMask >>> bucket & 286331153;
                do {
                    if (bits == 0) {
                        --pass;
                        continue passes;
                    }
                    if (0 != (bits & 1)) {
                        pendingMask &= ~(1 << bucket);
                        PcmStreamBase previous = null;
                        PcmStreamBase current = queueHeads[bucket];
                        while (null != current) {
                            BucketGroup group = current.group;
                            if (null != group && group.load > level) {
                                pendingMask |= 1 << bucket;
                                previous = current;
                                current = current.next;
                            } else {
                                current.active = true;
                                int cost = current.cost();
                                totalCost += cost;
                                if (null != group)
                                    group.load += cost;
                                if (totalCost >= bufferLimit * 1152680346)
                                    break passes;
                                PcmStreamBase child = current.firstChild();
                                if (child != null) {
                                    int parentPriority = current.priority;
                                    while (null != child) {
                                        insertIntoBucket(child, parentPriority * child.getWeight() >> 8, -2031511709);
                                        child = current.nextChild();
                                    }
                                }
                                PcmStreamBase next = current.next;
                                current.next = null;
                                if (null == previous)
                                    queueHeads[bucket] = next;
                                else previous.next = next;
                                if (null == next)
                                    queueTails[bucket] = previous;
                                current = next;
                            }
                        }
                    }
                    bucket += 4;
                    ++level;
                    bits >>>= 4;
                } while (true);
            }
            for (int index = 0; index < 8; ++index) {
                PcmStreamBase node = queueHeads[index];
                queueHeads[index] = null;
                queueTails[index] = null;
                while (node != null) {
                    PcmStreamBase following = node.next;
                    node.next = null;
                    node = following;
                }
            }
        }
        if (remainingSamples * 2049685311 < 0)
            remainingSamples = 0;
        if (null != stream)
            stream.render(samples, 0, count);
        lastTick = Timer.now((byte) -55) * 2124442048968416565L;
    }

    /**
     * Tail append by priority >> 5, identical to addToBucket.
     */
    final void addToBucketLater(PcmStreamBase node, int priority) {
        int bucket = priority >> 5;
        PcmStreamBase tail = queueTails[bucket];
        if (null == tail)
            queueHeads[bucket] = node;
        else tail.next = node;
        queueTails[bucket] = node;
        node.priority = priority;
    }

    /**
     * Skips samples in the root stream and counts them off the countdown, clamping it at zero, in
     * the same way as skipFrames.
     */
    final void consume(int samples) {
        remainingSamples -= 739489983 * samples;
        if (2049685311 * remainingSamples < 0)
            remainingSamples = 0;
        if (null != stream)
            stream.skipSamples(samples);
    }

    /**
     * Same skip as consume, with its own countdown values.
     */
    final void skipSampleCount(int samples) {
        remainingSamples -= -986180972 * samples;
        if (2049685311 * remainingSamples < 0)
            remainingSamples = 0;
        if (null != stream)
            stream.skipSamples(samples);
    }

    protected void onFlush0() {
    }

    /**
     * Looks up a named player among the active player indices and sends the matching option
     * packet. The local player and null entries are passed over, and the search stops at the first
     * username equal to a PlayerName built from name. Options 1, 4, 6 and 7 each write the player
     * index and a zero value in their own field order. A match with any other option sends nothing
     * but still counts as found. If no player matches, a type-4 chat message with the player
     * prefix and the name is added.
     */
    static void dispatchPlayerAction(int option, String name, byte guard) {
        try {
            boolean found = false;
            int count = -316088161 * PlayerSync.activeCount;
            int[] indices = PlayerSync.activeIndices;
            int index = 0;
            PlayerName target = new PlayerName(name, NameContext.DEFAULT);
            while (true) {
                if (index < count) {
                    if (guard <= 17) throw new IllegalStateException();
                    PlayerEntity actor = client.players[indices[index]];
                    if (null != actor) {
                        if (guard <= 17) throw new IllegalStateException();
                        if (actor != RegionData.localPlayer) {
                            if (guard <= 17) break;
                            if (null != actor.username) {
                                if (guard <= 17) throw new IllegalStateException();
                                if (actor.username.equals(target)) {
                                    if (guard <= 17) throw new IllegalStateException();
                                    if (1 == option) {
                                        if (guard <= 17) break;
                                        OutPacket packet = PacketFactory.createSyncBuffer(PacketType.playerOption1, client.packetWriter.cipher, (byte) -6);
                                        packet.buffer.writeByte(0, -2123447009);
                                        packet.buffer.writeShortAlt(indices[index], -640037480);
                                        client.packetWriter.addPacket(packet, (short) 7505);
                                    } else if (option == 4) {
                                        if (guard <= 17) throw new IllegalStateException();
                                        OutPacket packet = PacketFactory.createSyncBuffer(PacketType.playerOption4, client.packetWriter.cipher, (byte) -15);
                                        packet.buffer.writeShortAlt(indices[index], -1385048205);
                                        packet.buffer.writeInt(0, -2032466400);
                                        client.packetWriter.addPacket(packet, (short) 27366);
                                    } else if (option == 6) {
                                        if (guard <= 17) throw new IllegalStateException();
                                        OutPacket packet = PacketFactory.createSyncBuffer(PacketType.playerOption6, client.packetWriter.cipher, (byte) 48);
                                        packet.buffer.writeInt(0, -1552668684);
                                        packet.buffer.writeShortAlt(indices[index], -1890617899);
                                        client.packetWriter.addPacket(packet, (short) 4827);
                                    } else if (option == 7) {
                                        if (guard <= 17) throw new IllegalStateException();
                                        OutPacket packet = PacketFactory.createSyncBuffer(PacketType.playerOption7, client.packetWriter.cipher, (byte) -16);
                                        packet.buffer.writeShortReversed(indices[index], -1945792005);
                                        packet.buffer.writeInt(0, -1590108243);
                                        client.packetWriter.addPacket(packet, (short) 12426);
                                    }
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    ++index;
                    continue;
                }
                if (!found) {
                    if (guard <= 17) break;
                    ChatLog.addMessage(4, "", PrefixStrings.playerPrefix + name, 1365388558);
                }
                break;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "ax.jo(" + ')');
        }
    }

    /**
     * Extra samples added to sampleRate to form the fill target. It is set from the smaller of two
     * consecutive window drops and recomputed when the target has to shrink.
     */
    int pendingTicks;

    static final int maxSlots = 10;

    /**
     * Time of the last render. The catch-up loop advances it in steps of 256 samples.
     */
    long lastTick;

    /**
     * Countdown of rendered samples until the next scheduling pass. It is clamped at zero.
     */
    int remainingSamples;

    /**
     * Heads of the eight priority buckets, indexed by priority >> 5. All eight are cleared after
     * each scheduling pass.
     */
    PcmStreamBase[] queueHeads;

    /**
     * Tails of the buckets, kept so that appends take constant time. Each is null exactly when its
     * bucket is empty.
     */
    PcmStreamBase[] queueTails;

    /**
     * Chunk buffer for mixing. A null value marks a player that was released or never finished
     * setup, and the fill methods return at once in that case.
     */
    protected int[] outputBuffer;

    static List playerList;

    /**
     * Root of the stream tree. Its children are queued and rendered through it.
     */
    PcmStreamBase stream;

    /**
     * Cost budget for one scheduling pass. Reaching it stops the pass.
     */
    int bufferLimit = -932777312;

    static final int tailLimit = 38;

    /**
     * When set, the next 2000-unit window only clears this flag and skips the adjustment.
     */
    boolean dirty;

    /**
     * Time after which a discarded device is resized again. Zero means no retry is pending.
     */
    long retryTime;

    /**
     * Device buffer size, capped at 16384. available and resize work from it.
     */
    int bufferSize;

    /**
     * Base of the fill target. The factories set it from the requested capacity.
     */
    int sampleRate;

    /**
     * Largest queue drop seen in the current window. It is reset when the window ends.
     */
    int deficitCarry;

    /**
     * Queue drop saved from the previous window. It is compared with the current drop to set
     * pendingTicks.
     */
    int bufferDeficit;

    /**
     * Time at which the current 2000-unit adjustment window ends.
     */
    long nextUpdate;

    static int[] lookupTable;

    /**
     * Queued count after the last fill. The next call measures consumption from it.
     */
    int lastFill;
}
