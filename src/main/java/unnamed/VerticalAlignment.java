/*
 * Defines three fixed alignment instances, each holding an id and a value that are stored scaled
 * and read back through the Coded and RSVerticalAlignment accessors. The static writeBuffer packs
 * three colour components into one int and stores the frame under that key in a shared cache.
 */
package unnamed;

import net.runelite.rs.api.RSVerticalAlignment;

public class VerticalAlignment implements Coded, RSVerticalAlignment {
   public final int id;
   static final VerticalAlignment CENTER = new VerticalAlignment(0, 0);
   final int value;
   static long lastTimeMillis;
   static DiskArchive pool;
   static final VerticalAlignment BOTTOM;
   static final VerticalAlignment TOP;

   static {
      // TOP and BOTTOM swap id and value: BOTTOM has id 2 and value 1, while TOP has id 1 and
      // value 2.
      BOTTOM = new VerticalAlignment(2, 1);
      TOP = new VerticalAlignment(1, 2);
   }

   static void writeBuffer(Frame frame, int green, int blue, int red, int check) {
      try {
         // The parameters arrive as green, blue, red but are packed as red, green, blue; for
         // example 0x12, 0x34, 0x56 give 0x123456. The cache weight is four per pixel.
         WorldMapRegionImpl.cache.put(frame, red << 16 | green << 8 | blue, 4 * frame.pixels.length);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "gl.e(" + ')');
      }
   }

   /**
    * Both arguments are stored multiplied by fixed factors, and the accessors multiply again to
    * read them.
    */
   VerticalAlignment(int id, int value) {
      this.id = id * -103285145;
      this.value = value * -853244345;
   }

   @Override
   public int readByteScaled(byte check) {
      try {
         return this.value * -1751694473;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "gl.e(" + ')');
      }
   }

   @Override
   public int readSecond() {
      return -785269281 * this.value;
   }

   @Override
   public int readFirst() {
      return -1446942867 * this.value;
   }

   @Override
   public int readThird() {
      return -1751694473 * this.value;
   }
}
