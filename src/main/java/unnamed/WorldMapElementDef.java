/*
 * Decodes world map element definitions from an archive, keeps them in a static array indexed by
 * id, and loads their icon sprites on demand. loadAll reads each file of a group into a new
 * definition. It runs decode, an opcode loop ending at opcode 0, then computeBounds over the
 * points read by opcode 15, and stores the result in cache. lookup and getOrCreate serve from that
 * array or return an uncached default definition. getSprite, getSpriteFor and getMapIcon pick the
 * main or alternate icon id and resolve it through loadSprite, which reads from dataSource and
 * memoises into the shared static spriteCache.
 */
package unnamed;

import net.runelite.rs.api.RSSpritePixels;
import net.runelite.rs.api.RSWorldMapElement;

public class WorldMapElementDef extends DbRowTypeBase implements RSWorldMapElement {
   /**
    * Stored multiplied by a constant. Every reader multiplies it by another constant before using
    * it as a sprite id, so compare only the decoded value.
    */
   public int iconSpriteId = -2084334945;
   /**
    * Indexed by element id and filled by loadAll. A slot stays null when its archive file returned
    * no data.
    */
   public static WorldMapElementDef[] cache;
   public static int count;
   /**
    * One cache for all definitions, keyed by sprite id. loadSprite and the getCachedSprite
    * variants all read and fill it.
    */
   public static ReferenceCache spriteCache;
   /**
    * Set once in the constructor as id * 287125657. getElementId, getElementIdValue and
    * getMapElementId all return it times 914760617, so the three agree.
    */
   public final int elementId;
   /**
    * Integers read by opcode 15. The count comes from one unsigned byte, so there are at most 255.
    */
   int[] values;
   public HorizontalAlignment horizontalAlignment;
   public String shortName;
   /**
    * Flat x,y pairs from opcode 15: even indexes hold x and odd indexes hold y, so the length is
    * always even.
    */
   int[] bounds;
   int altIconSpriteId = 228282957;
   public int textOffset = 0;
   public boolean visible;
   int maxY;
   public String[] menuOptions;
   public String longName;
   public boolean clickable;
   int minX;
   int minY;
   int maxX;
   static final int NO_FLAGS = 0;
   /**
    * Archive that sprites are read from. Only loadAll assigns it here.
    */
   public static Archive dataSource;
   public VerticalAlignment verticalAlignment;
   public int textColor;
   /**
    * One byte per bounds point, read after the values in opcode 15.
    */
   byte[] flags;
   public int categoryId;
   public static final int TYPE_OPCODE = 29;
   static final int MAP_ICON_KEY = 1004;

   /**
    * Same result as getElementIdValue and getMapElementId.
    */
   public int getElementId() {
      return this.elementId * 914760617;
   }

   /**
    * Reads opcode-tagged fields until opcode 0. There is no length limit, so the buffer must end
    * with a 0 byte or the read runs past the data.
    */
   public void decode(Buffer buffer, byte unused) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte((byte)-51);
            // opcode 0 ends the definition
            if(0 == opcode) {
               return;
            }

