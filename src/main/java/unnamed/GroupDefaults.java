/*
 * Supplies a shared group identifier and a polynomial root solver. DEFAULT is built once in the
 * static initializer from id 3, and GraphicsDefaults reads its groupId to choose the archive file
 * it parses. solveRoot evaluates a RootFinder's polynomial through SecureRandomLoader and narrows
 * a bracket until it is within tolerance or the value is exactly zero.
 */
package unnamed;

import net.runelite.rs.api.RSDefaultsGroup;

public class GroupDefaults implements RSDefaultsGroup {
	public static final int DEFAULT_SIZE = 72;
	public static ActorChecks defaultConfig = new ActorChecks(NameContext.DEFAULT);
	static final GroupDefaults DEFAULT;

	static {
		DEFAULT = new GroupDefaults(3);
	}

	final int groupId;

	// Searches a root of the polynomial between the two bounds (Brent's method).
	static float solveRoot(RootFinder polynomial, float lower, float upper, float tolerance, int guard) {
		// guard must be below -1426310254. Every path checks it, including the first loop pass,
		// and throws IllegalStateException otherwise, which the catch rethrows through
		// ExceptionWrapper.
		try {
			float lowerValue = SecureRandomLoader.evaluatePolynomial(polynomial.coefficients, polynomial.degree * 1911705725, lower, -1005552085);
			// An endpoint whose value is within CurveInterpolator.epsilon of zero is returned at
			// once, without iterating.
			if(Math.abs(lowerValue) < CurveInterpolator.epsilon) {
				if(guard >= -1426310254) {
					throw new IllegalStateException();
				}
				return lower;
			}

			float upperValue = SecureRandomLoader.evaluatePolynomial(polynomial.coefficients, polynomial.degree * 1911705725, upper, -1005552085);
			if(Math.abs(upperValue) < CurveInterpolator.epsilon) {
				if(guard >= -1426310254) {
					throw new IllegalStateException();
				}
				return upper;
			}

			float contra = 0.0F;
			float step = 0.0F;
			float lastStep = 0.0F;
			float contraValue = 0.0F;
			boolean restart = true;
			boolean iterate;

			do {
				iterate = false;
				if(restart) {
					if(guard >= -1426310254) {
						throw new IllegalStateException();
					}
					contra = lower;
					contraValue = lowerValue;
					step = upper - lower;
					lastStep = step;
					restart = false;
				}

				// Swaps so that upper holds whichever of upper and contra has the smaller absolute
				// value; lower and contra both take the old upper.
				if(Math.abs(contraValue) < Math.abs(upperValue)) {
					if(guard >= -1426310254) {
						throw new IllegalStateException();
					}
					lower = upper;
					upper = contra;
					contra = lower;
					lowerValue = upperValue;
					upperValue = contraValue;
					contraValue = lowerValue;
				}

				// The loop stops once half the distance to contra is within threshold or
				// upperValue is exactly zero. threshold grows with the size of upper.
				float threshold = CurveInterpolator.doubleEpsilon * Math.abs(upper) + tolerance * 0.5F;
				float halfInterval = 0.5F * (contra - upper);
				boolean refine;
				if(Math.abs(halfInterval) > threshold) {
					if(guard >= -1426310254) {
						throw new IllegalStateException();
					}
					if(0.0F != upperValue) {
						if(guard >= -1426310254) {
							throw new IllegalStateException();
						}
						refine = true;
					} else {
						refine = false;
					}
				} else {
					refine = false;
				}

				if(refine) {
					// Interpolation is tried only when the previous step was at least threshold
					// and lower's value is larger in size than upper's; otherwise the step is the
					// bisection halfInterval.
					if(!(Math.abs(lastStep) < threshold)) {
						if(guard >= -1426310254) {
							throw new IllegalStateException();
						}
						if(!(Math.abs(lowerValue) <= Math.abs(upperValue))) {
							float ratio = upperValue / lowerValue;
							float numerator;
							float denominator;
							// With two distinct points (contra equals lower) this is a secant
							// step; otherwise the three points give an inverse quadratic step.
							if(contra == lower) {
								if(guard >= -1426310254) {
									throw new IllegalStateException();
								}
								numerator = 2.0F * halfInterval * ratio;
								denominator = 1.0F - ratio;
							} else {
								float lowerRatio = lowerValue / contraValue;
								float upperRatio = upperValue / contraValue;
								numerator = ratio * (halfInterval * 2.0F * lowerRatio * (lowerRatio - upperRatio) - (upper - lower) * (upperRatio - 1.0F));
								denominator = (ratio - 1.0F) * ((lowerRatio - 1.0F) * (upperRatio - 1.0F));
							}
							if(numerator > 0.0D) {
								if(guard >= -1426310254) {
									throw new IllegalStateException();
								}
								denominator = -denominator;
							} else {
								numerator = -numerator;
							}

							float previousStep = lastStep;
							lastStep = step;
							// The interpolated step is kept only if it stays under three quarters
							// of the interval toward contra and under half the step before last.
							// If either test fails, the code falls back to bisection.
							if(numerator * 2.0F < halfInterval * 3.0F * denominator - Math.abs(threshold * denominator)) {
								if(guard >= -1426310254) {
									throw new IllegalStateException();
								}
								if(numerator < Math.abs(previousStep * 0.5F * denominator)) {
									if(guard >= -1426310254) {
										throw new IllegalStateException();
									}
									step = numerator / denominator;
								} else {
									step = halfInterval;
									lastStep = step;
								}
							} else {
								step = halfInterval;
								lastStep = step;
							}
						} else {
							if(guard >= -1426310254) {
								throw new IllegalStateException();
							}
							step = halfInterval;
							lastStep = step;
						}
					} else {
						step = halfInterval;
						lastStep = step;
					}

					lower = upper;
					lowerValue = upperValue;
					// A step no larger than threshold is widened to threshold in the direction of
					// contra, so upper always moves.
					if(Math.abs(step) > threshold) {
						if(guard >= -1426310254) {
							throw new IllegalStateException();
						}
						upper += step;
					} else if(halfInterval > 0.0D) {
						if(guard >= -1426310254) {
							throw new IllegalStateException();
						}
						upper += threshold;
					} else {
						upper -= threshold;
					}

					upperValue = SecureRandomLoader.evaluatePolynomial(polynomial.coefficients, polynomial.degree * 1911705725, upper, -1005552085);
					// Multiplying by the sign of contraValue tests whether the new value has the
					// same sign. For contraValue -3 and a new upperValue of -1 the product is 1,
					// so the next pass rebuilds the bracket from lower. An upperValue of 2 gives
					// -2 and keeps contra.
					if(upperValue * (contraValue / Math.abs(contraValue)) > 0.0D) {
						restart = true;
					}
					iterate = true;
				}
			} while(iterate);

			if(guard >= -1426310254) {
				throw new IllegalStateException();
			}
			return upper;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "oo.v(" + ')');
		}
	}

	GroupDefaults(int id) {
		this.groupId = -592366009 * id;
	}
}
