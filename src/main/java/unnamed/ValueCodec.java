/*
 * Declares how a value is written to and read from a Buffer, with a type argument on each call;
 * all the default helpers funnel into writeValue and readValueWithType.
 */
package unnamed;

public interface ValueCodec {

   void writeValue(Object value, Buffer buffer, int type);

   Object readValueWithType(Buffer buffer, int type);

   // The secondary reads and writes are the main pair unless a codec says otherwise.

   default Object readByteValue(Buffer buffer) {
      // Every read helper passes 1911852841 as type, and every write helper below passes
      // 1039436797.
      return this.readValueWithType(buffer, 1911852841);
   }

   default Object readIntValue(Buffer buffer) {
      return this.readValueWithType(buffer, 1911852841);
   }

   default Object readStringValue(Buffer buffer) {
      return this.readValueWithType(buffer, 1911852841);
   }

   default Object readLongValue(Buffer buffer) {
      return this.readValueWithType(buffer, 1911852841);
   }

   default void writeSecondary(Object value, Buffer buffer) {
      this.writeValue(value, buffer, 1039436797);
   }

   default void writeTertiary(Object value, Buffer buffer) {
      this.writeValue(value, buffer, 1039436797);
   }

   default void writeQuaternary(Object value, Buffer buffer) {
      this.writeValue(value, buffer, 1039436797);
   }

}
