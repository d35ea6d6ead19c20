/*
 * Keeps the state of one pending music request in static fields and drives it through the shared
 * listener in ConnectionHub. bindHandlers stores the three archives and the MusicPatchBank.
 * beginSession, restartSession, resetState and clearSession record the archive, group, file,
 * level, loop flag and fade step without touching playback. Repeated pollState calls lower the
 * listener's level by the step until it reaches zero or playback stops, then release it.
 * tryCompleteA, B or C then load the recorded track, start it and clear the request, and an
 * exception in those paths stops the listener and drops the whole request.
 */
package unnamed;

public class SessionManager {
   /**
    * Passed, with bufferC, to the SoundCache built in the tryComplete methods.
    */
   static Archive bufferA;
   /**
    * Read only through a multiplication: tryCompleteA acts when the product is 2, pollState when
    * it is 1, and any nonzero product counts as a request in progress.
    */
   public static int stage = 0;
   /**
    * Handed to listener.load together with the track and the SoundCache.
    */
   static Archive bufferB;
   /**
    * Fade step; pollState multiplies it and subtracts the result from the level on each call.
    */
   public static int delayTicks;
   /**
    * File id of the pending track, read through a multiplier when the track is loaded.
    */
   public static int sizeHint;
   static final int maxAttempts = 8;
   /**
    * Track loaded for the pending request; kept across tryComplete calls so that a load that is
    * not ready yet is retried without reading the archive again.
    */
   static MidiTrack request;
   static final int pollInterval = 59;
   static Archive bufferC;
   public static boolean paused;

   /**
    * Fades out to silence: drops the pending archive, resets the recorded group, file, level and
    * loop, and sets the fade step from delay. When pollState ends the fade, the null archive makes
    * it set stage to 0 instead of waiting for another track.
    */
   public static void resetState(int delay) {
      stage = -449522695;
      SceneState.pendingArchive = null;
      WidgetState.counter = 710897605;
      sizeHint = -1765421821;
      ValueStore.sharedCounter = 0;
      ConfigFlags.enabled = false;
      delayTicks = delay * -298220067;
   }

   /**
    * The other methods reach the patch bank only through ConnectionHub.listener, which is assigned
    * here; always returns true.
    */
   public static boolean bindHandlers(Archive bufferB, Archive bufferA, Archive bufferC, MusicPatchBank listener) {
      SessionManager.bufferB = bufferB;
      SessionManager.bufferA = bufferA;
      SessionManager.bufferC = bufferC;
      ConnectionHub.listener = listener;
      return true;
   }

   /**
    * Records the next track and a fixed fade step; the track now playing is left for pollState to
    * fade and for the tryComplete methods to replace.
    */
   public static void beginSession(Archive archive, int group, int file, int level, boolean loop) {
      stage = -449522695;
      SceneState.pendingArchive = archive;
      WidgetState.counter = group * -710897605;
      sizeHint = file * 1765421821;
      ValueStore.sharedCounter = level * 1752908801;
      ConfigFlags.enabled = loop;
      delayTicks = -1493366576;
   }

   /**
    * Same body as beginSession.
    */
   public static void restartSession(Archive archive, int group, int file, int level, boolean loop) {
      stage = -449522695;
      SceneState.pendingArchive = archive;
      WidgetState.counter = group * -710897605;
      sizeHint = file * 1765421821;
      ValueStore.sharedCounter = level * 1752908801;
      ConfigFlags.enabled = loop;
      delayTicks = -1493366576;
   }

   /**
    * While a request is pending the level is only stored, so the tryComplete methods apply it when
    * the track starts; otherwise it goes straight to the listener.
    */
   public static void applyDelay(int level) {
      if (stage * -248283575 != 0) {
         ValueStore.sharedCounter = level * 1752908801;
      } else {
         ConnectionHub.listener.setLevel(level, (byte)9);
      }

   }

   /**
    * Stops playback at once and drops the request, leaving stage at 0 so nothing is started later.
    */
   public static void cancelPending() {
      ConnectionHub.listener.stop((byte)20);
      stage = 0;
      SceneState.pendingArchive = null;
   }

