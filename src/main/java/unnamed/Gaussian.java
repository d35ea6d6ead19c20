/*
 * Computes the normal probability density. v, e and x each return exp(-z²/2) / (√(2π) ·
 * deviation), where z = (x - mean) / deviation. The constructor always throws, so no instance can
 * be created.
 */
package unnamed;

public class Gaussian {
	/**
	 * Example: v(0, 0, 1) ≈ 0.3989; a deviation of 0 gives NaN at the mean.
	 */
	public static double v(double x, double mean, double deviation) {
		double normalized = (x - mean) / deviation;
		return Math.exp(-normalized * normalized / 2.0) / Math.sqrt(6.283185307179586) / deviation;
	}

	Gaussian() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("of.<init>(").append(')').toString());
		}
	}

	public static double e(double x, double mean, double deviation) {
		double normalized = (x - mean) / deviation;
		return Math.exp(-normalized * normalized / 2.0) / Math.sqrt(6.283185307179586) / deviation;
	}

	public static double x(double x, double mean, double deviation) {
		double normalized = (x - mean) / deviation;
		return Math.exp(-normalized * normalized / 2.0) / Math.sqrt(6.283185307179586) / deviation;
	}
}
