/*
 * Holds one database table definition: per-column type lists and optional per-column default
 * values, decoded from a byte stream read through a static Archive and kept in a shared static
 * cache. The three loadById variants check the cache, fetch the file, run decodeBody and then
 * finishLoad, and store the result. decodeBody reads opcodes until a zero and passes each one to
 * readRecord, which parses opcode 1 into types and defaultValues and decodes each default with a
 * TypeRegistry codec. setLoader must run before any loader is called. The class also carries a
 * standalone form-style percent encoder for strings.
 */
package unnamed;

import net.runelite.rs.api.RSDbTableType;

public class DbTableType extends DbRowTypeBase implements RSDbTableType {

   /**
    * Shared by all three loaders and keyed by table id; a definition is stored even when its file
    * was missing, so later lookups return that empty entry.
    */
   public static ReferenceCache cache = new ReferenceCache(64);
   /**
    * Per column, the default rows flattened row after row; created only when some column sets the
    * defaults flag and sized to types.length, so columns without defaults stay null.
    */
   public Object[][] defaultValues;
   /**
    * Indexed by column; each entry lists the type ids for that column, with a null entry for any
    * column no record described.
    */
   public int[][] types;
   /**
    * Source of the encoded table files; it stays null until setLoader or setLoaderFallback runs,
    * and until then a loader throws NullPointerException on a cache miss.
    */
   static Archive loader;

   /**
    * Consumes the whole record stream: every non-zero opcode goes to readRecord with guard 1, and
    * a zero opcode ends the method whichever guard branch is taken. Any RuntimeException is
    * rethrown wrapped by ExceptionWrapper.
    */
   void decodeBody(Buffer buffer, byte guard) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte((byte)-5);
            if(opcode == 0) {
               if(guard <= 1) {
                  return;
               }
               break;
            }

