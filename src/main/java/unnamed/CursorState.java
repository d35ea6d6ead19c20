/*
 * Wraps a ParamReader and answers each integer lookup by calling its lookup with the same key and
 * a fixed byte of 110. The public constructor builds that reader from a ParamHolder. The static
 * fields are class-wide and not touched by these methods.
 */
package unnamed;

public class CursorState implements Cacheable {
   static int counter = 0;
   public static int[] cache;
   /** Y offsets of the images of the sprite file last decoded by SpriteLoader.parseFrameArchive. */
   public static int[] ys;
   public final ParamReader reader;

   public int fetchValue(int key) {
      return this.reader.lookup(key, (byte)110);
   }

   CursorState(ParamReader reader) {
      this.reader = reader;
   }

   public int getValue(int key, byte unused) {
      try {
         return this.reader.lookup(key, (byte)110);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ob.h(" + ')');
      }
   }

   public CursorState(ParamHolder params) {
      this(new ParamReader(params));
   }

   public int readValue(int key) {
      return this.reader.lookup(key, (byte)110);
   }
}
