/*
 * Holds a unit of work's state flag, priority, parent link, attachment and a volatile result slot,
 * with no behaviour of its own.
 */
package unnamed;

import net.runelite.rs.api.RSTask;

public class Task implements RSTask {
   int taskIndex;
   public static final int STATE_PENDING = 1;
   public static final int STATE_RUNNING = 2;
   /**
    * Starts at 0, which matches neither STATE_PENDING nor STATE_RUNNING. Volatile, so a write on
    * one thread is seen by readers on another.
    */
   public volatile int state = 0;
   Task parent;
   public int priority;
   Object attachment;
   /**
    * Volatile for the same cross-thread visibility as state.
    */
   public volatile Object result;

   Task() {
   }
}
