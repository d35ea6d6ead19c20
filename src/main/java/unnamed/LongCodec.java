package unnamed;

/**
 * ValueCodec for Long as eight bytes, high byte first. The secondary reads and writes are
 * the main pair (ValueCodec's defaults).
 */
public class LongCodec implements ValueCodec {

	@Override
	public void writeValue(Object value, Buffer buffer, int type) {
		// A null value throws NullPointerException on unboxing; type does not change the encoding.
		buffer.writeLong((Long) value, 1039436797);
	}

	@Override
	public Object readValueWithType(Buffer buffer, int type) {
		return buffer.readLong((byte) 41);
	}
}
