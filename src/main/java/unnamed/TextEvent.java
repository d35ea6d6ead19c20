/*
 * Holds a name with an optional long delay and passes them to an EventContext through writeText.
 * An EventBlock creates it for type 1, fills it through readIndexed and later calls writeIndexed
 * during replay. The delay is present only when the first byte is not 255. Otherwise it keeps the
 * value set in the constructor. The static countNames method is separate: it counts how many names
 * from three configured lists are present in two archives.
 */
package unnamed;

public class TextEvent extends PacketFactory {
   long delay;
   String name;
   final EventBlock outer;
   static final int MAGIC = 37748736;

   @Override
   void readIndexed(Buffer buffer, int check) {
      try {
         // A leading byte of 255 means no delay, and only the name follows. Any other byte leads
         // to an offset adjustment and a long delay read.
         if (255 != buffer.readUnsignedByte((byte) -73)) {
            buffer.offset -= -1353154639;
            this.delay = buffer.readLong((byte) -117) * -6249732128770968869L;
         }

         this.name = buffer.readString(-2040496683);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eo.h(" + ')');
      }
   }

   /**
    * Returns how many names are found. Names from list A are checked in first, and names from
    * lists B and C in second. A C name counts only if second also has a group id other than -1 for
    * it. For example, two A hits, no B hits and one C hit give 3. A check of 237091967 throws
    * IllegalStateException.
    */
   static int countNames(Archive first, Archive second, int check) {
      try {
         int found = 0;
         String[] names = ClientConfig.ARCHIVE_NAMES_A;

         int index;
         for (index = 0; index < names.length; index++) {
            if (first.containsEntry(names[index], "", 1048869711)) {
               if (check == 237091967) {
                  throw new IllegalStateException();
               }

               found++;
            }
         }

         names = ClientConfig.ARCHIVE_NAMES_B;

        for(index = 0; index < names.length; ++index) {
           if (check == 237091967) {
              throw new IllegalStateException();
           }

           if (second.containsEntry(names[index], "", 351042591)) {
             ++found;
           }
        }

         names = ClientConfig.ARCHIVE_NAMES_C;

        for(index = 0; index < names.length; ++index) {
           if (check == 237091967) {
              throw new IllegalStateException();
           }

           String entryName = names[index];
           // A group id of -1 skips the entry check for this name, so it cannot add to the count.
           if (second.getGroupId(entryName, (byte) -118) != -1) {
             if (check == 237091967) {
              throw new IllegalStateException();
           }

              if (second.containsEntry(entryName, "", -1971280015)) {
                 if (check == 237091967) {
                    throw new IllegalStateException();
                 }

                 ++found;
              }
           }
        }

         return found;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eo.h(" + ')');
      }
   }

   @Override
   void writeIndexed(EventContext context, int check) {
      try {
         // The delay is multiplied back from its stored form. The third argument is always 0 in
         // every write variant here.
         context.writeText(-1817932913018406573L * this.delay, this.name, 0, -1774968404);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "eo.e(" + ')');
      }
   }

   TextEvent(EventBlock block) {
      // Sets the default delay kept when the buffer marks no delay with 255. The name stays null
      // until a read fills it.
      this.delay = 6249732128770968869L;
      this.outer = block;
      this.name = null;
   }

   @Override
   void read(Buffer buffer) {
      if (255 != buffer.readUnsignedByte((byte) -108)) {
         buffer.offset -= -1353154639;
         delay = buffer.readLong((byte) 34) * -6249732128770968869L;
      }

      name = buffer.readString(-2014831567);
   }

   @Override
   void writeAlt(EventContext context) {
      context.writeText(-1817932913018406573L * delay, name, 0, 1337804359);
   }

   @Override
   void writeCompact(EventContext context) {
      context.writeText(-1817932913018406573L * delay, name, 0, -619721659);
   }

   @Override
   void writeScaled(EventContext context) {
      context.writeText(-1817932913018406573L * delay, name, 0, 1947866307);
   }

   @Override
   void writeTo(EventContext context) {
      context.writeText(-1817932913018406573L * delay, name, 0, 1700569883);
   }
}
