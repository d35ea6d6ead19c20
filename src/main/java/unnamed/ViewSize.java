/*
 * Defines two view sizes, SMALL and LARGE, each keeping only a scaled base width and height.
 * Static helpers load client preferences from disk and clear the ConfigRegistry caches.
 */
package unnamed;

import java.io.IOException;

public class ViewSize {
   public static final int SPACING
      = 6;
   static final ViewSize LARGE;
   final int width;
   final int height;
   public static final String DATE_ERROR_MESSAGE
      = "DD/MM/YYYY and is after 01/01/1900";
   /**
    * SMALL has a base size of 16 by 16; LARGE, set in the static block, has 40 by 40.
    */
   static final ViewSize SMALL = new ViewSize(51, 27, 800, 0, 16, 16);

   static {
      LARGE = new ViewSize(25, 28, 800, 656, 40, 40);
   }

   static ViewSize[] valuesArray() {
      return new ViewSize[]{SMALL, LARGE};
   }

   /**
    * Reads the whole store into memory and decodes preferences from it. Any failure while opening,
    * reading or decoding leaves a default ClientPreferences. The store is closed afterwards if it
    * was opened, and close errors are ignored.
    */
   static ClientPreferences loadArchiveData(short flag) {
      try {
         DataStore store = null;
         ClientPreferences preferences = new ClientPreferences();

         try {
            store = ExecutionStack.openStore("", LoginPacket.pendingLoginState.id, false, -147527750);
            byte[] data = new byte[(int)store.diskSizeChecked(-2091414782)];
            int read;

            // Reads repeat until the array is full, because one read may return fewer bytes: a
            // size of 100 read as 60 then 40 ends at offset 100. A -1 raises IOException, which is
            // caught below.
            for(int offset = 0; offset < data.length; offset += read) {
               if(flag >= 140) {
                  throw new IllegalStateException();
               }

               read = store.readChecked(data, offset, data.length - offset, 1181782400);
               if(-1 == read) {
                  if(flag >= 140) {
                     throw new IllegalStateException();
                  }

                  throw new IOException();
               }
            }

            preferences = new ClientPreferences(new Buffer(data));
         } catch (Exception ignored) {
            ;
         }

         try {
            if(store != null) {
               if(flag >= 140) {
                  throw new IllegalStateException();
               }

               store.close(1872774098);
            }
         } catch (Exception ignored) {
            ;
         }

         return preferences;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ls.v(" + ')');
      }
   }

   static ViewSize[] valuesCopy() {
      return new ViewSize[]{SMALL, LARGE};
   }

   static ViewSize[] valuesList() {
      return new ViewSize[]{SMALL, LARGE};
   }

   static void clearCaches(int flag) {
      try {
         ConfigRegistry.entries.clear();
         ConfigRegistry.primaryCache.clear();
         ConfigRegistry.secondaryCache.clear();
         ConfigRegistry.size = 0;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ls.q(" + ')');
      }
   }

   /**
    * Only baseWidth and baseHeight are kept, each multiplied by its own constant; the other
    * arguments are not stored.
    */
   ViewSize(int id, int index, int width, int height, int baseWidth, int baseHeight) {
      this.width = -653464943 * baseWidth;
      this.height = baseHeight * -21802219;
   }
}
