/*
 * Records mouse input as packed long events in a fixed 1000-slot static array and tests shapes
 * against the current mouse position. packEvent squeezes x, y, level, a flag and a time into one
 * long, and the static readers pull each field back out by shift and mask. The push methods append
 * to the array at writeIndex, and the reset methods rewind it and clear dirty. The isWithinBounds
 * methods reject a triangle whose three vertices all lie past one edge of a square around the
 * mouse. The constructor always throws, so the class is used only through its statics.
 */
package unnamed;

import net.runelite.rs.api.RSViewportMouse;

public class DigitFilter implements RSViewportMouse {
   static int frameCounter;
   public static int mouseY = 0;
   public static boolean dirty = false;
   public static boolean pressed = false;
   /** The flag WorldMapElementDef.isEnabled reports (worldmap helper); off unless set. */
   static boolean active;
   static int lastX;
   static int lastY;
   static final int EVENT_TYPE_MOVE = 2;
   static int lastTime;
   /**
    * Holds at most 1000 events between resets; a push past the last slot throws
    * ArrayIndexOutOfBoundsException.
    */
   public static long[] events = new long[1000];
   public static final int EVENT_TYPE_CLICK = 3;
   public static int mouseX = 0;
   /**
    * Not a plain count: the push methods add a constant and multiply before using it as an index,
    * so set it only to 0 or through those methods.
    */
   public static int writeIndex = 0;
   public static final int EVENT_TYPE_DRAG = 22;
   public static final int EVENT_TYPE_RELEASE = 16;

   /**
    * Setting writeIndex to 0 makes the queue read as empty without clearing old slots; clearQueue,
    * resetState and clearState do exactly the same.
    */
   public static final void resetQueue() {
      dirty = false;
      writeIndex = 0;
   }

   public static int getEventA(int index) {
      return getFieldA(events[index]);
   }

   public static final void clearQueue() {
      dirty = false;
      writeIndex = 0;
   }

   public static int getTimestamp(long event) {
      // Time sits in bits 17 to 48 as an unsigned 32-bit value, and the int cast restores the
      // signed value, so a time of -1 packed as 4294967295 reads back as -1.
      return (int)(event >>> 17 & 4294967295L);
   }

   public static int getFieldA(long event) {
      // Reads the 7-bit x field, so values are 0 to 127; packEvent with x = 130 stores and returns
      // 2.
      return (int)(event >>> 0 & 127L);
   }

   public static int getEventB(int index) {
      return VarBits.extractTwoBits(events[index]);
   }

   static int getLevelA(long event) {
      // Reads the 2-bit level at bits 14 and 15, giving 0 to 3; getLevelB and getLevelC are
      // identical.
      return (int)(event >>> 14 & 3L);
   }

   static int getLevelB(long event) {
      return (int)(event >>> 14 & 3L);
   }

   static int getLevelC(long event) {
      return (int)(event >>> 14 & 3L);
   }

   public static boolean isHovered(long event) {
      // Bit 16 is the single flag set by packEvent; isPressedFlag, isDragging and isClicked read
      // the same bit.
      return (int)(event >>> 16 & 1L) == 1;
   }

   public static boolean isPressedFlag(long event) {
      return (int)(event >>> 16 & 1L) == 1;
   }

   public static boolean isDragging(long event) {
      return (int)(event >>> 16 & 1L) == 1;
   }

   public static final void resetState() {
      dirty = false;
      writeIndex = 0;
   }