   /**
    * Stops playback and drops the archive like cancelPending, but sets stage to the value
    * beginSession writes rather than to 0.
    */
   public static void resetPending() {
      ConnectionHub.listener.stop((byte)20);
      stage = -449522695;
      SceneState.pendingArchive = null;
   }

   /**
    * True while a request is in progress, even if nothing is playing yet, or while the listener
    * reports that it is running.
    */
   public static boolean isBusy() {
      if (stage * -248283575 != 0) {
         return true;
      } else {
         return ConnectionHub.listener.isRunning((byte)46);
      }
   }

   /**
    * Same body as resetState.
    */
   public static void clearSession(int delay) {
      stage = -449522695;
      SceneState.pendingArchive = null;
      WidgetState.counter = 710897605;
      sizeHint = -1765421821;
      ValueStore.sharedCounter = 0;
      ConfigFlags.enabled = false;
      delayTicks = delay * -298220067;
   }

   /**
    * Advances a request over repeated calls and returns true only on the call that starts
    * playback; false means try again later, or that the request was dropped.
    */
   public static boolean tryCompleteA() {
      if (2 != stage * -248283575) {
         return false;
      } else {
         try {
            if (request == null) {
               request = MidiTrack.loadTrackFromIndex(SceneState.pendingArchive, -903100173 * WidgetState.counter, -334824875 * sizeHint);
               if (request == null) {
                  // A track the archive lacks is dropped (as a missing sound effect is), so the
                  // music is not held busy by it; one not here yet is asked for again.
                  if (!SceneState.pendingArchive.isValidFile(-903100173 * WidgetState.counter, -334824875 * sizeHint)) {
                     stage = 0;
                     SceneState.pendingArchive = null;
                  }
                  return false;
               }
            }

            // The cache is built once per request and kept, so a load that needs several calls
            // reuses it.
            if (null == ClientCache.session) {
               ClientCache.session = new SoundCache(bufferC, bufferA);
            }

            // False means the listener is not ready with this track yet; request and cache stay
            // set for the next call.
            if (!ConnectionHub.listener.load(request, bufferB, ClientCache.session, 22050, -1997183529)) {
               return false;
            }

            // Resets the listener, applies the stored level, then plays with the stored loop flag;
            // afterwards every request field is cleared so the next call finds no work.
            ConnectionHub.listener.reset((byte)1);
            ConnectionHub.listener.setLevel(ValueStore.sharedCounter * -1047217151, (byte)9);
            ConnectionHub.listener.play(request, ConfigFlags.enabled, 858521359);
            stage = 0;
            request = null;
            ClientCache.session = null;
            SceneState.pendingArchive = null;
            return true;
         } catch (Exception e) {
            e.printStackTrace();
            ConnectionHub.listener.stop((byte)20);
            stage = 0;
            request = null;
            ClientCache.session = null;
            SceneState.pendingArchive = null;
            return false;
         }
      }
   }

   /**
    * Throws on construction, so no instance can be made.
    */
   SessionManager() throws Throwable {
      throw new Error();
   }

   /**
    * Same test as isBusy.
    */
   public static boolean isWaiting() {
      if (stage * -248283575 != 0) {
         return true;
      } else {
         return ConnectionHub.listener.isRunning((byte)30);
      }
   }

   /**
    * Same pattern as isBusy, but reads stage through a different multiplier.
    */
   public static boolean isActive() {
      if (stage * 1242061412 != 0) {
         return true;
      } else {
         return ConnectionHub.listener.isRunning((byte)-48);
      }
   }

