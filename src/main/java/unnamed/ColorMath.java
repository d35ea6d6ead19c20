/*
 * Converts a colour given as hue, saturation and lightness, each a fraction from 0 to 1, into one
 * packed 24-bit RGB integer, inside a class that cannot be instantiated.
 */
package unnamed;

public class ColorMath
{
	protected static LoadingDialog palette;

	final static int MAX_CACHE_BYTES = 128*1024;
	/**
	 * Always throws, so the class is reached only through its static members.
	 */
	ColorMath() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Uses the two-value HSL form, where each channel reads the hue shifted by a third of a turn.
	 * For hue 0, saturation 1 and lightness 0.5, upper is 1 and lower is 0, so red takes upper and
	 * green and blue take lower, giving 0xFF0000.
	 */
	public static final int hslToRgb(double hue, double saturation, double lightness) {
		double upper;
		double r;
		double g;
		double b;
		double lower;
		double tempR;
		double tempG;
		double tempB;
		// With zero saturation the colour is grey and all three channels keep the lightness.
		r = g = b = lightness;
		if (0 != saturation) {
			if (lightness < 0.5) {
				upper = lightness * (1 + saturation);
			} else {
				upper = (lightness + saturation) - (lightness * saturation);
			}
			lower = 2 * lightness - upper;
			tempR = hue + 1 / 3d;
			if (tempR > 1) {
				tempR -= 1;
			}
			tempG = hue;
			tempB = hue - 1 / 3d;
			if (tempB < 0) {
				tempB += 1;
			}
			if (6 * tempR < 1) {
				r = lower + 6 * (upper - lower) * tempR;
			} else if (2 * tempR < 1) {
				r = upper;
			} else if (3 * tempR < 2) {
				r = lower + (2/3d - tempR) * (upper - lower) * 6;
			} else {
				r = lower;
			}
			if (6 * tempG < 1) {
				g = lower + tempG * (6 * (upper - lower));
			} else if (2 * tempG < 1) {
				g = upper;
			} else if (3 * tempG < 2) {
				g = lower + (2/3d - tempG) * (upper - lower) * 6;
			} else {
				g = lower;
			}
			if (6 * tempB < 1) {
				b = lower + 6 * (upper - lower) * tempB;
			} else if (2 * tempB < 1) {
				b = upper;
			} else if (3 * tempB < 2) {
				b = lower + (upper - lower) * (2/3d - tempB) * 6;
			} else {
				b = lower;
			}
		}
		// Translate floats to integers
		int blue = Math.min(255, (int)(256.0D * b));
		// A channel of 1.0 scales to 256, so the min keeps it at 255.
		int green = Math.min(255, (int)(256.0D * g));
		int red = Math.min(255, (int)(256.0D * r));
		// And finally combine the channels into an integer
		return blue + ((green << 8) + (red << 16));
	}
	static final int SHIFT_BITS = 24;
	static final int PRECISION = 12;
}
