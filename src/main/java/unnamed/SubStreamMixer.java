/*
 * Mixes or skips samples across a deque of sub-streams while firing timers scheduled in sample
 * counts. Timers are kept sorted by ascending delay. `nextEvent` mirrors the delay of the earliest
 * timer, or -1 when there is none. `elapsed` counts samples consumed since the last rebase. Each
 * mix or skip call splits its request at timer boundaries, so streams are processed only up to the
 * next due timer. The head timer's `advance` is then called, and the timer is either re-queued
 * with the returned delay or removed.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;
import net.runelite.rs.api.RSPcmStreamMixer;

public class SubStreamMixer extends PcmStreamBase implements RSPcmStreamMixer {

   // Registry
   LinkedNodeDeque streams = new LinkedNodeDeque();

   // Scheduler
   LinkedNodeDeque timers;
   /**
    * Samples consumed since the timer delays were last rebased; `rebaseTimers` folds it back to 0
    * once a timer is due.
    */
   int elapsed;
   /**
    * Delay of the earliest queued timer, measured from the last rebase; -1 means the timer deque
    * is empty, and every processing loop then handles the whole request at once.
    */
   int nextEvent;
   
   /**
    * Example: `nextEvent`=100, `elapsed`=30, `length`=256. Since 30+256 is not below 100, 70
    * samples are mixed, `offset` advances by 70, `length` becomes 186 and `elapsed` 100. The
    * rebase then makes `nextEvent` 0, so the head timer fires and the loop continues with 186
    * samples. When `elapsed`+`length` equals `nextEvent` exactly, the split branch runs with
    * `work`=`length`, the timer fires, and the `length`==0 check ends the loop.
    */
   @Override
   public final synchronized void mixIntoRange(int[] dest, int offset, int length) {
      // Mix up to the next timer event, then let the due timer run and reschedule it
      while (true) {
         if (nextEvent < 0) {
            this.distributeMix(dest, offset, length);
            break;
         }

         if (elapsed + length < nextEvent) {
            elapsed += length;
            this.distributeMix(dest, offset, length);
            break;
         }

         int work = nextEvent - elapsed;
         this.distributeMix(dest, offset, work);
         offset += work;
         length -= work;
         elapsed += work;
         this.rebaseTimers();

         Timer timer = (Timer) timers.startFirst();
         // Holds the timer's own monitor, in addition to this mixer's, while `advance` runs and
         // the delay is written.
         synchronized (timer) {
            int timerEvent = timer.advance(this);
            // A negative result from `advance` removes the timer; any other value is its new delay
            // from now, in samples.
            if (timerEvent < 0) {
               timer.delay = 0;
               this.finishTimer(timer);

            } else {
               timer.delay = timerEvent;
               // The timer is still first in the sorted deque, so the search for its new slot
               // starts at its successor.
               this.insertTimer(timer.next, timer);
            }
         }

         if (length == 0) {
            break;
         }
      }
   }
   
   /**
    * Same timer-splitting loop as `mixIntoRange`, but streams are told to skip `num` samples
    * instead of writing into a buffer.
    */
   @Override
   public final synchronized void skipSamples(int num) {
      while (true) {
         if (nextEvent < 0) {
            this.skipAllStreams(num);
            break;
         }

         if (elapsed + num < nextEvent) {
            elapsed += num;
            this.skipAllStreams(num);
            break;
         }

         int work = nextEvent - elapsed;
         this.skipAllStreams(work);
         num -= work;
         elapsed += work;
         this.rebaseTimers();

         Timer timer = (Timer) timers.startFirst();
         synchronized (timer) {
            int timerEvent = timer.advance(this);
            if (timerEvent < 0) {
               timer.delay = 0;
               this.finishTimer(timer);

            } else {
               timer.delay = timerEvent;
               this.insertTimer(timer.next, timer);
            }
         }

         if (num == 0) {
            break;
         }
      }
   }
   
   /**
    * After `elapsed` samples, every delay is shifted down by that amount so delays stay measured
    * from the current position; the head timer, which just became due, ends at 0. Skipped when
    * `elapsed` is 0 because nothing would change.
    */
   void rebaseTimers() {
      if (elapsed > 0) {


         for (Timer timer = (Timer) timers.startFirst(); timer != null; timer = (Timer) timers.stepCursorForward()) {
            timer.delay -= elapsed;
         }

         nextEvent -= elapsed;
         elapsed = 0;
      }
   }
   
   /**
    * Every stream adds into the same range of `dest`, in deque order, which puts the most recently
    * added stream first.
    */
   void distributeMix(int[] dest, int offset, int length) {
      for (PcmStreamBase stream = (PcmStreamBase) streams.startFirst(); stream != null; stream = (PcmStreamBase) streams.stepCursorForward()) {
         stream.mixSamples(dest, offset, length);
      }
   }
   
   void skipAllStreams(int num) {
      for (PcmStreamBase stream = (PcmStreamBase) streams.startFirst(); stream != null; stream = (PcmStreamBase) streams.stepCursorForward()) {
         stream.skipSamples(num);
      }
   }
   
   /**
    * Walks from `existingNext` past every timer whose delay is less than or equal to the new one,
    * stopping at the first larger delay or at the sentinel head. Timers with equal delays
    * therefore fire in the order they were queued. `nextEvent` is refreshed from the first real
    * node, so the deque must be non-empty here.
    */
   void insertTimer(BaseNode existingNext, Timer timer) {
      for (; existingNext != timers.head && ((Timer) existingNext).delay <= timer.delay; existingNext = existingNext.next) {
         ;
      }
      LinkedNodeDeque.insertBefore(timer, existingNext);
      nextEvent = ((Timer) timers.head.next).delay;
   }
   
   /**
    * The deque is circular around its `head` sentinel, so `head.next` == `head` means no timers
    * remain and `nextEvent` returns to -1.
    */
   void finishTimer(Timer timer) {
      timer.unlink();
      timer.reset();
      BaseNode nextNode = timers.head.next;
      if (nextNode == timers.head) {
         nextEvent = -1;
      } else {
         nextEvent = ((Timer) nextNode).delay;
      }
   }
   
   /**
    * `linkFirst` puts the stream at the front, so it is mixed before streams added earlier.
    */
   public final synchronized void addStream(PcmStreamBase stream) {
      streams.linkFirst(stream);
   }
   
   public final synchronized void detachStream(PcmStreamBase stream) {
      stream.unlink();
   }
   
   public SubStreamMixer() {
      timers = new LinkedNodeDeque();
      elapsed = 0;
      nextEvent = -1;
   }
   
   /**
    * These accessors walk the `streams` deque with the same `startFirst`/`stepCursorForward` pair
    * used by `distributeMix` and `skipAllStreams`.
    */
   @Override
   protected PcmStreamBase initialSubStream() {
      return (PcmStreamBase) streams.startFirst();
   }
   
   @Override
   protected PcmStreamBase nextSubStream() {
      return (PcmStreamBase) streams.startFirst();
   }
   
   @Override
   protected PcmStreamBase frontSubStream() {
      return (PcmStreamBase) streams.startFirst();
   }
   
   @Override
   protected PcmStreamBase leadingSubStream() {
      return (PcmStreamBase) streams.startFirst();
   }

   /**
    * Returns null once the walk passes the last stream, which is the condition every stream loop
    * here stops on.
    */
   @Override
   protected PcmStreamBase stepSubStream() {
      return (PcmStreamBase) streams.stepCursorForward();
   }

   @Override
   protected PcmStreamBase followingSubStream() {
      return (PcmStreamBase) streams.stepCursorForward();
   }

   @Override
   protected PcmStreamBase advanceSubStream() {
      return (PcmStreamBase) streams.stepCursorForward();
   }

   @Override
   protected PcmStreamBase afterSubStream() {
      return (PcmStreamBase) streams.stepCursorForward();
   }

   @Override
   protected PcmStreamBase successorSubStream() {
      return (PcmStreamBase) streams.stepCursorForward();
   }

   
   /**
    * Same as `addStream`: the stream is linked at the front of the deque under this mixer's lock.
    */
   public final synchronized void addStreamB(PcmStreamBase stream) {
      streams.linkFirst(stream);
   }
   
   /**
    * The mixer keeps no loop, frame or buffer position of its own, so these getters report 0.
    */
   @Override
   protected int getLoopCount() {
      return 0;
   }
   
   @Override
   protected int getFrameOffset() {
      return 0;
   }

   @Override
   protected int getWritePosition() {
      return 0;
   }

   @Override
   protected int getReadPosition() {
      return 0;
   }

   @Override
   protected int getBufferSize() {
      return 0;
   }

   @Override
   public void addSubStream(RSPcmStream stream_) {
      // Throws ClassCastException when the stream is not a PcmStreamBase.
      PcmStreamBase stream = (PcmStreamBase) stream_;
      addStream(stream);
   }
   
   /**
    * Removes the stream from the deque while holding the mixer lock, so it cannot be unlinked
    * halfway through a mix or skip loop.
    */
   public final synchronized void detachStreamB(PcmStreamBase stream) {
      stream.unlink();
   }

   public final synchronized void detachStreamC(PcmStreamBase stream) {
      stream.unlink();
   }

   /**
    * Same timer-splitting mix as `mixIntoRange`; `offset` and `length` advance together, so output
    * stays contiguous across timer firings.
    */
   @Override
   public final synchronized void mixIntoBuffer(int[] dest, int offset, int length) {
      while (true) {
         if (nextEvent < 0) {
            this.distributeMix(dest, offset, length);
            break;
         }

         if (elapsed + length < nextEvent) {
            elapsed += length;
            this.distributeMix(dest, offset, length);
            break;
         }

         int work = nextEvent - elapsed;
         this.distributeMix(dest, offset, work);
         offset += work;
         length -= work;
         elapsed += work;
         this.rebaseTimers();

         Timer timer = (Timer) timers.startFirst();
         synchronized (timer) {
            int timerEvent = timer.advance(this);
            if (timerEvent < 0) {
               timer.delay = 0;
               this.finishTimer(timer);

            } else {
               timer.delay = timerEvent;
               this.insertTimer(timer.next, timer);
            }
         }

         if (length == 0) {
            break;
         }
      }
   }

   /**
    * Same steps as `mixIntoRange`; a timer due exactly at the end of the block fires before the
    * method returns.
    */
   @Override
   public final synchronized void mixIntoBlock(int[] dest, int offset, int length) {
      while (true) {
         if (nextEvent < 0) {
            this.distributeMix(dest, offset, length);
            break;
         }

         if (elapsed + length < nextEvent) {
            elapsed += length;
            this.distributeMix(dest, offset, length);
            break;
         }

         int work = nextEvent - elapsed;
         this.distributeMix(dest, offset, work);
         offset += work;
         length -= work;
         elapsed += work;
         this.rebaseTimers();

         Timer timer = (Timer) timers.startFirst();
         synchronized (timer) {
            int timerEvent = timer.advance(this);
            if (timerEvent < 0) {
               timer.delay = 0;
               this.finishTimer(timer);

            } else {
               timer.delay = timerEvent;
               this.insertTimer(timer.next, timer);
            }
         }

         if (length == 0) {
            break;
         }
      }
   }

   /**
    * Same unlink under the mixer lock as `detachStream`.
    */
   public final synchronized void detachStreamD(PcmStreamBase stream) {
      stream.unlink();
   }

   public final synchronized void detachStreamE(PcmStreamBase stream) {
      stream.unlink();
   }

   /**
    * Mixes the same range from every stream in deque order, like `distributeMix`.
    */
   void distributeMixA(int[] dest, int offset, int length) {
      for (PcmStreamBase stream = (PcmStreamBase) streams.startFirst(); stream != null; stream = (PcmStreamBase) streams.stepCursorForward()) {
         stream.mixSamples(dest, offset, length);
      }
   }

   void distributeMixB(int[] dest, int offset, int length) {
      for (PcmStreamBase stream = (PcmStreamBase) streams.startFirst(); stream != null; stream = (PcmStreamBase) streams.stepCursorForward()) {
         stream.mixSamples(dest, offset, length);
      }
   }

   void distributeMixC(int[] dest, int offset, int length) {
      for (PcmStreamBase stream = (PcmStreamBase) streams.startFirst(); stream != null; stream = (PcmStreamBase) streams.stepCursorForward()) {
         stream.mixSamples(dest, offset, length);
      }
   }

   void distributeMixD(int[] dest, int offset, int length) {
      for (PcmStreamBase stream = (PcmStreamBase) streams.startFirst(); stream != null; stream = (PcmStreamBase) streams.stepCursorForward()) {
         stream.mixSamples(dest, offset, length);
      }
   }

   /**
    * Same sorted insertion as `insertTimer`: a new timer lands after every timer with an equal
    * delay, and `nextEvent` then follows the head.
    */
   void insertTimerB(BaseNode existingNext, Timer timer) {
      for (; existingNext != timers.head && ((Timer) existingNext).delay <= timer.delay; existingNext = existingNext.next) {
         ;
      }
      LinkedNodeDeque.insertBefore(timer, existingNext);
      nextEvent = ((Timer) timers.head.next).delay;
   }

   /**
    * Same rebase as `rebaseTimers`: example with `elapsed`=40, delays 40 and 90 become 0 and 50,
    * and `nextEvent` drops by 40.
    */
   void rebaseTimersA() {
      if (elapsed > 0) {


         for (Timer timer = (Timer) timers.startFirst(); timer != null; timer = (Timer) timers.stepCursorForward()) {
            timer.delay -= elapsed;
         }

         nextEvent -= elapsed;
         elapsed = 0;
      }
   }

   void rebaseTimersB() {
      if (elapsed > 0) {


         for (Timer timer = (Timer) timers.startFirst(); timer != null; timer = (Timer) timers.stepCursorForward()) {
            timer.delay -= elapsed;
         }

         nextEvent -= elapsed;
         elapsed = 0;
      }
   }

   /**
    * Unlinks and resets the timer, then sets `nextEvent` to -1 or to the new head's delay, as
    * `finishTimer` does.
    */
   void finishTimerB(Timer timer) {
      timer.unlink();
      timer.reset();
      BaseNode nextNode = timers.head.next;
      if (nextNode == timers.head) {
         nextEvent = -1;
      } else {
         nextEvent = ((Timer) nextNode).delay;
      }
   }

   /**
    * Same splitting loop as `skipSamples`; `num` of 0 with no timers still reaches every stream
    * once.
    */
   @Override
   public final synchronized void skipSamplesTimed(int num) {
      while (true) {
         if (nextEvent < 0) {
            this.skipAllStreams(num);
            break;
         }

         if (elapsed + num < nextEvent) {
            elapsed += num;
            this.skipAllStreams(num);
            break;
         }

         int work = nextEvent - elapsed;
         this.skipAllStreams(work);
         num -= work;
         elapsed += work;
         this.rebaseTimers();

         Timer timer = (Timer) timers.startFirst();
         synchronized (timer) {
            int timerEvent = timer.advance(this);
            if (timerEvent < 0) {
               timer.delay = 0;
               this.finishTimer(timer);

            } else {
               timer.delay = timerEvent;
               this.insertTimer(timer.next, timer);
            }
         }

         if (num == 0) {
            break;
         }
      }
   }

   /**
    * Tells every stream, in deque order, to skip `num` samples, like `skipAllStreams`.
    */
   void skipAllStreamsA(int num) {
      for (PcmStreamBase stream = (PcmStreamBase) streams.startFirst(); stream != null; stream = (PcmStreamBase) streams.stepCursorForward()) {
         stream.skipSamples(num);
      }
   }

   /**
    * Same per-stream skip as `skipAllStreams`, walking the deque from its first node.
    */
   void skipAllStreamsB(int num) {
      for (PcmStreamBase stream = (PcmStreamBase) streams.startFirst(); stream != null; stream = (PcmStreamBase) streams.stepCursorForward()) {
         stream.skipSamples(num);
      }
   }

}