            this.readRecord(buffer, opcode, (byte)1);
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "qs.v(" + ')');
      }
   }

   /**
    * Both setters write the same static field, so whichever runs last decides the archive all
    * loaders read from.
    */
   public static void setLoader(Archive loader) {
      DbTableType.loader = loader;
   }

   /**
    * Runs after decoding in every loader; its body does nothing, so a definition is complete once
    * readRecord has filled its arrays.
    */
   void finishLoad(int guard) {
      try {
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "qs.m(" + ')');
      }
   }

   DbTableType() {
   }

   public static void setLoaderFallback(Archive archive) {
      loader = archive;
   }

   /**
    * Builds a percent-encoded copy of text: ASCII letters, digits and . - * _ are kept, a space
    * becomes '+', and any other character is turned into one byte by TileUtils.encodeCp1252 and
    * written as '%' plus two uppercase hex digits, so "a b" gives "a+b". The builder is presized
    * to the input length because the output is never shorter.
    */
   public static String urlEncode(CharSequence text, int guard) {
      try {
         int length = text.length();
         StringBuilder builder = new StringBuilder(length);
         for(int index = 0; index < length; ++index) {
            char c = text.charAt(index);
            // letters, digits and . - * _ are copied unchanged
            unchanged: {
               if(c >= 'a') {
                  // This and every other guard test throws IllegalStateException only when guard
                  // is 2139162811 or more; below that the tests change nothing and c alone decides
                  // the path.
                  if(guard >= 2139162811) {
                     throw new IllegalStateException();
                  }
                  if(c <= 'z') {
                     break unchanged;
                  }
               }
               if(c >= 'A') {
                  if(guard >= 2139162811) {
                     throw new IllegalStateException();
                  }
                  if(c <= 'Z') {
                     break unchanged;
                  }
                  if(guard >= 2139162811) {
                     throw new IllegalStateException();
                  }
               }
               if(c >= '0') {
                  if(c <= '9') {
                     break unchanged;
                  }
                  if(guard >= 2139162811) {
                     throw new IllegalStateException();
                  }
               }
               // Reached by any character outside the three ranges, including those lying between
               // them such as ':' or '['.
               if(c != '.' && c != '-') {
                  if(guard >= 2139162811) {
                     throw new IllegalStateException();
                  }
                  if('*' != c) {
                     if(guard >= 2139162811) {
                        throw new IllegalStateException();
                     }
                     if('_' != c) {
                        if(c == ' ') {
                           if(guard >= 2139162811) {
                              throw new IllegalStateException();
                           }
                           builder.append('+');
                           continue;
                        }

                        byte encoded = TileUtils.encodeCp1252(c, 25865183);
                        builder.append('%');
                        // Shifting a negative byte extends its sign, so & 15 keeps only the high
                        // nibble: for encoded -23 (0xE9), -23 >> 4 is -2 and -2 & 15 is 14.
                        int high = encoded >> 4 & 15;
                        if(high >= 10) {
                           if(guard >= 2139162811) {
                              throw new IllegalStateException();
                           }
                           // Values 10 to 15 map to 'A' to 'F' by adding 55, and 0 to 9 map to '0'
                           // to '9' by adding 48, so 0xE9 becomes "%E9".
                           builder.append((char)(high + 55));
                        } else {
                           builder.append((char)(high + 48));
                        }

                        // Low nibble of the same byte, converted the same way; the continue
                        // statements skip the plain append at the end of the loop.
                        int low = encoded & 15;
                        if(low >= 10) {
                           builder.append((char)(low + 55));
                           continue;
                        }

                        builder.append((char)(low + 48));
                        continue;
                     }
                     if(guard >= 2139162811) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            // Only characters that broke out of the labeled block reach here, and they are copied
            // as they are.
            builder.append(c);
         }

         return builder.toString();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "qs.h(" + ')');
      }
   }

   /**
    * Returns the cached definition for id, or builds one: fetches the file from loader, decodes it
    * when present, runs finishLoad and caches it. With no file the result has null types and
    * defaultValues. It differs from the two Alt loaders only in the guard arguments it passes.
    */
   public static DbTableType loadById(int id) {
      DbTableType cached = (DbTableType) cache.get(id);
      if (cached != null) return cached;

      byte[] data = loader.getFile(39, id, (byte) 1);
      DbTableType def = new DbTableType();
      if (data != null) {
         Buffer buf = new Buffer(data);
         def.decodeBody(buf, (byte) 75);
      }
      def.finishLoad(155009899);
      cache.put(def, id);
      return def;
   }

   /**
    * Parses an opcode 1 record as readRecord does, but without guard tests or exception wrapping;
    * other opcodes read nothing. Layout: a column count byte, then column entries until a 255
    * byte, each made of a setting byte, a type count byte, that many ints and, when flagged, an
    * int row count followed by that many rows of decoded values.
    */
   void readTypes(Buffer buffer, int opcode) {
      if(1 == opcode) {
         int columnCount = buffer.readUnsignedByte((byte)-97);
         // The count sizes types only on the first opcode 1 record; later records reuse the
         // existing array whatever count they carry.
         if(null == this.types) {
            this.types = new int[columnCount][];
         }

         for(int setting = buffer.readUnsignedByte((byte)-81); 255 != setting; setting = buffer.readUnsignedByte((byte)-13)) {
            // The low seven bits give the column, 0 to 127, and the high bit says defaults follow;
            // setting 0x83 is column 3 with defaults. A column at or past types.length throws
            // ArrayIndexOutOfBoundsException.
            int column = setting & 127;
            int defaultFlag = setting & 128;
            boolean hasDefaults = 0 != defaultFlag;
            int typeCount = buffer.readUnsignedByte((byte)-65);
            int[] columnTypes = new int[typeCount];

            for(int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
               columnTypes[typeIndex] = buffer.readInt(-66175851);
            }

            this.types[column] = columnTypes;
            if(hasDefaults) {
               if(this.defaultValues == null) {
                  this.defaultValues = new Object[this.types.length][];
               }

               Object[][] defaults = this.defaultValues;
               int defaultsColumn = column;
               int valueCount = buffer.readInt(-44967212);
               // Rows are stored flattened: with 2 types and 3 rows the array has 6 slots, and row
               // 1, type 0 lands at 0 + 1 * 2 = 2.
               Object[] values = new Object[columnTypes.length * valueCount];

               for(int row = 0; row < valueCount; ++row) {
                  for(int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
                     // Values are read in row order, and in type order within each row, each by
                     // the codec TypeRegistry returns for that type id.
                     values[typeIndex + row * columnTypes.length] = TypeRegistry.getReplyMode(columnTypes[typeIndex], 2147178791).decodeValue(buffer, -667358219);
                  }
               }

               defaults[defaultsColumn] = values;
            }
         }
      }

   }

   /**
    * Same steps as loadById with other guard arguments; all three share cache and loader, so a
    * definition built by one is returned by the others.
    */
   public static DbTableType loadByIdAlt(int id) {
      DbTableType cached = (DbTableType) cache.get(id);
      if (cached != null) return cached;

      byte[] data = loader.getFile(39, id, (byte) 1);
      DbTableType def = new DbTableType();
      if (data != null) {
         Buffer buf = new Buffer(data);
         def.decodeBody(buf, (byte) 114);
      }
      def.finishLoad(2058090034);
      cache.put(def, id);
      return def;
   }

   /**
    * Another copy of the loadByIdAlt path with its own guard arguments.
    */
   public static DbTableType loadByIdAlt2(int id) {
      DbTableType cached = (DbTableType) cache.get(id);
      if (cached != null) return cached;

      byte[] data = loader.getFile(39, id, (byte) 1);
      DbTableType def = new DbTableType();
      if (data != null) {
         Buffer buf = new Buffer(data);
         def.decodeBody(buf, (byte) 115);
      }
      def.finishLoad(1586697053);
      cache.put(def, id);
      return def;
   }

   /**
    * Main record parser, called by decodeBody, readAllRecords and readLoop, each time with guard
    * 1; any other guard makes an opcode 1 record throw IllegalStateException at once, so the later
    * guard tests never fail. Only opcode 1 is parsed, and other opcodes leave the buffer
    * untouched. RuntimeExceptions are rethrown through ExceptionWrapper.
    */
   void readRecord(Buffer buffer, int opcode, byte guard) {
      try {
         if(1 == opcode) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            int columnCount = buffer.readUnsignedByte((byte)-110);
            if(null == this.types) {
               if(guard != 1) {
                  return;
               }

               this.types = new int[columnCount][];
            }

            for(int setting = buffer.readUnsignedByte((byte)-95); 255 != setting; setting = buffer.readUnsignedByte((byte)-56)) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               int column = setting & 127;
               boolean flag;
               // Same bit layout as readTypes: the low seven bits give the column and the high bit
               // marks defaults.
               if((setting & 128) != 0) {
                  if(guard != 1) {
                     return;
                  }

                  flag = true;
               } else {
                  flag = false;
               }

               boolean hasDefaults = flag;
               int typeCount = buffer.readUnsignedByte((byte)-4);
               int[] columnTypes = new int[typeCount];

               for(int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
                  if(guard != 1) {
                     return;
                  }

                  columnTypes[typeIndex] = buffer.readInt(-1762101651);
               }

               this.types[column] = columnTypes;
               if(hasDefaults) {
                  if(guard != 1) {
                     return;
                  }

                  if(this.defaultValues == null) {
                     this.defaultValues = new Object[this.types.length][];
                  }

                  Object[][] defaults = this.defaultValues;
                  int defaultsColumn = column;
                  // A negative row count makes the allocation below throw
                  // NegativeArraySizeException, which is wrapped like any other failure.
                  int valueCount = buffer.readInt(-376616122);
                  Object[] values = new Object[columnTypes.length * valueCount];

                  for(int row = 0; row < valueCount; ++row) {
                     if(guard != 1) {
                        return;
                     }

                     for(int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
                        if(guard != 1) {
                           return;
                        }

                        values[typeIndex + row * columnTypes.length] = TypeRegistry.getReplyMode(columnTypes[typeIndex], 2146633162).decodeValue(buffer, -667358219);
                     }
                  }

                  defaults[defaultsColumn] = values;
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "qs.x(" + ')');
      }
   }

   /**
    * Another unguarded copy of the opcode 1 parser, with the same layout and results as readTypes.
    */
   void readTypesAlt(Buffer buffer, int opcode) {
      if(1 == opcode) {
         int columnCount = buffer.readUnsignedByte((byte)-47);
         if(null == this.types) {
            this.types = new int[columnCount][];
         }

         for(int setting = buffer.readUnsignedByte((byte)-17); 255 != setting; setting = buffer.readUnsignedByte((byte)-78)) {
            int column = setting & 127;
            boolean hasDefaults = (setting & 0x80) != 0;
            int typeCount = buffer.readUnsignedByte((byte)-8);
            int[] columnTypes = new int[typeCount];

            for(int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
               columnTypes[typeIndex] = buffer.readInt(-1910790479);
            }

            this.types[column] = columnTypes;
            if(hasDefaults) {
               if(this.defaultValues == null) {
                  this.defaultValues = new Object[this.types.length][];
               }

               Object[][] defaults = this.defaultValues;
               int defaultsColumn = column;
               int valueCount = buffer.readInt(-2126439494);
               Object[] values = new Object[columnTypes.length * valueCount];

               for(int row = 0; row < valueCount; ++row) {
                  for(int typeIndex = 0; typeIndex < columnTypes.length; ++typeIndex) {
                     values[typeIndex + row * columnTypes.length] = TypeRegistry.getReplyMode(columnTypes[typeIndex], 2134465903).decodeValue(buffer, -667358219);
                  }
               }

               defaults[defaultsColumn] = values;
            }
         }
      }

   }

   /**
    * Reads records until an opcode 0, like decodeBody but with no guard and no exception wrapping;
    * readLoop does the same.
    */
   void readAllRecords(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)-29);
         if(opcode == 0) {
            return;
         }

         this.readRecord(buffer, opcode, (byte)1);
      }
   }

   void reset() {
   }

   void release() {
   }

   void clear() {
   }

   void close() {
   }

   /**
    * Shifts word right by four bits without sign extension, then masks it with Constants3.mask
    * multiplied by a fixed constant.
    */
   public static int extractNibble(int word, short index) {
      try {
         return word >>> 4 & Constants3.mask * -1255956987;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "qs.e(" + ')');
      }
   }

   void readLoop(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte)-38);
         if(opcode == 0) {
            return;
         }

         this.readRecord(buffer, opcode, (byte)1);
      }
   }

   @Override
   public int[][] getTypes() {
      return this.types;
   }

   @Override
   public Object[][] getDefaultValues() {
      return this.defaultValues;
   }

}
