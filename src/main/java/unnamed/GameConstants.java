/*
 * Holds named integer constants, among them a buffer size of 8192, and cannot be instantiated.
 */
package unnamed;

public class GameConstants {
    static final int FIFTY_SEVEN
            = 57;
    public static final int INVALID = -1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int NEG_TWO = -2;
    public static final int NEG_THREE = -3;
    public static final int TEN = 10;
    public static final int NINETEEN = 19;
    public static final int TWENTY = 20;
    public static final int FIFTY_SIX = 56;
    public static final int FIVE = 5;
    static final int BUFFER_SIZE = 8192;

    /**
     * Always throws Error, which the RuntimeException catch does not intercept, so no instance can
     * be created.
     */
    GameConstants() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "lu.<init>(" + ')');
        }
    }
}