            // Passing 1 as the check value means none of decodeField's guards fire.
            this.decodeField(buffer, opcode, (byte) 1);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.e(" + ')');
      }
   }

   /**
    * Applies one opcode's payload. Each guard throws IllegalStateException when check is not 1.
    * For opcodes 15, 19, 22 and 25 it instead returns without reading. Opcodes such as 9, 20, 26,
    * 27 or anything above 30 consume no bytes.
    */
   void decodeField(Buffer buffer, int opcode, byte check) {
      try {
         if(1 == opcode) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            this.iconSpriteId = buffer.readBigSmart(1801078453) * 2084334945;
         } else if(opcode == 2) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            this.altIconSpriteId = buffer.readBigSmart(-2084704356) * -228282957;
         } else if(3 == opcode) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            this.shortName = buffer.readString(262864078);
         } else if(4 == opcode) {
            // Three-byte colour, stored scaled like the other numeric fields.
            this.textColor = buffer.readMedium(791737113) * 865929815;
         } else if(opcode == 5) {
            // Opcodes 5, 8, 18, 21, 22, 23, 24, 25 and 28 read their bytes and discard them so the
            // stream stays aligned for the next opcode.
            buffer.readMedium(427859621);
         } else if(6 == opcode) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            this.textOffset = buffer.readUnsignedByte((byte)-67) * -136597429;
         } else if(opcode == 7) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            // Two bits are used. For example, 2 clears visible and sets clickable, 1 leaves
            // visible at its default true, and 3 keeps visible and sets clickable.
            int flagBits = buffer.readUnsignedByte((byte)-94);
            // A clear bit 0 is the only way visible becomes false. A set bit never turns it back
            // on.
            if(0 == (flagBits & 1)) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               this.visible = false;
            }

            if((flagBits & 2) == 2) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               this.clickable = true;
            }
         } else if(opcode == 8) {
            buffer.readUnsignedByte((byte)-79);
         } else {
            // Opcodes 10 to 14 fill menuOptions slots 0 to 4. Larger opcodes fall through to the
            // chain below.
            if(opcode >= 10) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               if(opcode <= 14) {
                  this.menuOptions[opcode - 10] = buffer.readString(262864078);
                  return;
               }
            }

            if(15 == opcode) {
               if(check != 1) {
                  return;
               }

               // N points are read as 2N signed shorts. For example, N=3 reads six shorts, then a
               // skipped int, then a count byte with that many ints, then three flag bytes.
               int pointCount = buffer.readUnsignedByte((byte)-63);
               this.bounds = new int[2 * pointCount];

               int index;
               for(index = 0; index < 2 * pointCount; ++index) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  this.bounds[index] = buffer.readShort(596046446);
               }

               // This int is read only to advance the buffer.
               buffer.readInt((byte)-36);
               this.values = new int[buffer.readUnsignedByte((byte)-89)];

               for(index = 0; index < this.values.length; ++index) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  this.values[index] = buffer.readInt((byte)-10);
               }

               // Sized by pointCount, not by values.length, so there is one flag per point.
               this.flags = new byte[pointCount];

               for(index = 0; index < pointCount; ++index) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  this.flags[index] = buffer.readByte(-761113477);
               }
            } else if(16 == opcode) {
               if(check != 1) {
                  throw new IllegalStateException();
               }
            } else if(17 == opcode) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               this.longName = buffer.readString(262864078);
            } else if(18 == opcode) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               buffer.readBigSmart(1448269426);
            } else if(19 == opcode) {
               if(check != 1) {
                  return;
               }

               // Stored scaled. getCategory reverses it with -249321649.
               this.categoryId = buffer.readUnsignedShort((byte)55) * -1942155345;
            } else if(opcode == 21) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               buffer.readInt((byte)-125);
            } else if(22 == opcode) {
               if(check != 1) {
                  return;
               }

               buffer.readInt((byte)-102);
            } else if(23 == opcode) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               buffer.readUnsignedByte((byte)-11);
               buffer.readUnsignedByte((byte)-127);
               buffer.readUnsignedByte((byte)-48);
            } else if(opcode == 24) {
               buffer.readShort(596046446);
               buffer.readShort(596046446);
            } else if(opcode == 25) {
               if(check != 1) {
                  return;
               }

               buffer.readBigSmart(2057357018);
            } else if(28 == opcode) {
               buffer.readUnsignedByte((byte)-35);
            } else if(opcode == 29) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               // The byte is resolved by EnumLookup.findById against these three constants in the
               // order given.
               this.horizontalAlignment = (HorizontalAlignment)EnumLookup.findById(new HorizontalAlignment[]{HorizontalAlignment.LEFT, HorizontalAlignment.CENTER, HorizontalAlignment.RIGHT}, buffer.readUnsignedByte((byte)-32), 896783189);
            } else if(30 == opcode) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               // Note the order here differs from the horizontal list: CENTER, TOP, BOTTOM.
               this.verticalAlignment = (VerticalAlignment)EnumLookup.findById(new VerticalAlignment[]{VerticalAlignment.CENTER, VerticalAlignment.TOP, VerticalAlignment.BOTTOM}, buffer.readUnsignedByte((byte)-20), -751233333);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.v(" + ')');
      }
   }

   /**
    * Folds every point in bounds into minX/maxX/minY/maxY. It throws only when check equals
    * -1492099425, and loadAll passes 0. It does nothing when opcode 15 never appeared.
    */
   public void computeBounds(int check) {
      try {
         if(null != this.bounds) {
            if(check == -1492099425) {
               throw new IllegalStateException();
            }

            // Steps by 2 so index is each point's x and index+1 its y.
            for(int index = 0; index < this.bounds.length; index += 2) {
               if(check == -1492099425) {
                  throw new IllegalStateException();
               }

               // Comparisons use the decoded extreme while stores use the scaled form. Because of
               // the else-if, one coordinate can update only its min or its max in a single step.
               if(this.bounds[index] < -151297473 * this.minX) {
                  if(check == -1492099425) {
                     throw new IllegalStateException();
                  }

                  this.minX = -1955885633 * this.bounds[index];
               } else if(this.bounds[index] > 2004701437 * this.maxX) {
                  if(check == -1492099425) {
                     throw new IllegalStateException();
                  }

                  this.maxX = this.bounds[index] * -728937387;
               }

               // The y coordinate is handled like x, against minY and maxY.
               if(this.bounds[index + 1] < 1016813489 * this.minY) {
                  if(check == -1492099425) {
                     throw new IllegalStateException();
                  }

                  this.minY = this.bounds[1 + index] * -762408623;
               } else if(this.bounds[index + 1] > this.maxY * -2089039459) {
                  if(check == -1492099425) {
                     throw new IllegalStateException();
                  }

                  this.maxY = -312212299 * this.bounds[1 + index];
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.x(" + ')');
      }
   }

   /**
    * Chooses the alternate or main icon id, decodes it, and delegates to loadSprite. It throws
    * IllegalStateException if useAlt is set and check is not -36987014, the value getMapIcon
    * passes.
    */
   public Frame getSprite(boolean useAlt, int check) {
      try {
         int spriteId;
         if(useAlt) {
            if(check != -36987014) {
               throw new IllegalStateException();
            }

            spriteId = this.altIconSpriteId * -1538930309;
         } else {
            spriteId = -211487071 * this.iconSpriteId;
         }

         int resolvedId = spriteId;
         // The passed check value never equals 33164843, so loadSprite's guards do not fire on
         // this path.
         return this.loadSprite(resolvedId, -2019258857);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.m(" + ')');
      }
   }

   /**
    * Returns null for a negative id. Otherwise it returns the spriteCache entry or loads from
    * dataSource. A null load is not cached, so a missing sprite is retried on each call.
    */
   Frame loadSprite(int spriteId, int check) {
      try {
         if(spriteId < 0) {
            if(check == 33164843) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // The cache is shared, so a hit may come from any definition that uses the same sprite
            // id.
            Frame cached = (Frame)spriteCache.get(spriteId);
            if(cached != null) {
               if(check == 33164843) {
                  throw new IllegalStateException();
               } else {
                  return cached;
               }
            } else {
               // Reads archive entry spriteId with a 0 index. The last argument is passed through
               // unexamined here.
               Frame loaded = SpriteLoader.load(dataSource, spriteId, 0, -16711936);
               if(null != loaded) {
                  if(check == 33164843) {
                     throw new IllegalStateException();
                  }

                  // Only non-null results are stored, keyed by the raw sprite id.
                  spriteCache.put(loaded, spriteId);
               }

               return loaded;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.q(" + ')');
      }
   }

   public int getElementIdValue(byte unused) {
      try {
         return this.elementId * 914760617;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.f(" + ')');
      }
   }

   /**
    * Same byte layout as decodeField but with no check guards, so every listed opcode always reads
    * its payload.
    */
   void decodeFieldLegacy(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.iconSpriteId = buffer.readBigSmart(1507487615) * 2084334945;
      } else if(opcode == 2) {
         this.altIconSpriteId = buffer.readBigSmart(-680661508) * -228282957;
      } else if(3 == opcode) {
         this.shortName = buffer.readString(262864078);
      } else if(4 == opcode) {
         this.textColor = buffer.readMedium(1279996895) * 865929815;
      } else if(opcode == 5) {
         buffer.readMedium(478560991);
      } else if(6 == opcode) {
         this.textOffset = buffer.readUnsignedByte((byte)-38) * -136597429;
      } else if(opcode == 7) {
         int flagBits = buffer.readUnsignedByte((byte)-37);
         if(0 == (flagBits & 1)) {
            this.visible = false;
         }

         if((flagBits & 2) == 2) {
            this.clickable = true;
         }
      } else if(opcode == 8) {
         buffer.readUnsignedByte((byte)-38);
      } else if(opcode >= 10 && opcode <= 14) {
         this.menuOptions[opcode - 10] = buffer.readString(262864078);
      } else if(15 == opcode) {
         int pointCount = buffer.readUnsignedByte((byte)-52);
         this.bounds = new int[2 * pointCount];

         int index;
         for(index = 0; index < 2 * pointCount; ++index) {
            this.bounds[index] = buffer.readShort(596046446);
         }

         buffer.readInt((byte)-91);
         this.values = new int[buffer.readUnsignedByte((byte)-18)];

         for(index = 0; index < this.values.length; ++index) {
            this.values[index] = buffer.readInt((byte)-4);
         }

         this.flags = new byte[pointCount];

         for(index = 0; index < pointCount; ++index) {
            this.flags[index] = buffer.readByte(-1542371397);
         }
      } else if(16 == opcode) {
         // Opcode 16 carries no payload.
         ;
      } else if(17 == opcode) {
         this.longName = buffer.readString(262864078);
      } else if(18 == opcode) {
         buffer.readBigSmart(-1573572249);
      } else if(19 == opcode) {
         this.categoryId = buffer.readUnsignedShort((byte)42) * -1942155345;
      } else if(opcode == 21) {
         buffer.readInt((byte)-97);
      } else if(22 == opcode) {
         buffer.readInt((byte)-46);
      } else if(23 == opcode) {
         buffer.readUnsignedByte((byte)-114);
         buffer.readUnsignedByte((byte)-115);
         buffer.readUnsignedByte((byte)-34);
      } else if(opcode == 24) {
         buffer.readShort(596046446);
         buffer.readShort(596046446);
      } else if(opcode == 25) {
         buffer.readBigSmart(-1156067815);
      } else if(28 == opcode) {
         buffer.readUnsignedByte((byte)-105);
      } else if(opcode == 29) {
         this.horizontalAlignment = (HorizontalAlignment)EnumLookup.findById(new HorizontalAlignment[]{HorizontalAlignment.LEFT, HorizontalAlignment.CENTER, HorizontalAlignment.RIGHT}, buffer.readUnsignedByte((byte)-82), -1102789830);
      } else if(30 == opcode) {
         this.verticalAlignment = (VerticalAlignment)EnumLookup.findById(new VerticalAlignment[]{VerticalAlignment.CENTER, VerticalAlignment.TOP, VerticalAlignment.BOTTOM}, buffer.readUnsignedByte((byte)-87), 1934715908);
      }

   }

   /**
    * Returns the loaded definition when id is inside the array and that slot was decoded.
    * Otherwise, for example id -1 or an id past count, it returns a fresh default definition that
    * is not stored.
    */
   public static WorldMapElementDef lookup(int id) {
      if(id >= 0 && id < cache.length && cache[id] != null) {
         return cache[id];
      } else {
         return new WorldMapElementDef(id);
      }
   }

   /**
    * Hands the event to ScriptRuntime.runScriptEvent with fixed arguments. No field of this class
    * is read or changed.
    */
   public static void preload(ScriptEvent archive, byte unused) {
      try {
         ScriptRuntime.runScriptEvent(archive, 500000, 475000, -1404765395);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.h(" + ')');
      }
   }

   /**
    * Reads the same byte layout as decodeFieldLegacy. It differs only in the multipliers applied
    * to iconSpriteId, altIconSpriteId and textColor.
    */
   void decodeFieldAlt(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.iconSpriteId = buffer.readBigSmart(-1625231769) * 2127755500;
      } else if(opcode == 2) {
         this.altIconSpriteId = buffer.readBigSmart(718669018) * -6635642;
      } else if(3 == opcode) {
         this.shortName = buffer.readString(262864078);
      } else if(4 == opcode) {
         this.textColor = buffer.readMedium(1000753870) * -773335951;
      } else if(opcode == 5) {
         buffer.readMedium(1082920620);
      } else if(6 == opcode) {
         this.textOffset = buffer.readUnsignedByte((byte)-73) * -136597429;
      } else if(opcode == 7) {
         int flagBits = buffer.readUnsignedByte((byte)-46);
         if(0 == (flagBits & 1)) {
            this.visible = false;
         }

         if((flagBits & 2) == 2) {
            this.clickable = true;
         }
      } else if(opcode == 8) {
         buffer.readUnsignedByte((byte)-6);
      } else if(opcode >= 10 && opcode <= 14) {
         this.menuOptions[opcode - 10] = buffer.readString(262864078);
      } else if(15 == opcode) {
         int pointCount = buffer.readUnsignedByte((byte)-117);
         this.bounds = new int[2 * pointCount];

         int index;
         for(index = 0; index < 2 * pointCount; ++index) {
            this.bounds[index] = buffer.readShort(596046446);
         }

         buffer.readInt((byte)4);
         this.values = new int[buffer.readUnsignedByte((byte)-56)];

         for(index = 0; index < this.values.length; ++index) {
            this.values[index] = buffer.readInt((byte)-36);
         }

         this.flags = new byte[pointCount];

         for(index = 0; index < pointCount; ++index) {
            this.flags[index] = buffer.readByte(-504706737);
         }
      } else if(16 == opcode) {
         ;
      } else if(17 == opcode) {
         this.longName = buffer.readString(262864078);
      } else if(18 == opcode) {
         buffer.readBigSmart(1647052159);
      } else if(19 == opcode) {
         this.categoryId = buffer.readUnsignedShort((byte)-17) * -1942155345;
      } else if(opcode == 21) {
         buffer.readInt((byte)-47);
      } else if(22 == opcode) {
         buffer.readInt((byte)-47);
      } else if(23 == opcode) {
         buffer.readUnsignedByte((byte)-115);
         buffer.readUnsignedByte((byte)-111);
         buffer.readUnsignedByte((byte)-73);
      } else if(opcode == 24) {
         buffer.readShort(596046446);
         buffer.readShort(596046446);
      } else if(opcode == 25) {
         buffer.readBigSmart(743011605);
      } else if(28 == opcode) {
         buffer.readUnsignedByte((byte)-116);
      } else if(opcode == 29) {
         this.horizontalAlignment = (HorizontalAlignment)EnumLookup.findById(new HorizontalAlignment[]{HorizontalAlignment.LEFT, HorizontalAlignment.CENTER, HorizontalAlignment.RIGHT}, buffer.readUnsignedByte((byte)-102), 1700667622);
      } else if(30 == opcode) {
         this.verticalAlignment = (VerticalAlignment)EnumLookup.findById(new VerticalAlignment[]{VerticalAlignment.CENTER, VerticalAlignment.TOP, VerticalAlignment.BOTTOM}, buffer.readUnsignedByte((byte)-56), 605712222);
      }

   }

   /**
    * The same walk as computeBounds, without the check guards.
    */
   public void recomputeBounds() {
      if(null != this.bounds) {
         for(int index = 0; index < this.bounds.length; index += 2) {
            if(this.bounds[index] < -151297473 * this.minX) {
               this.minX = -1955885633 * this.bounds[index];
            } else if(this.bounds[index] > 2004701437 * this.maxX) {
               this.maxX = this.bounds[index] * -728937387;
            }

            if(this.bounds[index + 1] < 1016813489 * this.minY) {
               this.minY = this.bounds[1 + index] * -762408623;
            } else if(this.bounds[index + 1] > this.maxY * -2089039459) {
               this.maxY = -312212299 * this.bounds[1 + index];
            }
         }

      }
   }

   /**
    * Same point walk as recomputeBounds. It compares and stores minX, maxX and maxY with other
    * multipliers, and minY with the same ones.
    */
   public void recomputeBoundsStrict() {
      if(null != this.bounds) {
         for(int index = 0; index < this.bounds.length; index += 2) {
            if(this.bounds[index] < -512360107 * this.minX) {
               this.minX = -1955885633 * this.bounds[index];
            } else if(this.bounds[index] > -972132012 * this.maxX) {
               this.maxX = this.bounds[index] * -210045336;
            }

            if(this.bounds[index + 1] < 1016813489 * this.minY) {
               this.minY = this.bounds[1 + index] * -762408623;
            } else if(this.bounds[index + 1] > this.maxY * -636215345) {
               this.maxY = -1689324188 * this.bounds[1 + index];
            }
         }

      }
   }

   /**
    * Simply exposes the static DigitFilter.active flag.
    */
   static final boolean isEnabled(int unused) {
      try {
         return DigitFilter.active;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.j(" + ')');
      }
   }

   /**
    * Same lookup-then-load path as loadSprite, without the guard parameter. getCachedSpriteById
    * and getCachedSpriteByIndex repeat it.
    */
   Frame getCachedSprite(int spriteId) {
      if(spriteId < 0) {
         return null;
      } else {
         Frame cached = (Frame)spriteCache.get(spriteId);
         if(cached != null) {
            return cached;
         } else {
            Frame loaded = SpriteLoader.load(dataSource, spriteId, 0, -16711936);
            if(null != loaded) {
               spriteCache.put(loaded, spriteId);
            }

            return loaded;
         }
      }
   }

   Frame getCachedSpriteById(int spriteId) {
      if(spriteId < 0) {
         return null;
      } else {
         Frame cached = (Frame)spriteCache.get(spriteId);
         if(cached != null) {
            return cached;
         } else {
            Frame loaded = SpriteLoader.load(dataSource, spriteId, 0, -16711936);
            if(null != loaded) {
               spriteCache.put(loaded, spriteId);
            }

            return loaded;
         }
      }
   }

   /**
    * Equivalent to getSprite without the guard, choosing the alternate id when useAlt is true.
    */
   public Frame getSpriteFor(boolean useAlt) {
      return this.loadSprite(useAlt?this.altIconSpriteId * -1538930309:-211487071 * this.iconSpriteId, -2056642253);
   }

   /**
    * Delegates to MathUtils.parseRadix with the given radix and true as the third argument, and
    * returns its int result.
    */
   public static int findCharIndex(CharSequence text, int radix, byte unused) {
      try {
         return MathUtils.parseRadix(text, radix, true, (byte)-29);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fm.m(" + ')');
      }
   }

   public int getMapElementId() {
      return this.elementId * 914760617;
   }

   Frame getCachedSpriteByIndex(int spriteId) {
      if(spriteId < 0) {
         return null;
      } else {
         Frame cached = (Frame)spriteCache.get(spriteId);
         if(cached != null) {
            return cached;
         } else {
            Frame loaded = SpriteLoader.load(dataSource, spriteId, 0, -16711936);
            if(null != loaded) {
               spriteCache.put(loaded, spriteId);
            }

            return loaded;
         }
      }
   }

   /**
    * Behaves exactly like lookup: a miss returns a new uncached default.
    */
   public static WorldMapElementDef getOrCreate(int id) {
      if(id >= 0 && id < cache.length && cache[id] != null) {
         return cache[id];
      } else {
         return new WorldMapElementDef(id);
      }
   }

   /**
    * Defaults used when an opcode is absent: visible, not clickable, five empty menu slots,
    * horizontally centred and bottom-aligned.
    */
   public WorldMapElementDef(int id) {
      this.visible = true;
      this.menuOptions = new String[5];
      this.clickable = false;
      this.minX = -191598015;
      this.minY = -1385075025;
      // Both max fields start at Integer.MIN_VALUE, which is compared in decoded form by
      // computeBounds.
      this.maxX = Integer.MIN_VALUE;
      this.maxY = Integer.MIN_VALUE;
      this.horizontalAlignment = HorizontalAlignment.CENTER;
      this.verticalAlignment = VerticalAlignment.BOTTOM;
      this.categoryId = 1942155345;
      // Stored scaled. Read it back only through the id getters.
      this.elementId = id * 287125657;
   }

   public int getCategory() {
      return this.categoryId * -249321649;
   }

   /**
    * Decodes every element definition of the group (file id = element id) into cache, and sets
    * the archive the icon sprites are read from.
    */
   public static void loadAll(Archive archive, int group, Archive sprites) {
      dataSource = sprites;
      count = archive.getFileCount(group, (byte) 0);
      cache = new WorldMapElementDef[count];
      for(int id = 0; id < count; ++id) {
         byte[] data = archive.getFile(group, id, (byte) 1);
         // A null file leaves cache[id] null, so lookup falls back to a default for that id.
         if(data != null) {
            WorldMapElementDef definition = new WorldMapElementDef(id);
            definition.decode(new Buffer(data), (byte) 0);
            // Must follow decode, because opcode 15 fills bounds. Passing 0 keeps the guard from
            // firing.
            definition.computeBounds(0);
            cache[id] = definition;
         }
      }
   }

   /**
    * The bridge for the RSWorldMapElement interface, passing the one check value that getSprite
    * accepts.
    */
   public RSSpritePixels getMapIcon(boolean useAlt) {
      return this.getSprite(useAlt, -36987014);
   }

   static {
      // Capacity 256. It is created once when the class loads, before loadAll or any sprite
      // lookup.
      spriteCache = new ReferenceCache(256);
   }
}