   /**
    * Runs the fade: each call made while stage reads as 1 lowers the listener's level, and the
    * fade ends once the level is gone or playback has stopped.
    */
   public static void pollState() {
      if (1 != stage * -248283575) {
         return;
      }

      try {
         int level = ConnectionHub.listener.getLevel(-1041911843);
         // When the fade is over, the listener is stopped and released. Stage then moves to a
         // nonzero value if a new archive is waiting, else to 0.
         if (level <= 0 || !ConnectionHub.listener.isRunning((byte)-29)) {
            ConnectionHub.listener.stop((byte)20);
            ConnectionHub.listener.release((short)2823);
            if (null != SceneState.pendingArchive) {
               stage = -899045390;
            } else {
               stage = 0;
            }

            request = null;
            ClientCache.session = null;
            return;
         }

         // lower the level by the configured step, never below zero
         level -= delayTicks * 623704693;
         if (level < 0) {
            level = 0;
         }

         // Example: level 200 with a step of 10 gives 190. Level 5 gives -5, which is clamped to
         // 0, and the next call sees 0 and ends the fade.
         ConnectionHub.listener.setLevel(level, (byte)9);
      } catch (Exception e) {
         e.printStackTrace();
         ConnectionHub.listener.stop((byte)20);
         stage = 0;
         request = null;
         ClientCache.session = null;
         SceneState.pendingArchive = null;
      }

   }

   /**
    * Same flow as tryCompleteA, except that a track that cannot be loaded simply returns false
    * without checking whether the archive has the file, so the request stays pending.
    */
   public static boolean tryCompleteB() {
      if (2 != stage * -1782376660) {
         return false;
      } else {
         try {
            if (request == null) {
               request = MidiTrack.loadTrackFromIndex(SceneState.pendingArchive, -799756727 * WidgetState.counter, -334824875 * sizeHint);
               if (request == null) {
                  return false;
               }
            }

            if (null == ClientCache.session) {
               ClientCache.session = new SoundCache(bufferC, bufferA);
            }

            if (!ConnectionHub.listener.load(request, bufferB, ClientCache.session, 22050, -1543098572)) {
               return false;
            }

            ConnectionHub.listener.reset((byte)1);
            ConnectionHub.listener.setLevel(ValueStore.sharedCounter * -1047217151, (byte)9);
            ConnectionHub.listener.play(request, ConfigFlags.enabled, 249785651);
            stage = 0;
            request = null;
            ClientCache.session = null;
            SceneState.pendingArchive = null;
            return true;
         } catch (Exception e) {
            e.printStackTrace();
            ConnectionHub.listener.stop((byte)20);
            stage = 0;
            request = null;
            ClientCache.session = null;
            SceneState.pendingArchive = null;
            return false;
         }
      }
   }

   /**
    * Same split as applyDelay between storing the level for later and setting it now.
    */
   public static void setDelay(int level) {
      if (stage * -248283575 != 0) {
         ValueStore.sharedCounter = level * 310010450;
      } else {
         ConnectionHub.listener.setLevel(level, (byte)9);
      }

   }

   /**
    * Same flow as tryCompleteB: a null track leaves the request pending for the next call.
    */
   public static boolean tryCompleteC() {
      if (2 != stage * -248283575) {
         return false;
      } else {
         try {
            if (request == null) {
               request = MidiTrack.loadTrackFromIndex(SceneState.pendingArchive, -903100173 * WidgetState.counter, -334824875 * sizeHint);
               if (request == null) {
                  return false;
               }
            }

            if (null == ClientCache.session) {
               ClientCache.session = new SoundCache(bufferC, bufferA);
            }

            if (!ConnectionHub.listener.load(request, bufferB, ClientCache.session, 22050, -567719093)) {
               return false;
            }

            ConnectionHub.listener.reset((byte)1);
            ConnectionHub.listener.setLevel(ValueStore.sharedCounter * -1829257047, (byte)9);
            ConnectionHub.listener.play(request, ConfigFlags.enabled, 1367291945);
            stage = 0;
            request = null;
            ClientCache.session = null;
            SceneState.pendingArchive = null;
            return true;
         } catch (Exception e) {
            e.printStackTrace();
            ConnectionHub.listener.stop((byte)20);
            stage = 0;
            request = null;
            ClientCache.session = null;
            SceneState.pendingArchive = null;
            return false;
         }
      }
   }
}
