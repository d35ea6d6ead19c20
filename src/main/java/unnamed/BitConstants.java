/*
 * Shared constants plus a reader for a small integer whose encoded width depends on a leading
 * prefix; the constructor always throws, so the class is used only through its static members.
 */
package unnamed;

public class BitConstants
{

	public static final String EMPTY_STRING = "";
	static final int ZERO = 0;
	public static final int BYTE_BITS = 8;
	static final int TWO = 2;
	public static final int NEG_THREE = -3;

	/**
	 * Reads two to thirteen bits in all: prefix 1 followed by 10110 returns 22, while prefix 0
	 * returns 0 without reading further bits.
	 */
	static int readSmallInt(PacketBuffer buffer, int check) {
		try {
			// a 2-bit prefix selects how many bits the value takes
			int prefix = buffer.readBits(2, -1119572030);
			int value;
			if (0 == prefix) {
				if (check == 646201843) {
					throw new IllegalStateException();
				}

				value = 0;
			} else if (1 == prefix) {
				value = buffer.readBits(5, -1119572030);
			} else if (prefix == 2) {
				if (check == 646201843) {
					throw new IllegalStateException();
				}

				value = buffer.readBits(8, -1119572030);
			} else {
				value = buffer.readBits(11, -1119572030);
			}

			return value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lh.x(" + ')');
		}
	}

	BitConstants() throws Throwable {
		throw new Error();
	}
}
