/*
 * Holds a record of one boolean and four bytes, read from a Buffer and copied onto an
 * EventContext, plus static helpers: a 3x3 weighted noise smoother, a four-way sprite choice, a
 * two-key entry comparison and the viewport layout. Both read methods fill the five fields in the
 * same order, an unsigned byte and then four signed bytes. Each of the five write methods copies
 * all five fields unchanged, so a record must be read before writing for the writer to get decoded
 * values. Only the viewport layout reads and writes client-wide state.
 */
package unnamed;

public class EntryComparator extends PacketFactory {
	

	public static final String MAIN_INDEX_FILE_NAME = "main_file_cache.idx";
   static final int LAYOUT_VERSION = 2;
   final EventBlock owner;

   static int pendingCount = 0;

   /**
    * True only when the first byte read is exactly 1, so any other value, such as 2 or 255, reads
    * as false.
    */
   boolean enabled;

   /**
    * Held as a Java byte, so its range is -128 to 127, as with the three bytes below.
    */
   byte mode;

   byte level;
   byte quality;
   byte depth;

   EntryComparator(EventBlock owner) {
      this.owner = owner;
   }

   // Weighted 3x3 average: corners 1/16, edges 1/8, centre 1/4.
   static final int computeSmoothedValue(int x, int y, int unused) {
      try {
         // The neighbours are sampled with different third arguments to hashNoise, so the nine
         // samples are separate calls and not one value reused.
         int corners = WorldMapIcon.hashNoise(x - 1, y - 1, -1930263759) + WorldMapIcon.hashNoise(x + 1, y - 1, 875985597) + WorldMapIcon.hashNoise(x - 1, y + 1, 1986103448) + WorldMapIcon.hashNoise(x + 1, y + 1, 2000568695);
         int edges = WorldMapIcon.hashNoise(x - 1, y, 1403226084) + WorldMapIcon.hashNoise(x + 1, y, 852256258) + WorldMapIcon.hashNoise(x, y - 1, -1517155298) + WorldMapIcon.hashNoise(x, y + 1, -1403571640);
         int centre = WorldMapIcon.hashNoise(x, y, -1257072663);
         // Each group is divided before the sum, so truncation happens per group: corners 100,
         // edges 100 and centre 100 give 6 + 12 + 25 = 43, not 43.75.
         return corners / 16 + edges / 8 + centre / 4;
      } catch (RuntimeException ex) {
         // Rethrows through ExceptionWrapper with a short tag naming this method, as every wrapped
         // method here does.
         throw ExceptionWrapper.wrap(ex, "ec.k(" + ')');
      }
   }

