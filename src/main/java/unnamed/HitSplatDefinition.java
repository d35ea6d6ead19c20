/*
 * Holds one hit splat definition and the shared machinery to load it, along with a few unrelated
 * static client routines. loadDefinition reads the record from group 32 of configLoader, decodes
 * it through readOpcodesD and decodeOpcode, and keeps it in definitionCache. Sprite and font
 * getters load lazily from spriteArchive and modelArchive into the static spriteCache and
 * modelCache, which every instance shares. The resolve methods pick a replacement definition from
 * morphTargets using varbit or varp state, and the formatText methods put a value into text.
 * Stored ints are always read through fixed multiplications, so when editing, copy the exact
 * product expressions the nearby code uses.
 */
package unnamed;

import net.runelite.rs.api.RSHitSplatDefinition;

public class HitSplatDefinition extends DbRowTypeBase implements RSHitSplatDefinition {
   /**
    * Template that the formatText methods expand by replacing each "%1" marker; it is set by
    * opcode 8 and is never null after construction.
    */
   String text;
   /**
    * Second archive passed to TickTimer.loadArchive by the getModel methods; it must be assigned
    * externally before any of them misses its cache.
    */
   public static Archive modelArchive;
   public int damageType;
   /**
    * Shared by every instance and every sprite slot, keyed by sprite id alone, so two slots or two
    * definitions naming the same id get the same cached Frame.
    */
   static ReferenceCache spriteCache;
   public int offset;
   public static final int NONE = -1;
   static final int DEFAULT_Y = 70;
   public static Archive spriteArchive;
   int primaryModelId = -883116895;
   public int lifetime;
   int spriteIdC;
   /**
    * Built by opcode 17 or 18: slots 0 to count hold targets chosen by state, and the last slot
    * holds the fallback; it stays null on definitions that never decoded either opcode.
    */
   public int[] morphTargets;
   int spriteIdA;
   int spriteIdB;
   public int attribute;
   /**
    * Holds up to 64 decoded definitions keyed by id, including default-valued ones built when the
    * archive had no data.
    */
   static ReferenceCache definitionCache = new ReferenceCache(64);
   public int colour;
   int spriteIdD;
   public int lineHeight;
   public int alpha;
   /**
    * Holds up to 20 ClippedBitmapFont objects keyed by primaryModelId, shared across all
    * definitions.
    */
   static ReferenceCache modelCache;
   /**
    * Together with varpIndex it selects the state used by the resolve methods; the varbit is
    * checked first, and the varp is used only when the varbit is unset.
    */
   int varbitA;
   int varpIndex;
   /**
    * Source of raw definition bytes (group 32, file = definition id); it must be set before
    * loadDefinition misses its cache.
    */
   static DiskArchive configLoader;

