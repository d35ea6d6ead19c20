/*
 * Defines five fixed reporters, each pairing a level with a code, plus a static routine that logs
 * a crash through the client's logger. Every accessor of the Coded interface returns the same code
 * value.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSRunException;

public class ErrorReporter implements Coded {
  final int code;
  public static final ErrorReporter NORMAL = new ErrorReporter(2, 0);
  public static final ErrorReporter LOW = new ErrorReporter(0, 2);
  public static final ErrorReporter HIGH = new ErrorReporter(3, 3);
  public static final ErrorReporter MEDIUM = new ErrorReporter(1, 4);
  public static final ErrorReporter CRITICAL = new ErrorReporter(4, 1);
  public final int level;
  public static final int ZERO = 0;

  ErrorReporter(int level, int code) {
      // Both values are stored multiplied by a constant, and each accessor multiplies the code by
      // another constant to form its result.
      this.level = 1030677567 * level;
      this.code = -1737386199 * code;
   }

   @Override
   public int readFirst() {
      return 1796142361 * this.code;
   }

   @Override
   public int readSecond() {
      return 1796142361 * this.code;
   }

   @Override
   public int readByteScaled(byte b) {
      try {
         return 1796142361 * this.code;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "et.e(" + ')');
      }
   }

   @Override
   public int readThird() {
      return 1796142361 * this.code;
   }

   public static void logCrash(String msg, Throwable e, int flags) {
      if (null != e) {
         Throwable cause = e;
         // A wrapped run exception is replaced by its parent so that the log shows the underlying
         // cause; a null throwable logs nothing, and flags is ignored.
         if (e instanceof RSRunException) {
            RSRunException err = (RSRunException)e;
            cause = err.getParent();
         }

         ((RSClient) AppletHolder.client).getLogger().error("Game crash: {}", msg, cause);
      }

   }
}