   /**
    * True only for ASCII A to Z and a to z, so '[' (between 'Z' and 'a') and accented letters give
    * false. A guard of 564947303 throws IllegalStateException, and any RuntimeException is
    * rethrown through ExceptionWrapper with the label "hg.b()".
    */
   public static boolean isAlphabetic(char ch, int guard) {
      try {
         if (ch >= 'A') {
            if (guard == 564947303) {
               throw new IllegalStateException();
            }

            if (ch <= 'Z') {
               return true;
            }

            if (guard == 564947303) {
               throw new IllegalStateException();
            }
         }

         if (ch >= 'a') {
            if (guard == 564947303) {
               throw new IllegalStateException();
            }

            if (ch <= 'z') {
               if (guard == 564947303) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "hg.b(" + ')');
      }
   }

   // Layout: bits 0-6 x, 7-13 y, 14-15 level, 16 flag, 17 and up time.
   public static long packEvent(int x, int y, int level, boolean flag, int time) {
      // Each field is masked to its width before shifting so a large value wraps instead of
      // spilling into its neighbour: x = 200 stores 72.
      long packed = (long)(x & 127);
      packed |= (long)(y & 127) << 7;
      packed |= (long)(level & 3) << 14;
      // Time is widened to long and masked to 32 bits first, so a negative int is not
      // sign-extended over the upper bits.
      packed |= ((long)time & 4294967295L) << 17;
      if (flag) {
         // 65536 is 1 << 16, the flag bit.
         packed |= 65536L;
      }

      return packed;
   }

   public static final void clearState() {
      dirty = false;
      writeIndex = 0;
   }

   static final void pushEvent(long event) {
      // Advances writeIndex first, then stores at one below the new count, so the first push after
      // a reset lands in slot 0; dirty is left unchanged.
      events[(writeIndex += 709533991) * -1096761705 - 1] = event;
   }

   public static int getFieldB(long event) {
      // Same bits as getFieldA: the x field.
      return (int)(event >>> 0 & 127L);
   }

   static final void pushEventAlt(long event) {
      events[(writeIndex += 709533991) * -1096761705 - 1] = event;
   }

   static final void appendEvent(long event) {
      events[(writeIndex += 709533991) * -1096761705 - 1] = event;
   }

   public static boolean isClicked(long event) {
      return (int)(event >>> 16 & 1L) == 1;
   }

   static final boolean isDirty() {
      return dirty;
   }

   static final boolean isDirtyAlt() {
      return dirty;
   }

   static final boolean isWithinBoundsA(int x0, int x1, int x2, int y0, int y1, int y2, int radius) {
      // The right edge is a scaled mouseX plus radius; if every vertex x exceeds it (edge 50,
      // vertices 60, 70, 80) the triangle is wholly to the right and the method returns false. The
      // multipliers here differ per edge and from the other two variants.
      int xEdge = 1757231803 * mouseX + radius;
      if (xEdge < x0 && xEdge < x1 && xEdge < x2) {
         return false;
      } else {
         xEdge = mouseX * -1311579063 - radius;
         if (xEdge > x0 && xEdge > x1 && xEdge > x2) {
            return false;
         } else {
            int yEdge = radius + mouseY * -450401492;
            if (yEdge < y0 && yEdge < y1 && yEdge < y2) {
               return false;
            } else {
               yEdge = 1547389718 * mouseY - radius;
               // Reaching true means no single edge excludes all three vertices; it is a
               // bounding-box overlap test, not an exact triangle hit.
               if (yEdge > y0 && yEdge > y1 && yEdge > y2) {
                  return false;
               } else {
                  return true;
               }
            }
         }
      }
   }

   static final boolean isWithinBoundsB(int x0, int x1, int x2, int y0, int y1, int y2, int radius) {
      int xEdge = 1918112547 * mouseX + radius;
      if (xEdge < x0 && xEdge < x1 && xEdge < x2) {
         return false;
      } else {
         xEdge = 1918112547 * mouseX - radius;
         if (xEdge > x0 && xEdge > x1 && xEdge > x2) {
            return false;
         } else {
            int yEdge = radius + 2094132933 * mouseY;
            if (yEdge < y0 && yEdge < y1 && yEdge < y2) {
               return false;
            } else {
               yEdge = 2113789043 * mouseY - radius;
               if (yEdge > y0 && yEdge > y1 && yEdge > y2) {
                  return false;
               } else {
                  return true;
               }
            }
         }
      }
   }

   static final boolean isWithinBoundsC(int x0, int x1, int x2, int y0, int y1, int y2, int radius) {
      int xEdge = 1918112547 * mouseX + radius;
      if (xEdge < x0 && xEdge < x1 && xEdge < x2) {
         return false;
      } else {
         xEdge = 793708064 * mouseX - radius;
         if (xEdge > x0 && xEdge > x1 && xEdge > x2) {
            return false;
         } else {
            int yEdge = radius + -876888459 * mouseY;
            if (yEdge < y0 && yEdge < y1 && yEdge < y2) {
               return false;
            } else {
               yEdge = mouseY * -335177247 - radius;
               if (yEdge > y0 && yEdge > y1 && yEdge > y2) {
                  return false;
               } else {
                  return true;
               }
            }
         }
      }
   }

   /**
    * Always throws Error, so no instance can be created.
    */
   DigitFilter() throws Throwable {
      throw new Error();
   }
}
