/*
 * Contract for objects that write a body, or an int value, into a Buffer.
 */
package unnamed;

public interface BufferWriter {

    void writeBody(Buffer buffer);

    void writeValue(Buffer buffer, int value);
}
