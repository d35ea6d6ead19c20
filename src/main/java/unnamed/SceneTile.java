/*
 * Holds a scaled int and five floats read from a Buffer, and links to another instance through
 * next. Each of the four read methods reads the same sequence, differing only in the multiplier
 * applied to the int.
 */
package unnamed;

public class SceneTile {

	int version;

	/**
	 * valueA, valueD and valueE start at Float.MAX_VALUE, and the constructor sets valueC the same
	 * way. An unread instance therefore holds MAX_VALUE in every float except valueB, which is 0.
	 */
	float valueA = Float.MAX_VALUE;

	float valueB;

	float valueC;

	float valueD = Float.MAX_VALUE;

	float valueE = Float.MAX_VALUE;

	SceneTile next;

	public static String[] names;

	static final int BLOCK_SIZE = 48;

	SceneTile() {
		valueC = Float.MAX_VALUE;
	}

	/**
	 * Reads one int, then floats into B, A, D, E and C in that order. Reordering these calls would
	 * shift every following field.
	 */
	void readPrimary(Buffer buffer, int opaque) {
		version = buffer.readInt(596046446) * -129438591;
		valueB = buffer.readFloat(657369187);
		valueA = buffer.readFloat(822925656);
		valueD = buffer.readFloat(1016105969);
		valueE = buffer.readFloat(1435275174);
		valueC = buffer.readFloat(-1458211190);
	}

	void readSecondary(Buffer buffer, int opaque, int padding) {
		try {
			version = buffer.readInt(596046446) * 2126991491;
			valueB = buffer.readFloat(280572650);
			valueA = buffer.readFloat(-1939884113);
			valueD = buffer.readFloat(58325879);
			valueE = buffer.readFloat(-534775303);
			valueC = buffer.readFloat(-1214003768);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "dq.h(" + ')');
		}
	}

	void readTertiary(Buffer buffer, int opaque) {
		version = buffer.readInt(596046446) * 2126991491;
		valueB = buffer.readFloat(1313699675);
		valueA = buffer.readFloat(334924941);
		valueD = buffer.readFloat(-1439764564);
		valueE = buffer.readFloat(-1679588803);
		valueC = buffer.readFloat(1707652245);
	}

	void readQuaternary(Buffer buffer, int opaque) {
		version = buffer.readInt(596046446) * 493604142;
		valueB = buffer.readFloat(1114669423);
		valueA = buffer.readFloat(-1971559207);
		valueD = buffer.readFloat(554366892);
		valueE = buffer.readFloat(-1028845090);
		valueC = buffer.readFloat(1253285429);
	}

	/**
	 * Returns whether bit value 2 of the client's scaled gameFlags is set. When it is set and
	 * opaque is at least 360556692, the call throws instead.
	 */
	static boolean isFlagSet(int opaque) {
		try {
			boolean set;
			if ((-1173896191 * client.gameFlags & 2) != 0) {
				if (opaque >= 360556692) {
					throw new IllegalStateException();
				}
				set = true;
			} else {
				set = false;
			}
			return set;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "dq.ia(" + ')');
		}
	}
}
