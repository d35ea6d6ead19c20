/*
 * Fills fixed-point sine and cosine tables once, at class load, with 2048 steps per turn and
 * values scaled by 65536. Instantiating the class always throws Error.
 */
package unnamed;

public class SmallTrigTable {

	public static final int HALF = 1024;

	public static final int FULL_SCALE = 65536;
	public static final int EIGHTH = FULL_SCALE / 256;
	public static final int THREE_EIGHTHS = 3 * FULL_SCALE / 256;

	public static final int THREE_QUARTERS = 1536;

	static final int CIRCLE = 2048;

	static final int[] sinTable = new int[CIRCLE];
	static final int[] cosTable = new int[CIRCLE];

	static {
		// The step is 2π/2048 radians, so index 512 is a quarter turn: sin 65536, cos 0.
		double step = 0.0030679615757712823D;
		for (int i = 0; i < CIRCLE; ++i) {
			sinTable[i] = (int) (FULL_SCALE * Math.sin((double) i * step));
			cosTable[i] = (int) (FULL_SCALE * Math.cos((double) i * step));
		}
	}

	SmallTrigTable() throws Throwable {
		throw new Error();
	}
}
