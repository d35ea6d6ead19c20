/*
 * Holds four single-bit flag constants, 1, 2, 8 and 256, which combine without overlap under
 * bitwise OR.
 */
package unnamed;

public abstract class DrawFlags {
   public static final int FLAG_8 = 8;
   public static final int FLAG_2 = 2;
   public static final int FLAG_1 = 1;
   public static final int FLAG_256 = 256;

   DrawFlags() throws Throwable {
      try {
         // Error is not a RuntimeException, so the catch never runs and every construction fails
         // with this Error.
         throw new Error();
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "re.<init>(" + ')');
      }
   }
}
