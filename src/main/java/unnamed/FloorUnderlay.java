/*
 * Holds one floor-underlay colour definition: an RGB value read from an opcode stream, plus the
 * hue, saturation, lightness and chroma derived from it. Both loaders first look the index up in
 * the shared cache. On a miss they fetch the bytes from ConfigStore.archive (set through
 * setLoader), parse them with readBody, derive the HSL fields with initHsl and cache the result.
 * Parsing has to come before the derivation because the derivation reads rgb. An entry with no
 * data keeps the constructor's rgb of 0.
 */
package unnamed;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

public class FloorUnderlay extends DbRowTypeBase implements RSFloorUnderlayDefinition {
   static final int HIGH_WORD_MASK = -65536;
   public int hue;
   public int saturation;
   /**
    * Shared by loadUnderlay and loadUnderlayAlt and keyed by definition index, so once either has
    * loaded an index, both return that same instance for it.
    */
   public static ReferenceCache cache = new ReferenceCache(64);
   public int lightness;
   /**
    * Zeroed by the constructor and set only by opcode 1, in readAttribute or the readValue
    * methods; every HSL field is derived from it.
    */
   int rgb;
   static Object staticResource;
   public int chroma;

   /**
    * Derives the HSL fields from rgb; the flag argument is not read, and the check value passed is
    * above rgbToHsl's threshold, so none of its guards fire.
    */
   void initHsl(int flag) {
      try {
         this.rgbToHsl(this.rgb * 96971943, 1966104725);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gh.v(" + ')');
      }
   }

   /**
    * Same opcode loop as readBody but without the terminator flag check or exception wrapping;
    * each nonzero opcode goes to readAttribute until a zero byte ends the record.
    */
   void readParams(Buffer buffer, int index) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -21);
         if(0 == opcode) {
            return;
         }