   /**
    * A negative id means no sprite and returns null without touching the cache; otherwise a cache
    * hit is returned directly and a miss loads from spriteArchive.
    */
   public Frame getSpriteA() {
      if (this.spriteIdA * 1875529689 < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(1875529689 * this.spriteIdA);
         if (sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, 1875529689 * this.spriteIdA, 0, -16711936);
            if (null != sprite) {
               // Only successful loads are cached, so a missing sprite is requested from the
               // archive again on every call.
               spriteCache.put(sprite, this.spriteIdA * 1875529689);
            }

            return sprite;
         }
      }
   }

   /**
    * Same lookup pattern as getSpriteA, but for the spriteIdB slot (set by opcode 6).
    */
   public Frame getSpriteB() {
      if (this.spriteIdB * 866194173 < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(this.spriteIdB * 866194173);
         if (sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, this.spriteIdB * 866194173, 0, -16711936);
            if (sprite != null) {
               spriteCache.put(sprite, 866194173 * this.spriteIdB);
            }

            return sprite;
         }
      }
   }

   /**
    * Reports whether every entry in client.loadingTasks is ready, scanning from
    * client.loadingTaskIndex; a null list counts as done, and code 128 throws on every path where
    * the list exists.
    */
   static boolean checkPendingRequests(short code) {
      try {
         if(client.loadingTasks != null) {
            if(code == 128) {
               throw new IllegalStateException();
            }

            // The index is kept between calls, so the scan resumes at the first task that was not
            // ready last time instead of checking finished tasks again.
            if(-1259057673 * client.loadingTaskIndex < client.loadingTasks.size()) {
               while(-1259057673 * client.loadingTaskIndex < client.loadingTasks.size()) {
                  // Stops at the first unfinished task and leaves the index pointing at it, so
                  // later tasks are not checked until this one is ready.
                  if(!((LoadingTask)client.loadingTasks.get(-1259057673 * client.loadingTaskIndex)).isReady((byte)3)) {
                     if(code == 128) {
                        throw new IllegalStateException();
                     }

                     return false;
                  }

                  // Advances past a ready task; for example, with three tasks where only the first
                  // two are ready, the index ends on the third and the call returns false.
                  client.loadingTaskIndex += 2061403079;
               }

               return true;
            }

            if(code == 128) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.ge(" + ')');
      }
   }

   /**
    * Picks the replacement definition for the current game state; apart from the guard checks (any
    * guard of 16 or more throws on these paths), it works the same as resolveTransform.
    */
   public final HitSplatDefinition resolveMorph(byte guard) {
      try {
         // The state stays -1 when neither a varbit nor a varp is configured, which always selects
         // the fallback slot.
         int state = -1;
         int targetId;
         if(this.varbitA * 327667697 != -1) {
            if(guard >= 16) {
               throw new IllegalStateException();
            }

            state = VarBits.getVarBitA(327667697 * this.varbitA);
         } else if(this.varpIndex * -20536057 != -1) {
            if(guard >= 16) {
               throw new IllegalStateException();
            }

            state = VarBits.varpValues[this.varpIndex * -20536057];
         }

         // Valid states are 0 to length-2; for example, with count 2 the array length is 4, so
         // states 0 to 2 index directly, and 3, higher values or -1 fall to slot 3.
         if(state < 0 || state >= this.morphTargets.length - 1) {
            if(state >= 0 && guard >= 16) {
               throw new IllegalStateException();
            }

            targetId = this.morphTargets[this.morphTargets.length - 1];
         } else {
            targetId = this.morphTargets[state];
         }

         // A target of -1 (decoded from 65535, or a fallback that was never read) means no
         // replacement, so null is returned instead of a definition.
         if(-1 != targetId) {
            if(guard >= 16) {
               throw new IllegalStateException();
            }

            return loadDefinition(targetId);
         } else {
            return null;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.x(" + ')');
      }
   }

   /**
    * Builds the display string by replacing every "%1" in text with HuffmanCodec.formatInt(value,
    * false, …); guards at or below -847870265 throw after the string is built.
    */
   public String formatTextA(int value, int guard) {
      try {
         String result;
         int index;
         // Each pass searches again from the start of the partly built string, so markers are
         // replaced left to right until none remain; text with no marker is returned unchanged.
         for(result = this.text; (index = result.indexOf("%1")) >= 0; result = result.substring(0, index) + HuffmanCodec.formatInt(value, false, (short)31537) + result.substring(index + 2)) {
            ;
         }

         if(guard <= -847870265) {
            throw new IllegalStateException();
         } else {
            return result;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.m(" + ')');
      }
   }

   /**
    * Sprite getter for the spriteIdC slot (opcode 3); a guard of 8225 throws on the null, cached
    * and freshly cached paths.
    */
   public Frame getSpriteE(short guard) {
      try {
         if(this.spriteIdC * -1857088509 < 0) {
            if(guard == 8225) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Frame sprite = (Frame)spriteCache.get(this.spriteIdC * -1857088509);
            if(null != sprite) {
               if(guard == 8225) {
                  throw new IllegalStateException();
               } else {
                  return sprite;
               }
            } else {
               sprite = SpriteLoader.load(spriteArchive, spriteIdC * -1857088509, 0, -16711936);
               if(null != sprite) {
                  if(guard == 8225) {
                     throw new IllegalStateException();
                  }

                  spriteCache.put(sprite, -1857088509 * this.spriteIdC);
               }

               return sprite;
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.q(" + ')');
      }
   }

   /**
    * Sprite getter for the spriteIdD slot (opcode 5); a guard of 245 throws on the null and
    * cache-hit paths, but not when loading.
    */
   public Frame getSpriteF(short guard) {
      try {
         if(this.spriteIdD * 519800861 < 0) {
            if(guard == 245) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Frame sprite = (Frame)spriteCache.get(this.spriteIdD * 519800861);
            if(sprite != null) {
               if(guard == 245) {
                  throw new IllegalStateException();
               } else {
                  return sprite;
               }
            } else {
               sprite = SpriteLoader.load(spriteArchive, 519800861 * this.spriteIdD, 0, -16711936);
               if(null != sprite) {
                  spriteCache.put(sprite, this.spriteIdD * 519800861);
               }

               return sprite;
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.f(" + ')');
      }
   }

   /**
    * Same cached lookup as getSpriteB, on the spriteIdB slot.
    */
   public Frame getSpriteC() {
      if(this.spriteIdB * 866194173 < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(866194173 * this.spriteIdB);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, 866194173 * this.spriteIdB, 0, -16711936);
            if(sprite != null) {
               spriteCache.put(sprite, this.spriteIdB * 866194173);
            }

            return sprite;
         }
      }
   }

   /**
    * spriteIdB getter that expects a guard of 0; any other guard throws when the id is negative or
    * when a freshly loaded sprite would be cached.
    */
   public Frame getSpriteD(byte guard) {
      try {
         if(this.spriteIdB * 866194173 < 0) {
            if(guard == 0) {
               return null;
            } else {
               throw new IllegalStateException();
            }
         } else {
            Frame sprite = (Frame)spriteCache.get(866194173 * this.spriteIdB);
            if(sprite != null) {
               return sprite;
            } else {
               sprite = SpriteLoader.load(spriteArchive, 866194173 * this.spriteIdB, 0, -16711936);
               if(sprite != null) {
                  if(guard == 0) {
                     spriteCache.put(sprite, this.spriteIdB * 866194173);
                  } else {
                     throw new IllegalStateException();
                  }
               }

               return sprite;
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.u(" + ')');
      }
   }

   /**
    * Same "%1" substitution as formatTextA, with no guard check.
    */
   public String formatTextC(int value) {
      int index;
      String result;
      for(result = this.text; (index = result.indexOf("%1")) >= 0; result = result.substring(0, index) + HuffmanCodec.formatInt(value, false, (short)-6430) + result.substring(index + 2)) {
         ;
      }

      return result;
   }

   /**
    * Returns the cached definition for the id, or builds and caches one; repeated calls for the
    * same id return the same instance until the caches are cleared.
    */
   public static HitSplatDefinition loadDefinition(int id) {
      HitSplatDefinition definition = (HitSplatDefinition)definitionCache.get(id);
      if(definition != null) {
         return definition;
      } else {
         // Reads file id from group 32; when this returns null, the new definition keeps its
         // constructor defaults but is still cached.
         byte[] data = configLoader.getFile(32, id, (byte)1);
         definition = new HitSplatDefinition();
         if(data != null) {
            definition.readOpcodesD(new Buffer(data), 342904592);
         }

         // Caching happens whether or not data was found, so a missing id is not looked up in the
         // archive again while the entry stays cached.
         definitionCache.put(definition, id);
         return definition;
      }
   }

   /**
    * Same behaviour as loadDefinition: the same cache, archive group and decoder.
    */
   public static HitSplatDefinition loadDefinitionCached(int id) {
      HitSplatDefinition definition = (HitSplatDefinition)definitionCache.get(id);
      if(definition != null) {
         return definition;
      } else {
         byte[] data = configLoader.getFile(32, id, (byte)1);
         definition = new HitSplatDefinition();
         if(data != null) {
            definition.readOpcodesD(new Buffer(data), 591309688);
         }

         definitionCache.put(definition, id);
         return definition;
      }
   }

   /**
    * Empties the definition, sprite and font caches, so every later lookup reloads from the
    * archives; definitions already held by callers keep their fields.
    */
   public static void clearCaches() {
      definitionCache.clear();
      spriteCache.clear();
      modelCache.clear();
   }

   /**
    * Reads opcodes until a 0 byte and hands each one to decodeOpcode with guard 2, the only guard
    * value under which every opcode is decoded.
    */
   void readOpcodesA(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)-34);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)2);
      }
   }

   void readOpcodesB(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)-50);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)2);
      }
   }

   /**
    * Follows the same opcode byte layout as decodeOpcode: 1–6 model and sprite ids, 7–14 scalar
    * fields, and 17/18 the morph table.
    */
   void decodeOpcodeA(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.primaryModelId = buffer.readLargeSmart(1849694519) * 1659648143;
      } else if(opcode == 2) {
         this.damageType = buffer.readMedium(-116063100) * 1250217837;
      } else if(opcode == 3) {
         this.spriteIdC = buffer.readLargeSmart(518272734) * -1129892181;
      } else if(opcode == 4) {
         this.spriteIdA = buffer.readLargeSmart(-265218055) * 481969932;
      } else if(5 == opcode) {
         this.spriteIdD = buffer.readLargeSmart(509722563) * 711969218;
      } else if(6 == opcode) {
         this.spriteIdB = buffer.readLargeSmart(174888371) * -1289545131;
      } else if(opcode == 7) {
         this.attribute = buffer.readShort(596046446) * 1368608371;
      } else if(8 == opcode) {
         this.text = buffer.readString(1149548917);
      } else if(9 == opcode) {
         this.offset = buffer.readUnsignedShort((byte)-3) * -9759669;
      } else if(opcode == 10) {
         this.lifetime = buffer.readShort(596046446) * -1591551623;
      } else if(11 == opcode) {
         this.colour = 0;
      } else if(12 == opcode) {
         this.lineHeight = buffer.readUnsignedByte((byte)-92) * -2110376368;
      } else if(13 == opcode) {
         this.alpha = buffer.readShort(596046446) * -1980146293;
      } else if(opcode == 14) {
         this.colour = buffer.readUnsignedShort((byte)-49) * -391034616;
      } else if(opcode == 17 || 18 == opcode) {
         this.varbitA = buffer.readUnsignedShort((byte)4) * -1440792303;
         if(this.varbitA * 327667697 == 65535) {
            this.varbitA = 1440792303;
         }

         this.varpIndex = buffer.readUnsignedShort((byte)10) * 1304803511;
         if(this.varpIndex * -20536057 == -458032529) {
            this.varpIndex = -162205980;
         }

         int fallback = -1;
         if(opcode == 18) {
            fallback = buffer.readUnsignedShort((byte)-25);
            if(-491122039 == fallback) {
               fallback = -1;
            }
         }

         // The count byte gives count+1 direct targets; the array has one extra slot for the
         // fallback.
         int count = buffer.readUnsignedByte((byte)-63);
         this.morphTargets = new int[count + 2];

         for(int index = 0; index <= count; ++index) {
            this.morphTargets[index] = buffer.readUnsignedShort((byte)-8);
            if(this.morphTargets[index] == -2043831254) {
               this.morphTargets[index] = -1;
            }
         }

         this.morphTargets[1 + count] = fallback;
      }

   }

   void decodeOpcodeB(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.primaryModelId = buffer.readLargeSmart(994338531) * 2095521084;
      } else if(opcode == 2) {
         this.damageType = buffer.readMedium(396969436) * 1250217837;
      } else if(opcode == 3) {
         this.spriteIdC = buffer.readLargeSmart(-713022525) * 1517285547;
      } else if(opcode == 4) {
         this.spriteIdA = buffer.readLargeSmart(268467622) * -1473822615;
      } else if(5 == opcode) {
         this.spriteIdD = buffer.readLargeSmart(-1661648672) * -953607375;
      } else if(6 == opcode) {
         this.spriteIdB = buffer.readLargeSmart(-1929107209) * -1289545131;
      } else if(opcode == 7) {
         this.attribute = buffer.readShort(596046446) * -2085385377;
      } else if(8 == opcode) {
         this.text = buffer.readString(1503448727);
      } else if(9 == opcode) {
         this.offset = buffer.readUnsignedShort((byte)-20) * -1525609119;
      } else if(opcode == 10) {
         this.lifetime = buffer.readShort(596046446) * 1216213651;
      } else if(11 == opcode) {
         this.colour = 0;
      } else if(12 == opcode) {
         this.lineHeight = buffer.readUnsignedByte((byte)-78) * -68762567;
      } else if(13 == opcode) {
         this.alpha = buffer.readShort(596046446) * -1980146293;
      } else if(opcode == 14) {
         this.colour = buffer.readUnsignedShort((byte)2) * -1315037719;
      } else if(opcode == 17 || 18 == opcode) {
         this.varbitA = buffer.readUnsignedShort((byte)57) * -1440792303;
         if(this.varbitA * 940866307 == 65535) {
            this.varbitA = 1440792303;
         }

         this.varpIndex = buffer.readUnsignedShort((byte)-20) * -1413501839;
         if(this.varpIndex * -20536057 == 65535) {
            this.varpIndex = -1304803511;
         }

         int fallback = -1;
         if(opcode == 18) {
            fallback = buffer.readUnsignedShort((byte)17);
            if(65535 == fallback) {
               fallback = -1;
            }
         }

         int count = buffer.readUnsignedByte((byte)-28);
         this.morphTargets = new int[count + 2];

         for(int index = 0; index <= count; ++index) {
            this.morphTargets[index] = buffer.readUnsignedShort((byte)-12);
            if(this.morphTargets[index] == 1804494665) {
               this.morphTargets[index] = -1;
            }
         }

         this.morphTargets[1 + count] = fallback;
      }

   }

   void decodeOpcodeC(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.primaryModelId = buffer.readLargeSmart(-1234160212) * 883116895;
      } else if(opcode == 2) {
         this.damageType = buffer.readMedium(-102263304) * 1250217837;
      } else if(opcode == 3) {
         this.spriteIdC = buffer.readLargeSmart(1593669713) * -1129892181;
      } else if(opcode == 4) {
         this.spriteIdA = buffer.readLargeSmart(391522879) * -1473822615;
      } else if(5 == opcode) {
         this.spriteIdD = buffer.readLargeSmart(584113616) * 203127349;
      } else if(6 == opcode) {
         this.spriteIdB = buffer.readLargeSmart(-1953168196) * -1289545131;
      } else if(opcode == 7) {
         this.attribute = buffer.readShort(596046446) * 1368608371;
      } else if(8 == opcode) {
         this.text = buffer.readString(-79213309);
      } else if(9 == opcode) {
         this.offset = buffer.readUnsignedShort((byte)33) * 1040760133;
      } else if(opcode == 10) {
         this.lifetime = buffer.readShort(596046446) * 1969435093;
      } else if(11 == opcode) {
         this.colour = 0;
      } else if(12 == opcode) {
         this.lineHeight = buffer.readUnsignedByte((byte)-1) * -2084995009;
      } else if(13 == opcode) {
         this.alpha = buffer.readShort(596046446) * -1980146293;
      } else if(opcode == 14) {
         this.colour = buffer.readUnsignedShort((byte)-52) * -1239122205;
      } else if(opcode == 17 || 18 == opcode) {
         this.varbitA = buffer.readUnsignedShort((byte)36) * -1440792303;
         if(this.varbitA * 327667697 == 65535) {
            this.varbitA = 1440792303;
         }

         this.varpIndex = buffer.readUnsignedShort((byte)59) * 1304803511;
         if(this.varpIndex * -20536057 == 65535) {
            this.varpIndex = -1304803511;
         }

         int fallback = -1;
         if(opcode == 18) {
            fallback = buffer.readUnsignedShort((byte)112);
            if(65535 == fallback) {
               fallback = -1;
            }
         }

         int count = buffer.readUnsignedByte((byte)-23);
         this.morphTargets = new int[count + 2];

         for(int index = 0; index <= count; ++index) {
            this.morphTargets[index] = buffer.readUnsignedShort((byte)51);
            if(this.morphTargets[index] == 65535) {
               this.morphTargets[index] = -1;
            }
         }

         this.morphTargets[1 + count] = fallback;
      }

   }

   void decodeOpcodeD(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.primaryModelId = buffer.readLargeSmart(1648695105) * 883116895;
      } else if(opcode == 2) {
         this.damageType = buffer.readMedium(49965444) * 1250217837;
      } else if(opcode == 3) {
         this.spriteIdC = buffer.readLargeSmart(-1254055713) * 1703846032;
      } else if(opcode == 4) {
         this.spriteIdA = buffer.readLargeSmart(-1515546575) * -1473822615;
      } else if(5 == opcode) {
         this.spriteIdD = buffer.readLargeSmart(-631115636) * 1402434316;
      } else if(6 == opcode) {
         this.spriteIdB = buffer.readLargeSmart(1796572417) * 1966100405;
      } else if(opcode == 7) {
         this.attribute = buffer.readShort(596046446) * 711400933;
      } else if(8 == opcode) {
         this.text = buffer.readString(1245015929);
      } else if(9 == opcode) {
         this.offset = buffer.readUnsignedShort((byte)52) * 105970035;
      } else if(opcode == 10) {
         this.lifetime = buffer.readShort(596046446) * 1969435093;
      } else if(11 == opcode) {
         this.colour = 0;
      } else if(12 == opcode) {
         this.lineHeight = buffer.readUnsignedByte((byte)-80) * -2084995009;
      } else if(13 == opcode) {
         this.alpha = buffer.readShort(596046446) * -1880332446;
      } else if(opcode == 14) {
         this.colour = buffer.readUnsignedShort((byte)-100) * -1239122205;
      } else if(opcode == 17 || 18 == opcode) {
         this.varbitA = buffer.readUnsignedShort((byte)-22) * -1440792303;
         if(this.varbitA * -1315922520 == 65535) {
            this.varbitA = 1440792303;
         }

         this.varpIndex = buffer.readUnsignedShort((byte)9) * -527898020;
         if(this.varpIndex * -20536057 == -1915524843) {
            this.varpIndex = -1304803511;
         }

         int fallback = -1;
         if(opcode == 18) {
            fallback = buffer.readUnsignedShort((byte)46);
            if(-538229112 == fallback) {
               fallback = -1;
            }
         }

         int count = buffer.readUnsignedByte((byte)-47);
         this.morphTargets = new int[count + 2];

         for(int index = 0; index <= count; ++index) {
            this.morphTargets[index] = buffer.readUnsignedShort((byte)-32);
            if(this.morphTargets[index] == -21203058) {
               this.morphTargets[index] = -1;
            }
         }

         this.morphTargets[1 + count] = fallback;
      }

   }

   /**
    * Chooses the state from varbitA if set, otherwise from varpIndex, then maps it through
    * morphTargets to a definition loaded via loadDefinition.
    */
   public final HitSplatDefinition resolveTransform() {
      int state = -1;
      int targetId;
      if(327667697 * this.varbitA == -1) {
         if(-20536057 * this.varpIndex != -1) {
            state = VarBits.varpValues[this.varpIndex * -20536057];
         }
      } else {
         state = VarBits.getVarBitA(327667697 * this.varbitA);
      }

      // An out-of-range state, such as -1 when no variable is configured or a value past the
      // table, picks the fallback in the last slot.
      if(state >= 0 && state < this.morphTargets.length - 1) {
         targetId = this.morphTargets[state];
      } else {
         targetId = this.morphTargets[this.morphTargets.length - 1];
      }

      if(-1 != targetId) {
         return loadDefinition(targetId);
      } else {
         return null;
      }
   }

   /**
    * Same selection as resolveTransform; both read the shared VarBits state at call time, so
    * results change as that state changes.
    */
   public final HitSplatDefinition resolveAlternate() {
      int state = -1;
      int targetId;
      if(this.varbitA * 327667697 == -1) {
         if(this.varpIndex * -20536057 != -1) {
            state = VarBits.varpValues[this.varpIndex * -20536057];
         }
      } else {
         state = VarBits.getVarBitA(327667697 * this.varbitA);
      }

      if(state >= 0 && state < this.morphTargets.length - 1) {
         targetId = this.morphTargets[state];
      } else {
         targetId = this.morphTargets[this.morphTargets.length - 1];
      }

      if(-1 != targetId) {
         return loadDefinition(targetId);
      } else {
         return null;
      }
   }

   /**
    * Same "%1" substitution loop as formatTextC; only the constant passed to formatInt differs.
    */
   public String formatTextB(int value) {
      int index;
      String result;
      for(result = this.text; (index = result.indexOf("%1")) >= 0; result = result.substring(0, index) + HuffmanCodec.formatInt(value, false, (short)-14070) + result.substring(index + 2)) {
         ;
      }

      return result;
   }

   /**
    * Decodes one opcode's payload into fields; callers pass guard 2, and any other guard makes
    * most opcodes throw and some return without reading.
    */
   void decodeOpcode(Buffer buffer, int opcode, byte guard) {
      try {
         if(1 == opcode) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.primaryModelId = buffer.readLargeSmart(-1833697357) * 883116895;
         } else if(opcode == 2) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.damageType = buffer.readMedium(386175809) * 1250217837;
         } else if(opcode == 3) {
            // The sprite opcodes 3–6 read a variable-width large smart, so their byte count
            // depends on the data.
            this.spriteIdC = buffer.readLargeSmart(1364777341) * -1129892181;
         } else if(opcode == 4) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.spriteIdA = buffer.readLargeSmart(-1512638395) * -1473822615;
         } else if(5 == opcode) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.spriteIdD = buffer.readLargeSmart(-1184972330) * 203127349;
         } else if(6 == opcode) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.spriteIdB = buffer.readLargeSmart(-1813542852) * -1289545131;
         } else if(opcode == 7) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.attribute = buffer.readShort(596046446) * 1368608371;
         } else if(8 == opcode) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.text = buffer.readString(-21549830);
         } else if(9 == opcode) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.offset = buffer.readUnsignedShort((byte)-50) * 1040760133;
         } else if(opcode == 10) {
            if(guard != 2) {
               return;
            }

            this.lifetime = buffer.readShort(596046446) * 1969435093;
         } else if(11 == opcode) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            // Opcodes 11 and 14 both write colour, so whichever appears later in the stream wins.
            this.colour = 0;
         } else if(12 == opcode) {
            this.lineHeight = buffer.readUnsignedByte((byte)-45) * -2084995009;
         } else if(13 == opcode) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.alpha = buffer.readShort(596046446) * -1980146293;
         } else if(opcode == 14) {
            if(guard != 2) {
               throw new IllegalStateException();
            }

            this.colour = buffer.readUnsignedShort((byte)19) * -1239122205;
         } else {
            // Opcodes other than those handled above, 17 and 18 return without consuming any
            // bytes, so the byte that follows is read next as an opcode.
            if(opcode != 17) {
               if(guard != 2) {
                  throw new IllegalStateException();
               }

               if(18 != opcode) {
                  return;
               }

               if(guard != 2) {
                  throw new IllegalStateException();
               }
            }

            // Opcodes 17 and 18 read a morph table selected by a varbit or varp; 18 also reads the default entry.
            this.varbitA = buffer.readUnsignedShort((byte)-2) * -1440792303;
            // A raw 65535 marks "no varbit", and the field is reset to the same unset value the
            // constructor uses.
            if(this.varbitA * 327667697 == 65535) {
               if(guard != 2) {
                  return;
               }

               this.varbitA = 1440792303;
            }

            // The varp index is always read, even when a varbit is present; resolve methods ignore
            // it unless the varbit is unset.
            this.varpIndex = buffer.readUnsignedShort((byte)60) * 1304803511;
            if(this.varpIndex * -20536057 == 65535) {
               this.varpIndex = -1304803511;
            }

            // Only opcode 18 carries an explicit fallback; with opcode 17 the last slot stays -1,
            // so an out-of-range state resolves to null.
            int fallback = -1;
            if(opcode == 18) {
               if(guard != 2) {
                  return;
               }

               fallback = buffer.readUnsignedShort((byte)-57);
               if(65535 == fallback) {
                  if(guard != 2) {
                     return;
                  }

                  fallback = -1;
               }
            }

            // The count is an unsigned byte (0–255), so the table holds 1 to 256 direct targets
            // plus the fallback.
            int count = buffer.readUnsignedByte((byte)-85);
            this.morphTargets = new int[count + 2];

            // Example: count 0 gives an array of 2; one target is read into slot 0 and the
            // fallback goes to slot 1, so only state 0 picks a direct target.
            for(int index = 0; index <= count; ++index) {
               if(guard != 2) {
                  throw new IllegalStateException();
               }

               this.morphTargets[index] = buffer.readUnsignedShort((byte)-85);
               if(this.morphTargets[index] == 65535) {
                  this.morphTargets[index] = -1;
               }
            }

            // The fallback is written after the loop, which never reaches this last slot.
            this.morphTargets[1 + count] = fallback;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.v(" + ')');
      }
   }

   /**
    * Same "%1" substitution loop as the other formatText methods.
    */
   public String formatTextD(int value) {
      int index;
      String result;
      for(result = this.text; (index = result.indexOf("%1")) >= 0; result = result.substring(0, index) + HuffmanCodec.formatInt(value, false, (short)-2837) + result.substring(index + 2)) {
         ;
      }

      return result;
   }

   /**
    * spriteIdC getter with no guard: a negative id gives null, and otherwise the sprite comes from
    * the cache or from spriteArchive.
    */
   public Frame getSpriteH() {
      if(this.spriteIdC * -1857088509 < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(spriteIdC * -1857088509);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, spriteIdC * -1857088509, 0, -16711936);
            if(null != sprite) {
               spriteCache.put(sprite, -1857088509 * this.spriteIdC);
            }

            return sprite;
         }
      }
   }

   /**
    * spriteIdB getter; unlike the other getters, its cache get and put use different product
    * expressions from its negativity test and load call.
    */
   public Frame getSpriteI() {
      if(this.spriteIdB * 866194173 < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(this.spriteIdB * -224255151);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, this.spriteIdB * 866194173, 0, -16711936);
            if(sprite != null) {
               spriteCache.put(sprite, -1301140664 * this.spriteIdB);
            }

            return sprite;
         }
      }
   }

   /**
    * spriteIdD getter with no guard, following the same null, hit and load-then-cache steps.
    */
   public Frame getSpriteJ() {
      if(this.spriteIdD * 519800861 < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(this.spriteIdD * 519800861);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, this.spriteIdD * 519800861, 0, -16711936);
            if(null != sprite) {
               spriteCache.put(sprite, this.spriteIdD * 519800861);
            }

            return sprite;
         }
      }
   }

   /**
    * spriteIdA getter with no guard, the same as getSpriteA.
    */
   public Frame getSpriteK() {
      if(this.spriteIdA * 1875529689 < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(1875529689 * this.spriteIdA);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, 1875529689 * this.spriteIdA, 0, -16711936);
            if(null != sprite) {
               spriteCache.put(sprite, this.spriteIdA * 1875529689);
            }

            return sprite;
         }
      }
   }

   /**
    * Releases one widget group: it drops components that are not type 2, drops the group array if
    * none are left, and clears the loaded flag; -1 does nothing.
    */
   public static void unloadModels(int groupId, byte guard) {
      try {
         if(-1 == groupId) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }
         } else {
            // A group that is not marked loaded is left untouched.
            if(!WidgetDefinitions.loaded[groupId]) {
               if(guard >= 1) {
                  return;
               }

               return;
            }

            // The group is released through JsonContent.logger before its components are cleared.
            JsonContent.logger.release(groupId, (byte)-41);
            // When there is no component array the method returns early, so loaded[groupId] stays
            // true on this path.
            if(null == WidgetDefinitions.components[groupId]) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               return;
            }

            boolean allReleased = true;

            // Any guard of 1 or more ends the method here, so the loop only runs under a guard of
            // 0 or below.
            for(int index = 0; index < WidgetDefinitions.components[groupId].length; ++index) {
               if(guard >= 1) {
                  return;
               }

               if(WidgetDefinitions.components[groupId][index] != null) {
                  if(guard >= 1) {
                     return;
                  }

                  // Type-2 components are kept in place, and keeping any of them stops the whole
                  // group array from being discarded.
                  if(2 == -1540152617 * WidgetDefinitions.components[groupId][index].type) {
                     allReleased = false;
                  } else {
                     if(guard >= 1) {
                        throw new IllegalStateException();
                     }

                     WidgetDefinitions.components[groupId][index] = null;
                  }
               }
            }

            // Reached as true only when no type-2 component was found, so the array can be dropped
            // entirely.
            if(allReleased) {
               if(guard >= 1) {
                  throw new IllegalStateException();
               }

               WidgetDefinitions.components[groupId] = null;
            }

            // Clearing the flag lets a later load of the group run again.
            WidgetDefinitions.loaded[groupId] = false;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.m(" + ')');
      }
   }

   /**
    * spriteIdA getter; same lookup as getSpriteA and getSpriteK.
    */
   public Frame getSpriteN() {
      if(this.spriteIdA * 1875529689 < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(this.spriteIdA * 1875529689);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, 1875529689 * this.spriteIdA, 0, -16711936);
            if(null != sprite) {
               spriteCache.put(sprite, this.spriteIdA * 1875529689);
            }

            return sprite;
         }
      }
   }

   /**
    * Loads the ClippedBitmapFont for primaryModelId from spriteArchive and modelArchive; only -1
    * means none, and a guard of 31 or more throws on a cache hit.
    */
   public ClippedBitmapFont getModelA(byte guard) {
      try {
         if(-1 == -452341601 * this.primaryModelId) {
            return null;
         } else {
            ClippedBitmapFont font = (ClippedBitmapFont)modelCache.get(-452341601 * this.primaryModelId);
            if(null != font) {
               if(guard >= 31) {
                  throw new IllegalStateException();
               }

               return font;
            } else {
               // A miss goes through TickTimer.loadArchive; a null result is not cached, so it is
               // retried on the next call.
               font = TickTimer.loadArchive(spriteArchive, modelArchive, -452341601 * this.primaryModelId, 0, 1891121533);
               if(null != font) {
                  modelCache.put(font, -452341601 * this.primaryModelId);
               }

               return font;
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.b(" + ')');
      }
   }

   /**
    * Sets the defaults a definition keeps for any opcode absent from its data, including the unset
    * varbit and varp values that the 65535 checks also restore.
    */
   HitSplatDefinition() {
      this.damageType = 578498707;
      this.offset = -161234722;
      this.spriteIdC = 1129892181;
      this.spriteIdD = -203127349;
      this.spriteIdA = 1473822615;
      this.spriteIdB = 1289545131;
      this.attribute = 0;
      this.lifetime = 0;
      this.colour = 1239122205;
      this.text = "";
      this.lineHeight = 2084995009;
      this.alpha = 0;
      this.varbitA = 1440792303;
      this.varpIndex = -1304803511;
   }

   /**
    * spriteIdB getter with no guard, the same as getSpriteB.
    */
   public Frame getSpriteL() {
      if(this.spriteIdB * 866194173 < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(866194173 * this.spriteIdB);
         if(sprite != null) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, this.spriteIdB * 866194173, 0, -16711936);
            if(sprite != null) {
               spriteCache.put(sprite, 866194173 * this.spriteIdB);
            }

            return sprite;
         }
      }
   }

   /**
    * spriteIdC getter with no guard, the same as getSpriteH.
    */
   public Frame getSpriteM() {
      if(-1857088509 * this.spriteIdC < 0) {
         return null;
      } else {
         Frame sprite = (Frame)spriteCache.get(this.spriteIdC * -1857088509);
         if(null != sprite) {
            return sprite;
         } else {
            sprite = SpriteLoader.load(spriteArchive, spriteIdC * -1857088509, 0, -16711936);
            if(null != sprite) {
               spriteCache.put(sprite, -1857088509 * this.spriteIdC);
            }

            return sprite;
         }
      }
   }

   /**
    * Guard-free form of getModelA: -1 gives null, otherwise the font comes from modelCache or is
    * loaded and cached.
    */
   public ClippedBitmapFont getModelB() {
      if(-1 == -452341601 * this.primaryModelId) {
         return null;
      } else {
         ClippedBitmapFont font = (ClippedBitmapFont)modelCache.get(-452341601 * this.primaryModelId);
         if(null != font) {
            return font;
         } else {
            font = TickTimer.loadArchive(spriteArchive, modelArchive, -452341601 * this.primaryModelId, 0, 1891121533);
            if(null != font) {
               modelCache.put(font, -452341601 * this.primaryModelId);
            }

            return font;
         }
      }
   }

   /**
    * Same loop as readOpcodesA: it reads until a 0 opcode and passes each one to decodeOpcode with
    * guard 2.
    */
   void readOpcodesC(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)-78);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)2);
      }
   }

   /**
    * The decoder used by loadDefinition; it stops at the 0 terminator, and the guard argument is
    * ignored.
    */
   void readOpcodesD(Buffer buffer, int guard) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte((byte)-63);
            if(0 == opcode) {
               return;
            }

            this.decodeOpcode(buffer, opcode, (byte)2);
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.e(" + ')');
      }
   }

   /**
    * Clears the same three caches as clearCaches.
    */
   public static void clearCachesAlt() {
      definitionCache.clear();
      spriteCache.clear();
      modelCache.clear();
   }

   /**
    * Clears the same three caches as clearCaches.
    */
   public static void clearCachesSecond() {
      definitionCache.clear();
      spriteCache.clear();
      modelCache.clear();
   }

   /**
    * Advances the movement path of each active player, reading PlayerSync.activeIndices for the
    * first activeCount entries; a guard of 801710564 throws.
    */
   static final void refreshPlayers(int guard) {
      try {
         int count = PlayerSync.activeCount * -316088161;
         int[] indices = PlayerSync.activeIndices;

         for(int index = 0; index < count; ++index) {
            if(guard == 801710564) {
               throw new IllegalStateException();
            }

            // Active indices map into client.players, and empty slots are skipped rather than
            // treated as an error.
            PlayerEntity player = client.players[indices[index]];
            if(null != player) {
               if(guard == 801710564) {
                  throw new IllegalStateException();
               }

               WorldMapArea.tickEntityPath(player, true, (byte)8);
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.ha(" + ')');
      }
   }

   /**
    * Same cached font lookup as getModelB.
    */
   public ClippedBitmapFont getModelC() {
      if(-1 == -452341601 * this.primaryModelId) {
         return null;
      } else {
         ClippedBitmapFont font = (ClippedBitmapFont)modelCache.get(-452341601 * this.primaryModelId);
         if(null != font) {
            return font;
         } else {
            font = TickTimer.loadArchive(spriteArchive, modelArchive, -452341601 * this.primaryModelId, 0, 1891121533);
            if(null != font) {
               modelCache.put(font, -452341601 * this.primaryModelId);
            }

            return font;
         }
      }
   }

   /**
    * spriteIdA getter where a guard of -1399173809 throws on the null, cache-hit and freshly
    * cached paths.
    */
   public Frame getSpriteG(int guard) {
      try {
         if(this.spriteIdA * 1875529689 < 0) {
            if(guard == -1399173809) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Frame sprite = (Frame)spriteCache.get(this.spriteIdA * 1875529689);
            if(sprite != null) {
               if(guard == -1399173809) {
                  throw new IllegalStateException();
               } else {
                  return sprite;
               }
            } else {
               sprite = SpriteLoader.load(spriteArchive, 1875529689 * this.spriteIdA, 0, -16711936);
               if(null != sprite) {
                  if(guard == -1399173809) {
                     throw new IllegalStateException();
                  }

                  spriteCache.put(sprite, this.spriteIdA * 1875529689);
               }

               return sprite;
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "gm.r(" + ')');
      }
   }

   static {
      // Unlike definitionCache, these caches are created here, so they exist before any getter or
      // clearCaches call; capacities are 64 sprites and 20 fonts.
      spriteCache = new ReferenceCache(64);
      modelCache = new ReferenceCache(20);
   }
}
