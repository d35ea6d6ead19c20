/*
 * Coordinate helpers map a point, or the origin of a multi-tile object, inside an 8-by-8 block
 * through one of four rotations; rotation is reduced with &3, so any int is accepted.
 * setClampedLevel clamps a requested music level to 0..255. When that differs from the stored
 * preference, it starts the current track, stops music or adjusts the level through
 * SessionManager, then saves it. encodeCp1252 turns a char into one Windows-1252 byte. Both
 * guarded methods wrap any RuntimeException with ExceptionWrapper and a short tag.
 */
package unnamed;

public class TileUtils {
   static RawSprite regionCache;
   static int lastRotation;

   /**
    * Rotation 0 gives y, 1 gives 7 - x, 2 gives 7 - y and 3 gives x. Example: x = 2, y = 3 and
    * rotation 1 give 5; rotation 5 also gives 5, since 5 & 3 is 1, and rotation -1 acts as 3 and
    * gives x.
    */
   public static int rotateCoordA(int x, int y, int rotation) {
      rotation &= 3;
      if (rotation == 0) {
         return y;
      } else if (1 == rotation) {
         return 7 - x;
      } else {
         return rotation == 2 ? 7 - y : x;
      }
   }

   /**
    * Same body as rotateCoordA.
    */
   public static int rotateCoordB(int x, int y, int rotation) {
      rotation &= 3;
      if (rotation == 0) {
         return y;
      } else if (1 == rotation) {
         return 7 - x;
      } else {
         return rotation == 2 ? 7 - y : x;
      }
   }

