package unnamed;

/**
 * ValueCodec for String as Windows-1252 bytes ended by a 0 byte. The secondary reads and writes are
 * the main pair (ValueCodec's defaults).
 */
public class StringCodec implements ValueCodec {

	@Override
	public void writeValue(Object value, Buffer buffer, int type) {
		// The type argument is ignored. A value that is not a String throws on the cast.
		buffer.writeString((String) value, 1039436797);
	}

	@Override
	public Object readValueWithType(Buffer buffer, int type) {
		return buffer.readString(262864078);
	}
}
