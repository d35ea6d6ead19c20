/*
 * Defines an unchecked exception whose message is built by String.format from the format and
 * arguments.
 */
package unnamed;

public class BitRangeException extends RuntimeException {
    static final int FORMAT_ARG_COUNT = 3;
    static Archive cachedLoader;

    public BitRangeException(String format, Object[] args) {
        super(String.format(format, args));
    }
}