   /**
    * Clamps level so that 300 becomes 255 and -5 becomes 0, then stops if it equals the stored
    * music volume. Guard values at or below 1642507078 end the method: most checks throw
    * IllegalStateException, which the catch wraps, and one returns without saving.
    */
   static final void setClampedLevel(int level, int guard) {
      try {
         level = Math.min(Math.max(level, 0), 255);
         if (level != FileState.preferences.getMusicVolumeChecked((short)-680)) {
            if (guard <= 1642507078) {
               throw new IllegalStateException();
            }

            update: {
               // Raising the volume from 0 while a track is set (currentMusicTrack not -1) starts
               // that track afresh from the track archive, file 0, at the new level without
               // looping, instead of only adjusting the level.
               if (FileState.preferences.getMusicVolumeChecked((short)-7513) == 0) {
                  if (guard <= 1642507078) {
                     throw new IllegalStateException();
                  }

                  if (421577261 * client.currentMusicTrack != -1) {
                     if (guard <= 1642507078) {
                        return;
                     }

                     SessionManager.beginSession(ProgramData.trackArchive, client.currentMusicTrack * 421577261, 0, level, false);
                     client.pendingMusicRestart = false;
                     break update;
                  }
               }

               // Reached when the old volume was nonzero or no track is set. A level of 0 stops
               // the music and clears the restart flag; any other level goes to applyDelay, which
               // stores it or sets it on the listener.
               if (0 == level) {
                  if (guard <= 1642507078) {
                     throw new IllegalStateException();
                  }

                  SessionManager.resetPending();
                  client.pendingMusicRestart = false;
               } else {
                  SessionManager.applyDelay(level);
               }
            }

            // Saved on every path that gets past the guard checks, so a later call with the same
            // level returns early.
            FileState.preferences.setMusicVolumeChecked(level, (short)18863);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kp.ln(" + ')');
      }
   }

   /**
    * Rotates the origin of an object width by length tiles so that the whole object stays inside
    * 0..7; an odd orientation swaps width and length first. Rotations 0 and 1 return x and y; 2
    * and 3 subtract the far edge from 7. Example: x = 2, width 2, rotation 2 gives 7 - 2 - 1 = 4.
    * With y = 3, width 2, length 1 and rotation 3 the result is 4, but orientation 1 swaps the
    * length to 2 and gives 3.
    */
   public static int rotateRegionA(int x, int y, int rotation, int width, int length, int orientation) {
      if (1 == (orientation & 1)) {
         int swap = width;
         width = length;
         length = swap;
      }

      rotation &= 3;
      if (rotation == 0) {
         return x;
      } else if (1 == rotation) {
         return y;
      } else {
         return 2 == rotation ? 7 - x - (width - 1) : 7 - y - (length - 1);
      }
   }

   /**
    * Same body as rotateRegionA.
    */
   public static int rotateRegionB(int x, int y, int rotation, int width, int length, int orientation) {
      if (1 == (orientation & 1)) {
         int swap = width;
         width = length;
         length = swap;
      }

      rotation &= 3;
      if (rotation == 0) {
         return x;
      } else if (1 == rotation) {
         return y;
      } else {
         return 2 == rotation ? 7 - x - (width - 1) : 7 - y - (length - 1);
      }
   }

   /**
    * Same body as rotateRegionA.
    */
   public static int rotateRegionC(int x, int y, int rotation, int width, int length, int orientation) {
      if (1 == (orientation & 1)) {
         int swap = width;
         width = length;
         length = swap;
      }

      rotation &= 3;
      if (rotation == 0) {
         return x;
      } else if (1 == rotation) {
         return y;
      } else {
         return 2 == rotation ? 7 - x - (width - 1) : 7 - y - (length - 1);
      }
   }

   /**
    * Throws on construction, so no instance can be made.
    */
   TileUtils() throws Throwable {
      throw new Error();
   }

   // Maps a character to its Windows-1252 byte, or '?' when it has none.
   public static byte encodeCp1252(char ch, int guard) {
      // Chars 1..127 and 160..255 are cast straight to a byte, so 'A' (65) gives 65 and 233 gives
      // -23. Other chars go through the table below; any char not in it, including 0 and 128..159,
      // gives 63, the '?' byte. Negative results are the upper half of the code page, so -128 is
      // 0x80.
      try {
         if (ch > 0) {
            // A guard of -1108311737 makes this check and many later branches throw
            // IllegalStateException, which the catch wraps; a few table entries return without
            // checking the guard.
            if (guard == -1108311737) {
               throw new IllegalStateException();
            }

            if (ch < 128) {
               return (byte)ch;
            }
         }

         if (ch >= 160) {
            if (guard == -1108311737) {
               throw new IllegalStateException();
            }

            if (ch <= 255) {
               return (byte)ch;
            }
         }

         // Example: U+20AC (8364) returns -128, the byte 0x80, and U+0192 (402) returns -125, the
         // byte 0x83.
         if (8364 == ch) {
            if (guard != -1108311737) {
               return -128;
            } else {
               throw new IllegalStateException();
            }
         } else if (8218 == ch) {
            return -126;
         } else if (402 == ch) {
            return -125;
         } else if (8222 == ch) {
            if (guard != -1108311737) {
               return -124;
            } else {
               throw new IllegalStateException();
            }
         } else if (8230 == ch) {
            if (guard != -1108311737) {
               return -123;
            } else {
               throw new IllegalStateException();
            }
         } else if (8224 == ch) {
            if (guard != -1108311737) {
               return -122;
            } else {
               throw new IllegalStateException();
            }
         } else if (8225 == ch) {
            if (guard != -1108311737) {
               return -121;
            } else {
               throw new IllegalStateException();
            }
         } else if (710 == ch) {
            if (guard != -1108311737) {
               return -120;
            } else {
               throw new IllegalStateException();
            }
         } else if (8240 == ch) {
            if (guard != -1108311737) {
               return -119;
            } else {
               throw new IllegalStateException();
            }
         } else if (352 == ch) {
            if (guard != -1108311737) {
               return -118;
            } else {
               throw new IllegalStateException();
            }
         } else if (8249 == ch) {
            if (guard != -1108311737) {
               return -117;
            } else {
               throw new IllegalStateException();
            }
         } else if (338 == ch) {
            return -116;
         } else if (381 == ch) {
            if (guard != -1108311737) {
               return -114;
            } else {
               throw new IllegalStateException();
            }
         } else if (8216 == ch) {
            if (guard != -1108311737) {
               return -111;
            } else {
               throw new IllegalStateException();
            }
         } else if (8217 == ch) {
            if (guard != -1108311737) {
               return -110;
            } else {
               throw new IllegalStateException();
            }
         } else if (8220 == ch) {
            if (guard != -1108311737) {
               return -109;
            } else {
               throw new IllegalStateException();
            }
         } else if (8221 == ch) {
            if (guard != -1108311737) {
               return -108;
            } else {
               throw new IllegalStateException();
            }
         } else if (8226 == ch) {
            if (guard != -1108311737) {
               return -107;
            } else {
               throw new IllegalStateException();
            }
         } else if (8211 == ch) {
            if (guard != -1108311737) {
               return -106;
            } else {
               throw new IllegalStateException();
            }
         } else if (8212 == ch) {
            if (guard != -1108311737) {
               return -105;
            } else {
               throw new IllegalStateException();
            }
         } else if (732 == ch) {
            if (guard != -1108311737) {
               return -104;
            } else {
               throw new IllegalStateException();
            }
         } else if (8482 == ch) {
            if (guard != -1108311737) {
               return -103;
            } else {
               throw new IllegalStateException();
            }
         } else if (353 == ch) {
            return -102;
         } else if (8250 == ch) {
            return -101;
         } else if (339 == ch) {
            if (guard != -1108311737) {
               return -100;
            } else {
               throw new IllegalStateException();
            }
         } else if (382 == ch) {
            if (guard != -1108311737) {
               return -98;
            } else {
               throw new IllegalStateException();
            }
         } else if (376 == ch) {
            if (guard != -1108311737) {
               return -97;
            } else {
               throw new IllegalStateException();
            }
         } else {
            return 63;
         }
      } catch (RuntimeException e) {
         // Any RuntimeException, including a guard's IllegalStateException, leaves wrapped by
         // ExceptionWrapper with this tag.
         throw ExceptionWrapper.wrap(e, "kp.h(" + ')');
      }
   }

   /**
    * Same body as rotateRegionA.
    */
   public static int rotateRegionD(int x, int y, int rotation, int width, int length, int orientation) {
      if (1 == (orientation & 1)) {
         int swap = width;
         width = length;
         length = swap;
      }

      rotation &= 3;
      if (rotation == 0) {
         return x;
      } else if (1 == rotation) {
         return y;
      } else {
         return 2 == rotation ? 7 - x - (width - 1) : 7 - y - (length - 1);
      }
   }
}
