/*
 * Measures time spans with Clock.readTick and writes them out. captureStart and its copies record
 * startMark, and an accumulate call then turns it into lastElapsed and clears the mark. startTicks
 * and its copies record resumeMark and a tick count, and resume then turns the mark into
 * elapsedTicks, bumps pauseCount and sets running. A span is therefore only produced when a mark
 * was recorded first. The writeState family writes three clamped durations and four counters as
 * seven shorts, and two static helpers compute a CRC-32 and build a ClippedBitmapFont from two
 * archives.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSTimer;

public class TickTimer implements RSTimer {

    /**
     * The span between the last start mark and the accumulate call that consumed it; written first
     * by every writeState variant.
     */
    long lastElapsed;

    /**
     * The span between resumeMark and the resume call that consumed it; written second.
     */
    long elapsedTicks;

    int extraCount;

    /**
     * In this class only the constructor assigns it (zero); the writers emit it as the third
     * field.
     */
    long accumulatedTime;

    /**
     * Holds this initial value again after each accumulate, until a capture call records a new
     * tick.
     */
    long startMark = 8005223316194294887L;

    int startCount;

    int stopCount;

    /**
     * Set by startTicks and its copies, read and reset by resume.
     */
    long resumeMark;

    int pauseCount;

    /**
     * Set by resume and resumeAndCount, cleared by stop.
     */
    public boolean running;

    static Iterator pendingIterator;

    /**
     * Delegates to resume.
     */
    public void restart(int bias) {
        try {
            resume(2028795185);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nh.q(" + ')');
        }
    }

    /**
     * Acts only when the read-back mark is not -1; it stores the ticks elapsed since the mark and
     * then clears the mark, so a second call without a new capture changes nothing.
     */
    public void accumulate() {
        if (-1L != startMark * 617951219101868201L) {
            lastElapsed = (Clock.readTick((byte) -48) - startMark * 617951219101868201L) * 5408337053585774115L;
            startMark = 8005223316194294887L;
        }
    }

    /**
     * Same as accumulate, but with a mark pending the flag must be 5 or an IllegalStateException
     * is thrown.
     */
    public void accumulateChecked(byte flag) {
        try {
            if (-1L != startMark * 617951219101868201L) {
                if (flag != 5) {
                    throw new IllegalStateException();
                }
                lastElapsed = (Clock.readTick((byte) -50) - startMark * 617951219101868201L) * 5408337053585774115L;
                startMark = 8005223316194294887L;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nh.e(" + ')');
        }
    }

    /**
     * Records the current tick as resumeMark together with the given tick count; resume later
     * measures from this mark.
     */
    public void startTicks(int tickCount, byte flag) {
        try {
            resumeMark = Clock.readTick((byte) -42) * 3708935817788644725L;
            startCount = tickCount * -534321095;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nh.v(" + ')');
        }
    }

    /**
     * With a pending mark, stores the ticks since it in elapsedTicks and restores the mark to its
     * constructor value. pauseCount and running change even when no mark was pending.
     */
    public void resume(int bias) {
        try {
            if (resumeMark * -7191502108870423843L != -1L) {
                elapsedTicks = (Clock.readTick((byte) -86) - resumeMark * -7191502108870423843L) * 1420219996125946775L;
                resumeMark = -3708935817788644725L;
            }
            pauseCount += 2059455287;
            running = true;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nh.x(" + ')');
        }
    }

    /**
     * Leaves the marks and the elapsed values alone, so a pending resumeMark is still consumed by
     * the next resume.
     */
    public void stop(int flag) {
        try {
            running = false;
            stopCount = 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nh.m(" + ')');
        }
    }

    /**
     * Each duration is divided by 10 before clamping. Example: a read-back 123456 is written as
     * 12345, 700000 gives 70000 and is written as 65535, and a negative value is written as 0.
     */
    public void writeState(Buffer buffer) {
        // Each duration is clamped to the unsigned 16-bit range before being written.
        long lastElapsedMs = -4812176588802340469L * lastElapsed / 10L;
        if (lastElapsedMs < 0L) {
            lastElapsedMs = 0L;
        } else if (lastElapsedMs > 65535L) {
            lastElapsedMs = 65535L;
        }
        buffer.writeShort((int) lastElapsedMs, -887211521);
        // Second field, from elapsedTicks, clamped the same way.
        long elapsedTicksScaled = 9077131697962765351L * elapsedTicks / 10L;
        if (elapsedTicksScaled < 0L) {
            elapsedTicksScaled = 0L;
        } else if (elapsedTicksScaled > 65535L) {
            elapsedTicksScaled = 65535L;
        }
        buffer.writeShort((int) elapsedTicksScaled, -661770364);
        // Third field, from accumulatedTime, clamped the same way.
        long accumulatedTimeScaled = 4276904843029533051L * accumulatedTime / 10L;
        if (accumulatedTimeScaled < 0L) {
            accumulatedTimeScaled = 0L;
        } else if (accumulatedTimeScaled > 65535L) {
            accumulatedTimeScaled = 65535L;
        }
        buffer.writeShort((int) accumulatedTimeScaled, 241072806);
        // The four counters follow, in the order start, stop, pause and extra, without clamping.
        buffer.writeShort(1102349833 * startCount, 113929294);
        buffer.writeShort(stopCount * 887946609, 15123426);
        buffer.writeShort(pauseCount * -1762076025, -1980566061);
        buffer.writeShort(extraCount * -1226330179, -2021759360);
    }

    /**
     * Same layout as writeState plus flag checks. With flag 26 or more, any clamping throws,
     * except a negative accumulatedTime, which returns after only the first two shorts are
     * written.
     */
    public void writeStateChecked(Buffer buffer, byte flag) {
        try {
            long lastElapsedMs = -4812176588802340469L * lastElapsed / 10L;
            if (lastElapsedMs < 0L) {
                lastElapsedMs = 0L;
            } else if (lastElapsedMs > 65535L) {
                if (flag >= 26) {
                    throw new IllegalStateException();
                }
                lastElapsedMs = 65535L;
            }
            buffer.writeShort((int) lastElapsedMs, -964623423);
            long elapsedTicksScaled = 9077131697962765351L * elapsedTicks / 10L;
            if (elapsedTicksScaled < 0L) {
                if (flag >= 26) {
                    throw new IllegalStateException();
                }
                elapsedTicksScaled = 0L;
            } else if (elapsedTicksScaled > 65535L) {
                if (flag >= 26) {
                    throw new IllegalStateException();
                }
                elapsedTicksScaled = 65535L;
            }
            buffer.writeShort((int) elapsedTicksScaled, -1797625616);
            long accumulatedTimeScaled = 4276904843029533051L * accumulatedTime / 10L;
            if (accumulatedTimeScaled < 0L) {
                if (flag >= 26) {
                    return;
                }
                accumulatedTimeScaled = 0L;
            } else if (accumulatedTimeScaled > 65535L) {
                if (flag >= 26) {
                    throw new IllegalStateException();
                }
                accumulatedTimeScaled = 65535L;
            }
            buffer.writeShort((int) accumulatedTimeScaled, -1370463166);
            buffer.writeShort(1102349833 * startCount, -1556215510);
            buffer.writeShort(stopCount * 887946609, -2080435083);
            buffer.writeShort(pauseCount * -1762076025, -1391946738);
            buffer.writeShort(extraCount * -1226330179, -422282009);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nh.f(" + ')');
        }
    }

    /**
     * Zeroes every counter and duration and sets resumeMark to the value resume restores;
     * startMark keeps its field initializer.
     */
    public TickTimer() {
        resumeMark = -3708935817788644725L;
        running = false;
        elapsedTicks = 0L;
        lastElapsed = 0L;
        accumulatedTime = 0L;
        startCount = 0;
        stopCount = 0;
        pauseCount = 0;
        extraCount = 0;
    }

    /**
     * Records the current tick as startMark for the next accumulate call.
     */
    public void captureStart() {
        startMark = Clock.readTick((byte) -74) * -8005223316194294887L;
    }

    /**
     * Same as captureStart.
     */
    public void markStart() {
        startMark = Clock.readTick((byte) -21) * -8005223316194294887L;
    }

    /**
     * Delegates to resume.
     */
    public void resumeDefault() {
        resume(2047315720);
    }

    /**
     * Same as accumulate.
     */
    public void accumulateAlt() {
        if (-1L != startMark * 617951219101868201L) {
            lastElapsed = (Clock.readTick((byte) -107) - startMark * 617951219101868201L) * 5408337053585774115L;
            startMark = 8005223316194294887L;
        }
    }

    /**
     * Writes the same seven-field layout as writeState.
     */
    public void writeSnapshot(Buffer buffer) {
        long lastElapsedMs = -4812176588802340469L * lastElapsed / 10L;
        if (lastElapsedMs < 0L) {
            lastElapsedMs = 0L;
        } else if (lastElapsedMs > 65535L) {
            lastElapsedMs = 65535L;
        }
        buffer.writeShort((int) lastElapsedMs, -223963733);
        long elapsedTicksScaled = 9077131697962765351L * elapsedTicks / 10L;
        if (elapsedTicksScaled < 0L) {
            elapsedTicksScaled = 0L;
        } else if (elapsedTicksScaled > 65535L) {
            elapsedTicksScaled = 65535L;
        }
        buffer.writeShort((int) elapsedTicksScaled, -1182631300);
        long accumulatedTimeScaled = 4276904843029533051L * accumulatedTime / 10L;
        if (accumulatedTimeScaled < 0L) {
            accumulatedTimeScaled = 0L;
        } else if (accumulatedTimeScaled > 65535L) {
            accumulatedTimeScaled = 65535L;
        }
        buffer.writeShort((int) accumulatedTimeScaled, -385191866);
        buffer.writeShort(1102349833 * startCount, -214407329);
        buffer.writeShort(stopCount * 887946609, -114355100);
        buffer.writeShort(pauseCount * 1148303927, -1309494997);
        buffer.writeShort(extraCount * 1684897627, 63791498);
    }

    /**
     * Writes the same seven-field layout as writeState.
     */
    public void writeSummary(Buffer buffer) {
        long lastElapsedMs = -4812176588802340469L * lastElapsed / 10L;
        if (lastElapsedMs < 0L) {
            lastElapsedMs = 0L;
        } else if (lastElapsedMs > 65535L) {
            lastElapsedMs = 65535L;
        }
        buffer.writeShort((int) lastElapsedMs, -1445645824);
        long elapsedTicksScaled = 9077131697962765351L * elapsedTicks / 10L;
        if (elapsedTicksScaled < 0L) {
            elapsedTicksScaled = 0L;
        } else if (elapsedTicksScaled > 65535L) {
            elapsedTicksScaled = 65535L;
        }
        buffer.writeShort((int) elapsedTicksScaled, -1800461627);
        long accumulatedTimeScaled = 4276904843029533051L * accumulatedTime / 10L;
        if (accumulatedTimeScaled < 0L) {
            accumulatedTimeScaled = 0L;
        } else if (accumulatedTimeScaled > 65535L) {
            accumulatedTimeScaled = 65535L;
        }
        buffer.writeShort((int) accumulatedTimeScaled, -928893469);
        buffer.writeShort(1417551054 * startCount, 268740715);
        buffer.writeShort(stopCount * 887946609, -1141031246);
        buffer.writeShort(pauseCount * -1762076025, -1153321321);
        buffer.writeShort(extraCount * -1226330179, -1012750229);
    }

    /**
     * Records resumeMark and the tick count like startTicks.
     */
    public void setTicks(int ticks) {
        resumeMark = Clock.readTick((byte) -73) * 3708935817788644725L;
        startCount = ticks * -494799244;
    }

    /**
     * Records resumeMark and the tick count like startTicks.
     */
    public void markTicks(int ticks) {
        resumeMark = Clock.readTick((byte) -44) * 3708935817788644725L;
        startCount = ticks * 389465349;
    }

    /**
     * Same as startTicks.
     */
    public void beginTicks(int ticks) {
        resumeMark = Clock.readTick((byte) -119) * 3708935817788644725L;
        startCount = ticks * -534321095;
    }

    /**
     * Same as startTicks.
     */
    public void armTicks(int ticks) {
        resumeMark = Clock.readTick((byte) -39) * 3708935817788644725L;
        startCount = ticks * -534321095;
    }

    /**
     * Same as resume, except that pauseCount is lowered by its step instead of raised.
     */
    public void resumeAndCount() {
        if (resumeMark * -7191502108870423843L != -1L) {
            elapsedTicks = (Clock.readTick((byte) -51) - resumeMark * -7191502108870423843L) * 1420219996125946775L;
            resumeMark = -3708935817788644725L;
        }
        pauseCount -= 522183788;
        running = true;
    }

    /**
     * Delegates to resume.
     */
    public void resumeAfter() {
        resume(1655713576);
    }

    /**
     * Delegates to resume.
     */
    public void resumeNow() {
        resume(2041236197);
    }

    /**
     * Delegates to resume.
     */
    public void resumeLater() {
        resume(2066236356);
    }

    /**
     * Same as captureStart; the flag is not read.
     */
    public void captureStartD(short flag) {
        try {
            startMark = Clock.readTick((byte) -56) * -8005223316194294887L;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nh.h(" + ')');
        }
    }

    /**
     * Writes the same seven-field layout as writeState.
     */
    public void writeStateBrief(Buffer buffer) {
        long lastElapsedMs = -4812176588802340469L * lastElapsed / 10L;
        if (lastElapsedMs < 0L) {
            lastElapsedMs = 0L;
        } else if (lastElapsedMs > 65535L) {
            lastElapsedMs = 65535L;
        }
        buffer.writeShort((int) lastElapsedMs, -299136915);
        long elapsedTicksScaled = 9077131697962765351L * elapsedTicks / 10L;
        if (elapsedTicksScaled < 0L) {
            elapsedTicksScaled = 0L;
        } else if (elapsedTicksScaled > 65535L) {
            elapsedTicksScaled = 65535L;
        }
        buffer.writeShort((int) elapsedTicksScaled, -1450604920);
        long accumulatedTimeScaled = 4276904843029533051L * accumulatedTime / 10L;
        if (accumulatedTimeScaled < 0L) {
            accumulatedTimeScaled = 0L;
        } else if (accumulatedTimeScaled > 65535L) {
            accumulatedTimeScaled = 65535L;
        }
        buffer.writeShort((int) accumulatedTimeScaled, -685012675);
        buffer.writeShort(1102349833 * startCount, -915278142);
        buffer.writeShort(stopCount * 887946609, -206088789);
        buffer.writeShort(pauseCount * -1762076025, -68030280);
        buffer.writeShort(extraCount * -1226330179, -1389169203);
    }

    /**
     * Writes the same seven-field layout as writeState.
     */
    public void writeStateAlt(Buffer buffer) {
        long lastElapsedMs = -4812176588802340469L * lastElapsed / 10L;
        if (lastElapsedMs < 0L) {
            lastElapsedMs = 0L;
        } else if (lastElapsedMs > 65535L) {
            lastElapsedMs = 65535L;
        }
        buffer.writeShort((int) lastElapsedMs, -921714738);
        long elapsedTicksScaled = 9077131697962765351L * elapsedTicks / 10L;
        if (elapsedTicksScaled < 0L) {
            elapsedTicksScaled = 0L;
        } else if (elapsedTicksScaled > 65535L) {
            elapsedTicksScaled = 65535L;
        }
        buffer.writeShort((int) elapsedTicksScaled, -11097111);
        long accumulatedTimeScaled = 4276904843029533051L * accumulatedTime / 10L;
        if (accumulatedTimeScaled < 0L) {
            accumulatedTimeScaled = 0L;
        } else if (accumulatedTimeScaled > 65535L) {
            accumulatedTimeScaled = 65535L;
        }
        buffer.writeShort((int) accumulatedTimeScaled, -1560033806);
        buffer.writeShort(-2004588517 * startCount, -73319898);
        buffer.writeShort(stopCount * 887946609, 314036464);
        buffer.writeShort(pauseCount * -1762076025, -1339339657);
        buffer.writeShort(extraCount * -904026911, -1443060223);
    }

    /**
     * Same as captureStart.
     */
    public void captureStartB() {
        startMark = Clock.readTick((byte) -32) * -8005223316194294887L;
    }

    /**
     * Same as accumulate.
     */
    public void accumulateB() {
        if (-1L != startMark * 617951219101868201L) {
            lastElapsed = (Clock.readTick((byte) -26) - startMark * 617951219101868201L) * 5408337053585774115L;
            startMark = 8005223316194294887L;
        }
    }

    /**
     * Same as captureStart.
     */
    public void captureStartC() {
        startMark = Clock.readTick((byte) -120) * -8005223316194294887L;
    }

    /**
     * Same as accumulate.
     */
    public void accumulateC() {
        if (-1L != startMark * 617951219101868201L) {
            lastElapsed = (Clock.readTick((byte) -55) - startMark * 617951219101868201L) * 5408337053585774115L;
            startMark = 8005223316194294887L;
        }
    }

    // Table-driven CRC-32 over data[start, end).
    static int crc32(byte[] data, int start, int end, short flag) {
        try {
            // The register starts with all bits set and is inverted at the end; an empty range
            // (start not below end) returns -1 ^ -1 = 0.
            int crc = -1;
            for (int i = start; i < end; i++) {
                if (flag >= 8220) {
                    throw new IllegalStateException();
                }
                // The low 8 bits of the register XORed with the byte select a table entry, and
                // that entry is XORed into the register shifted right by 8 without sign.
                crc = Buffer.crcTable[(data[i] ^ crc) & 255] ^ (crc >>> 8);
            }
            return crc ^ -1;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nh.ag("
                + ')');
        }
    }

    /**
     * Returns null when either archive lacks the file at the given index. Otherwise the first file
     * is parsed into the shared SpriteLoader, CursorState, GroupState, FileState, Palette and
     * ChecksumState fields, and a ClippedBitmapFont is built from the second file plus those
     * fields. The parse has to run before the font is built, since the constructor reads the
     * fields. When the second file is missing, the fields the parse filled are left set.
     */
    public static ClippedBitmapFont loadArchive(Archive archive1, Archive archive2, int index, int flag,
        int bias) {
        try {
            byte[] data = archive1.getFile(index, flag, (byte) 1);

            boolean available;
            if (null == data) {
                if (bias != 1891121533) {
                    throw new IllegalStateException();
                }
                available = false;
            } else {
                SpriteLoader.parseFrameArchive(data);
                available = true;
            }

            if (!available) {
                if (bias != 1891121533) {
                    throw new IllegalStateException();
                }
                return null;
            }

            byte[] spriteData = archive2.getFile(index, flag, (byte) 1);

            ClippedBitmapFont font;
            if (null == spriteData) {
                if (bias != 1891121533) {
                    throw new IllegalStateException();
                }
                font = null;
            } else {
                font = new ClippedBitmapFont(spriteData, SpriteLoader.frameX, CursorState.ys, GroupState.widths,
                    FileState.heights, Palette.colors, ChecksumState.pixelData);

                // The decoded sprite data is handed to the font and released here.
                SpriteLoader.frameX = null;
                CursorState.ys = null;
                GroupState.widths = null;
                FileState.heights = null;
                Palette.colors = null;
                ChecksumState.pixelData = null;
            }
            return font;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "nh.x("
                + ')');
        }
    }
}