         this.readAttribute(buffer, opcode, index, -1969198767);
      }
   }

   /**
    * Only opcode 1 has an effect, reading an int into rgb; any other opcode reads nothing, so the
    * calling loop takes the next byte as the following opcode.
    */
   void readAttribute(Buffer buffer, int opcode, int index, int check) {
      try {
         if(opcode == 1) {
            // The parse loops all pass this exact value; any other check makes opcode 1 throw, and
            // the catch wraps the exception.
            if(check != -1969198767) {
               throw new IllegalStateException();
            }

            this.rgb = buffer.readInt(875809503) * -2026685673;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gh.m(" + ')');
      }
   }

   // Converts the packed RGB colour into hue, saturation, lightness and chroma.
   void rgbToHsl(int color, int check) {
      // Each channel is divided by 256, so 255 becomes about 0.996. Lightness is the mean of the
      // largest and smallest channel. Saturation is their difference over their sum when lightness
      // is below 0.5, else over 2 minus their sum. A check of 1835766450 or less makes the first
      // guarded branch reached throw or return, leaving fields unset.
      try {
         double red = (double)(color >> 16 & 255) / 256.0D;
         double green = (double)(color >> 8 & 255) / 256.0D;
         double blue = (double)(color & 255) / 256.0D;
         double min = red;
         if(green < red) {
            min = green;
         }

         if(blue < min) {
            if(check <= 1835766450) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max = red;
         if(green > red) {
            if(check <= 1835766450) {
               throw new IllegalStateException();
            }

            max = green;
         }

         if(blue > max) {
            if(check <= 1835766450) {
               return;
            }

            max = blue;
         }

         double hueValue = 0.0D;
         double saturationValue = 0.0D;
         double lightnessValue = (max + min) / 2.0D;
         // Equal channels are a grey: hue and saturation stay 0, so chroma comes out 0 and is
         // replaced further down.
         if(min != max) {
            if(check <= 1835766450) {
               throw new IllegalStateException();
            }

            if(lightnessValue < 0.5D) {
               if(check <= 1835766450) {
                  return;
               }

               saturationValue = (max - min) / (min + max);
            }

            if(lightnessValue >= 0.5D) {
               if(check <= 1835766450) {
                  throw new IllegalStateException();
               }

               saturationValue = (max - min) / (2.0D - max - min);
            }

            // Hue is counted in sixths of the circle: near 0 when red is largest, 2 for green, 4
            // for blue; for pure red 0xFF0000 green equals blue, so hue is 0.
            if(red == max) {
               if(check <= 1835766450) {
                  return;
               }

               hueValue = (green - blue) / (max - min);
            } else if(green == max) {
               if(check <= 1835766450) {
                  return;
               }

               hueValue = (blue - red) / (max - min) + 2.0D;
            } else if(blue == max) {
               if(check <= 1835766450) {
                  throw new IllegalStateException();
               }

               hueValue = 4.0D + (red - green) / (max - min);
            }
         }

         // Brings hue into roughly 0..1; when red is largest and blue exceeds green, the value is
         // slightly negative, down to -1/6.
         hueValue /= 6.0D;
         // Saturation and lightness are scaled by 256 and then range-checked against 0..255; pure
         // red gives lightness 0.498, so 127, and saturation 1.0, so 256, which takes the upper
         // branch.
         this.saturation = (int)(256.0D * saturationValue) * 1162825025;
         this.lightness = (int)(lightnessValue * 256.0D) * 794744545;
         if(this.saturation * -565427519 < 0) {
            this.saturation = 0;
         } else if(-565427519 * this.saturation > 255) {
            this.saturation = 167637951;
         }

         if(this.lightness * 181988641 < 0) {
            this.lightness = 0;
         } else if(181988641 * this.lightness > 255) {
            if(check <= 1835766450) {
               throw new IllegalStateException();
            }

            this.lightness = 796396063;
         }

         // Chroma is 512 times saturation times the distance of lightness from the nearer extreme;
         // pure red gives 512 × 1 × 0.498, which truncates to 255.
         if(lightnessValue > 0.5D) {
            if(check <= 1835766450) {
               throw new IllegalStateException();
            }

            this.chroma = (int)(512.0D * (saturationValue * (1.0D - lightnessValue))) * 1578815553;
         } else {
            this.chroma = (int)(512.0D * (lightnessValue * saturationValue)) * 1578815553;
         }

         // A chroma below 1, as for any grey, is replaced by a fixed value before it scales the
         // hue.
         if(-1840693311 * this.chroma < 1) {
            this.chroma = 1578815553;
         }

         // Hue is stored scaled by chroma instead of by 256, so its range widens with chroma; pure
         // red gives 0.
         this.hue = (int)(this.chroma * -1840693311 * hueValue) * 779845565;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gh.q(" + ')');
      }
   }

   /**
    * A record without opcode 1, or a missing file, leaves rgb at this 0.
    */
   FloorUnderlay() {
      this.rgb = 0;
   }

   /**
    * Same derivation as initHsl, with another check value that is also above the threshold.
    */
   void refreshHsl() {
      this.rgbToHsl(this.rgb * 96971943, 2083569064);
   }

   /**
    * A null result from the archive skips parsing but still derives HSL from rgb 0 and caches that
    * definition under the index.
    */
   public static FloorUnderlay loadUnderlay(int index) {
      FloorUnderlay cached = (FloorUnderlay) cache.get(index);
      if(null != cached) {
         return cached;
      }

      byte[] data = ConfigStore.archive.getFile(1, index, (byte) 1);
      FloorUnderlay underlay = new FloorUnderlay();
      if(data != null) {
         underlay.readBody(new Buffer(data), index, (byte) 69);
      }

      // Must follow parsing, because it reads the rgb that readBody may have set.
      underlay.initHsl(-470798294);
      cache.put(underlay, index);
      return underlay;
   }

   /**
    * Same steps as loadUnderlay; only the flag and check arguments differ, and both still pass
    * readBody's and rgbToHsl's guards.
    */
   public static FloorUnderlay loadUnderlayAlt(int index) {
      FloorUnderlay cached = (FloorUnderlay) cache.get(index);
      if(null != cached) {
         return cached;
      }

      byte[] data = ConfigStore.archive.getFile(1, index, (byte) 1);
      FloorUnderlay underlay = new FloorUnderlay();
      if(data != null) {
         underlay.readBody(new Buffer(data), index, (byte) 119);
      }

      underlay.initHsl(658199836);
      cache.put(underlay, index);
      return underlay;
   }

   /**
    * Same opcode loop as readParams, ending at the first zero byte.
    */
   void readFields(Buffer buffer, int index) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -114);
         if(0 == opcode) {
            return;
         }

         this.readAttribute(buffer, opcode, index, -1969198767);
      }
   }

   /**
    * Applies opcode 1 as readAttribute does, but takes no check argument.
    */
   void readValueA(Buffer buffer, int opcode, int index) {
      if(opcode == 1) {
         this.rgb = buffer.readInt(771906425) * -2026685673;
      }

   }

   /**
    * Has to run before either loader misses the cache, since both read ConfigStore.archive.
    */
   public static void setLoader(Archive archive) {
      ConfigStore.archive = archive;
   }

   /**
    * Same opcode loop as readParams, ending at the first zero byte.
    */
   void readExtras(Buffer buffer, int index) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -33);
         if(0 == opcode) {
            return;
         }

         this.readAttribute(buffer, opcode, index, -1969198767);
      }
   }

   /**
    * Reads opcodes until a zero byte. A flag of 20 or less makes the terminator throw, which the
    * catch wraps; both loaders pass larger values.
    */
   void readBody(Buffer buffer, int index, byte flag) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte((byte) -84);
            if(0 == opcode) {
               if(flag <= 20) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.readAttribute(buffer, opcode, index, -1969198767);
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gh.x(" + ')');
      }
   }

   /**
    * Same opcode-1 handling as readValueA.
    */
   void readValueB(Buffer buffer, int opcode, int index) {
      if(opcode == 1) {
         this.rgb = buffer.readInt(1479983374) * -2026685673;
      }

   }

   /**
    * Same opcode-1 handling as readValueA.
    */
   void readValueC(Buffer buffer, int opcode, int index) {
      if(opcode == 1) {
         this.rgb = buffer.readInt(1448674073) * -2026685673;
      }

   }

   /**
    * Uses the same min, max, lightness, saturation and hue formulas as rgbToHsl, without check
    * guards or exception wrapping.
    */
   void rgbToHslFast(int color) {
      double red = (double)(color >> 16 & 0x99012531) / 256.0D;
      double green = (double)(color >> 8 & 0xc5a825eb) / 256.0D;
      double blue = (double)(color & 0x68f6b4eb) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueValue = 0.0D;
      double saturationValue = 0.0D;
      double lightnessValue = (max + min) / 2.0D;
      if(min != max) {
         if(lightnessValue < 0.5D) {
            saturationValue = (max - min) / (min + max);
         }

         if(lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueValue = (green - blue) / (max - min);
         } else if(green == max) {
            hueValue = (blue - red) / (max - min) + 2.0D;
         } else if(blue == max) {
            hueValue = 4.0D + (red - green) / (max - min);
         }
      }

      hueValue /= 6.0D;
      this.saturation = (int)(256.0D * saturationValue) * 1162825025;
      this.lightness = (int)(lightnessValue * 256.0D) * -775483777;
      if(this.saturation * 1704003636 < 0) {
         this.saturation = 0;
      } else if(-565427519 * this.saturation > -210535240) {
         this.saturation = 167637951;
      }

      if(this.lightness * 2065558121 < 0) {
         this.lightness = 0;
      } else if(181988641 * this.lightness > 255) {
         this.lightness = -813992121;
      }

      if(lightnessValue > 0.5D) {
         this.chroma = (int)(512.0D * (saturationValue * (1.0D - lightnessValue))) * 1578815553;
      } else {
         this.chroma = (int)(512.0D * (lightnessValue * saturationValue)) * -431898131;
      }

      if(-1840693311 * this.chroma < 1) {
         this.chroma = -1001444546;
      }

      this.hue = (int)(this.chroma * -1840693311 * hueValue) * -2012954302;
   }

   /**
    * Returns the global client.membersOnly flag; the argument is not read.
    */
   final static boolean isMembersOnly(int flag) {
      try {
         return client.membersOnly;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gh.jb(" + ')');
      }
   }
}
