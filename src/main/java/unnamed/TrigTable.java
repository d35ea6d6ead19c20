/*
 * Fixed-point sine, cosine and atan2 with 16384 steps per turn and values scaled by 16384. Every
 * accessor masks its angle with 16383, so any int, negatives included, wraps into range. For
 * example, -1 maps to 16383.
 */
package unnamed;

public class TrigTable {

	static final int LENGTH = 16384;
	static final int[] SIN = new int[LENGTH];
	static final int[] COS = new int[LENGTH];

	public static final int MASK = 16383;
	public static final int SIZE = 16384;

	static {
		// The step is 2π/16384 radians.
		double step = 3.834951969714103E-4D;
		for (int i = 0; i < LENGTH; ++i) {
			SIN[i] = (int) (16384.0D * Math.sin((double) i * step));
			COS[i] = (int) (16384.0D * Math.cos((double) i * step));
		}
	}

	public static int cos(int angle) {
		return COS[angle & MASK];
	}

	public static int sin(int angle) {
		return SIN[angle & MASK];
	}

	public static int atan2Angle(int y, int x) {
		// The factor is 16384/(2π), converting radians to steps. Masking folds negative results,
		// for example -π/2 → -4096 → 12288.
		return (int) Math.round(Math.atan2((double) y, (double) x) * 2607.5945876176133D) & MASK;
	}

	public static int sinAlt(int angle) {
		return SIN[angle & MASK];
	}

	public static int cosAlt(int angle) {
		return COS[angle & MASK];
	}

	TrigTable() throws Throwable {
		throw new Error();
	}

	public static int cosUnmasked(int angle) {
		return COS[angle & MASK];
	}
}
