/*
 * Declares four int-returning read methods, one taking a byte argument.
 */
package unnamed;

public interface Coded {
   int readFirst();

   int readSecond();

   int readByteScaled(byte value);

   int readThird();
}
