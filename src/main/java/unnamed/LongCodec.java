package unnamed;

/**
 * ValueCodec for Long as eight bytes, high byte first. The secondary reads and writes are
 * the same as the main pair.
 */
public class LongCodec implements ValueCodec {

	@Override
	public void writeValue(Object value, Buffer buffer, int type) {
		buffer.writeLong((Long) value, 1039436797);
	}

	@Override
	public Object readValueWithType(Buffer buffer, int type) {
		return buffer.readLong((byte) 41);
	}

	@Override
	public Object readByteValue(Buffer buffer) {
		return this.readValueWithType(buffer, 1911852841);
	}

	@Override
	public Object readIntValue(Buffer buffer) {
		return this.readValueWithType(buffer, 1911852841);
	}

	@Override
	public Object readStringValue(Buffer buffer) {
		return this.readValueWithType(buffer, 1911852841);
	}

	@Override
	public Object readLongValue(Buffer buffer) {
		return this.readValueWithType(buffer, 1911852841);
	}

	@Override
	public void writeSecondary(Object value, Buffer buffer) {
		this.writeValue(value, buffer, 1039436797);
	}

	@Override
	public void writeTertiary(Object value, Buffer buffer) {
		this.writeValue(value, buffer, 1039436797);
	}

	@Override
	public void writeQuaternary(Object value, Buffer buffer) {
		this.writeValue(value, buffer, 1039436797);
	}
}
