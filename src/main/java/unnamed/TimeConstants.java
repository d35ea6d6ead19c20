/*
 * Holds THREE_YEARS, 94608000, which equals 3 × 365 × 86400 seconds.
 */
package unnamed;

public class TimeConstants {
   public static final long THREE_YEARS = 94608000L;

   TimeConstants() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "rs.<init>(" + ')');
		}
	}
}