   /**
    * The dark flag picks the primary pair over the secondary pair, and the large flag picks the
    * large sprite within that pair. The check argument matters only when a flag is set, and one
    * specific value then throws instead of returning.
    */
   static RawSprite selectTheme(boolean dark, boolean large, int check) {
      try {
         if((dark || large) && check == -1019324794) {
            throw new IllegalStateException();
         }

         return dark ? (large ? ThemeDark.primaryLarge : CacheSubdirs.primarySmall) : (large ? ThemeDark.secondaryLarge : WorldMapLabel.secondarySmall);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ec.v(" + ')');
      }
   }

   /**
    * Orders two entries by a primary key and, on a tie, by an optional secondary key. A true
    * ascending flag negates that key's result, so a delta of 5 becomes -5. Any check value other
    * than the expected one throws on every return path except the final secondary result when asc2
    * is false.
    */
   static int compareDelta(SortableEntry entry1, SortableEntry entry2, int level1, boolean asc1, int level2, boolean asc2, int check) {
      try {
         int delta = WidgetState.compareEntries(entry1, entry2, level1, asc1, 1199021579);
         if(delta != 0) {
            if(check != 2109338644) {
               throw new IllegalStateException();
            }
            return asc1 ? -delta : delta;
         }

         // A level2 of -1 means there is no secondary key, so a primary tie returns 0.
         if(level2 == -1) {
            if(check != 2109338644) {
               throw new IllegalStateException();
            }
            return 0;
         }

         // Reached only on a primary tie, so the secondary key alone decides the order.
         int secondDelta = WidgetState.compareEntries(entry1, entry2, level2, asc2, 953901736);
         if(asc2) {
            if(check != 2109338644) {
               throw new IllegalStateException();
            }
            return -secondDelta;
         }
         return secondDelta;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ec.q(" + ')');
      }
   }

   // Fits the zoom to the viewport's aspect ratio, letterboxing the sides or top and bottom when it is clamped.
   static final void layoutViewport(int x, int y, int width, int height, boolean clear, int check) {
      try {
         // Clamping both sizes to at least 1 keeps the later divisions by width and height from
         // dividing by zero.
         if(width < 1) {
            width = 1;
         }

         if(height < 1) {
            height = 1;
         }

         // Heights below 334 use the low zoom, heights of 434 and above use the high zoom, and
         // heights in between interpolate linearly: height 384 gives low + (high - low) * 50 /
         // 100, halfway.
         int zoomOffset = height - 334;
         int zoom;
         if(zoomOffset < 0) {
            // With check at or above the threshold, a short viewport returns here before any
            // client state is written.
            if(check >= 352173417) {
               return;
            }
            zoom = client.viewportZoomLow;
         } else if(zoomOffset >= 100) {
            if(check >= 352173417) {
               throw new IllegalStateException();
            }
            zoom = client.viewportZoomHigh;
         } else {
            zoom = client.viewportZoomLow + (client.viewportZoomHigh - client.viewportZoomLow) * zoomOffset / 100;
         }

         // Worked example: zoom 512, height 334 and width 512 give 512 * 334 * 512 / (512 * 334) =
         // 512.
         int ratio = zoom * height * 512 / (width * 334);
         int border;
         if(ratio < client.minViewportRatio) {
            if(check >= 352173417) {
               throw new IllegalStateException();
            }
            ratio = client.minViewportRatio;
            // The zoom is solved back from the clamped ratio. If it exceeds maxZoom it is capped,
            // and the width it can no longer fill is split into two equal bars on the left and
            // right.
            zoom = ratio * width * 334 / (height * 512);
            if(zoom > client.maxZoom) {
               zoom = client.maxZoom;
               border = (width - zoom * height * 512 / (334 * ratio)) / 2;
               if(clear) {
                  Rasterizer2D.resetClip();
                  Rasterizer2D.fillRect(x, y, border, height, -16777216);
                  Rasterizer2D.fillRect(x + width - border, y, border, height, -16777216);
               }

               // The viewport is narrowed by the bars whether or not clear asked for them to be
               // painted black.
               x += border;
               width -= border * 2;
            }
         } else if(ratio > client.maxViewportRatio) {
            // Mirror of the case above: the ratio is capped at the maximum, and when the zoom
            // falls below minZoom the spare height becomes bars at the top and bottom.
            ratio = client.maxViewportRatio;
            zoom = ratio * width * 334 / (height * 512);
            if(zoom < client.minZoom) {
               if(check >= 352173417) {
                  throw new IllegalStateException();
               }
               zoom = client.minZoom;
               border = (height - width * ratio * 334 / (zoom * 512)) / 2;
               if(clear) {
                  Rasterizer2D.resetClip();
                  Rasterizer2D.fillRect(x, y, width, border, -16777216);
                  Rasterizer2D.fillRect(x, y + height - border, width, border, -16777216);
               }

               y += border;
               height -= border * 2;
            }
         }

         client.viewportScale = zoom * height / 334 * -223242975;
         if(check >= 352173417) {
            throw new IllegalStateException();
         }

         // The nine-entry table is rebuilt only when the stored size differs from the new one, so
         // repeated calls at an unchanged size skip it.
         if(client.viewportWidth * -509639003 != width || height != -897458695 * client.viewportHeight) {
            int[] zooms = new int[9];

            for(int index = 0; index < zooms.length; ++index) {
               // Across indices 0 to 8 the angle runs from 143 to 399 in steps of 32. At index 0,
               // scaled is 600 + 3 * 143 = 1029.
               int angle = 128 + 32 * index + 15;
               int scaled = 600 + 3 * angle;
               int sine = SmallTrigTable.sinTable[angle];
               // Uses the same clamp to 0..100 as the zoom interpolation above, so fov follows the
               // same linear blend by height.
               int step = height - 334;
               if(step < 0) {
                  step = 0;
               } else if(step > 100) {
                  step = 100;
               }

               int fov = (client.fovLow + (client.fovHigh - client.fovLow) * step / 100) * scaled / 256;
               // The right shift by 16 divides the product by 65536.
               zooms[index] = fov * sine >> 16;
            }

            MapRegion.setViewport(zooms, 500, 800, width * 334 / height, 334);
         }

         // Stored after the comparison above, so the next call compares its size against this
         // call's size.
         client.viewportOffsetX = -710616361 * x;
         client.viewportOffsetY = y * 652256347;
         client.viewportWidth = 841281837 * width;
         client.viewportHeight = height * -172862391;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ec.hp(" + ')');
      }
   }

   /**
    * Empties the shared CacheManager cache and ignores its argument.
    */
   public static void flushCache(int unused) {
      try {
         CacheManager.cache.clear();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ec.f(" + ')');
      }
   }

   /**
    * Reads the same five values in the same order as read(), so a record gives identical fields
    * through either entry point.
    */
   @Override
   void readIndexed(Buffer buffer, int unused) {
      try {
         this.enabled = buffer.readUnsignedByte((byte)-42) == 1;
         this.mode = buffer.readByte(-1055132372);
         this.level = buffer.readByte(1369899235);
         this.quality = buffer.readByte(1792609483);
         this.depth = buffer.readByte(375214733);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ec.h(" + ')');
      }
   }

   /**
    * Copies the fields without changing them, just as the four unwrapped write methods below do.
    */
   @Override
   void writeIndexed(EventContext writer, int unused) {
      try {
         writer.enabled = this.enabled;
         writer.mode = this.mode;
         writer.level = this.level;
         writer.quality = this.quality;
         writer.depth = this.depth;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ec.e(" + ')');
      }
   }

	@Override
	void read(Buffer buffer) {
		this.enabled = buffer.readUnsignedByte((byte) -128) == 1;
		this.mode = buffer.readByte(2115159973);
		this.level = buffer.readByte(643626310);
		this.quality = buffer.readByte(-1323001151);
		this.depth = buffer.readByte(-1534581489);
	}

	@Override
	void writeAlt(EventContext writer) {
		writer.enabled = this.enabled;
		writer.mode = this.mode;
		writer.level = this.level;
		writer.quality = this.quality;
		writer.depth = this.depth;
	}

	@Override
	void writeCompact(EventContext writer) {
		writer.enabled = this.enabled;
		writer.mode = this.mode;
		writer.level = this.level;
		writer.quality = this.quality;
		writer.depth = this.depth;
	}

	@Override
	void writeScaled(EventContext writer) {
		writer.enabled = this.enabled;
		writer.mode = this.mode;
		writer.level = this.level;
		writer.quality = this.quality;
		writer.depth = this.depth;
	}

	@Override
	void writeTo(EventContext writer) {
		writer.enabled = this.enabled;
		writer.mode = this.mode;
		writer.level = this.level;
		writer.quality = this.quality;
		writer.depth = this.depth;
	}

}
