package unnamed;

/**
 * ValueCodec for Integer as four bytes, high byte first. The secondary reads and writes are
 * the main pair (ValueCodec's defaults).
 */
public class IntegerCodec implements ValueCodec {

	@Override
	public void writeValue(Object value, Buffer buffer, int type) {
		buffer.writeInt((Integer) value, 1039436797);
	}

	@Override
	public Object readValueWithType(Buffer buffer, int type) {
		// Reads back the four bytes writeValue writes; the type argument is not read.
		return buffer.readInt(1911852841);
	}
}
