package unnamed;

/**
 * Reads and writes single values to and from a Buffer in byte, int, string and long forms.
 */
public interface ValueCodec {

   void writeValue(Object value, Buffer buffer, int type);

   Object readValueWithType(Buffer buffer, int type);

   Object readByteValue(Buffer buffer);

   Object readIntValue(Buffer buffer);

   Object readStringValue(Buffer buffer);

   Object readLongValue(Buffer buffer);

   void writeSecondary(Object value, Buffer buffer);

   void writeTertiary(Object value, Buffer buffer);

   void writeQuaternary(Object value, Buffer buffer);

}
