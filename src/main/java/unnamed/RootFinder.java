/*
 * Finds the real roots of a polynomial inside an interval, with coefficients in ascending power
 * order. solveInInterval normalises the coefficients and trims negligible leading terms. It solves
 * the linear case directly. Otherwise it gets the derivative's roots from
 * WorldMapLoader.solveIntervalRoots, splits the interval into monotonic segments, and calls
 * brentSolve on each segment whose ends differ in sign. A RootFinder instance carries the
 * normalised coefficients and the degree into brentSolve, with the degree stored under one
 * multiplier and read through another.
 */
package unnamed;

public class RootFinder {

    static final int MAX_ROOTS = 3;
    float[] coefficients;
    public static final int SEARCH_DEPTH = 2;
    int degree;
    static final int TOLERANCE_SCALE = 87;


    RootFinder(float[] coefficients, int degree)
	   {
		  this.coefficients = coefficients;
		  // Stored scaled; brentSolve and brentSolveRefined read it as degree * 1911705725.
		  this.degree = degree * 1017489621;
	   }

    /**
     * Returns how many roots were written to outRoots, in increasing x, or -1 when every
     * coefficient is negligible; strictA and strictB make a or b count as roots.
     */
    public static int solveInInterval(float[] coefficients, int degree, float a, boolean strictA, float b, boolean strictB, float[] outRoots) {
		  // The sum of absolute coefficients is the normalising scale: {2, -4} gives 6 and scaled
		  // coefficients {1/3, -2/3}.
		  float magnitude = 0.0F;

		  for(int index = 0; index < 1 + degree; ++index) {
			 magnitude += Math.abs(coefficients[index]);
		  }

		  // Tolerance grows with the interval's reach and the degree; a = 0, b = 1 and degree 2
		  // give 3 * epsilon.
		  float tolerance = (Math.abs(a) + Math.abs(b)) * (degree + 1) * CurveInterpolator.epsilon;
		  if(magnitude <= tolerance) {
			 return -1;
		  } else {
			 float[] scaledCoeffs = new float[degree + 1];

			 for(int index = 0; index < degree + 1; ++index) {
				scaledCoeffs[index] = 1.0F / magnitude * coefficients[index];
			 }

			 // drop leading coefficients that are effectively zero
			 while(Math.abs(scaledCoeffs[degree]) < tolerance) {
				--degree;
			 }

			 int rootCount = 0;
			 // A degree-0 polynomial that passed the magnitude test is a nonzero constant and has
			 // no roots.
			 if(0 == degree) {
				return rootCount;
			 } else {
				if(degree == 1) {
					// For {1/3, -2/3} this gives 0.5, inside (0, 1) under either bound rule.
					outRoots[0] = -scaledCoeffs[0] / scaledCoeffs[1];
					// An inclusive bound lets the root sit up to tolerance outside it; an
					// exclusive bound needs it more than tolerance inside.
					boolean leftValid = strictA?a < tolerance + outRoots[0]:a < outRoots[0] - tolerance;
					boolean rightValid = strictB?b > outRoots[0] - tolerance:b > tolerance + outRoots[0];
					int found = leftValid && rightValid?1:0;
					if(found > 0) {
						if(strictA && outRoots[0] < a) {
							outRoots[0] = a;
						} else if(strictB && outRoots[0] > b) {
							outRoots[0] = b;
						}
					}

					return found;
				} else {
					RootFinder polynomial = new RootFinder(scaledCoeffs, degree);
					float[] derivative = new float[degree + 1];

					for(int power = 1; power <= degree; ++power) {
						// {c0, c1, c2} becomes {c1, 2 * c2}, one degree lower.
						derivative[power - 1] = power * scaledCoeffs[power];
					}

					float[] extrema = new float[1 + degree];
					// roots of the derivative split the interval into monotonic pieces
					int extremaCount = WorldMapLoader.solveIntervalRoots(derivative, degree - 1, a, false, b, false, extrema, (byte)4);
					if(extremaCount == -1) {
						return 0;
					} else {
						float rightX = 0.0F;
						float rightV = 0.0F;
						boolean skipNext = false;

						// k interior extrema give k + 1 segments; each segment's right end becomes
						// the next segment's left end, so each point is evaluated once.
						for(int segment = 0; segment <= extremaCount; ++segment) {
							if(rootCount > degree) {
								return rootCount;
							}

							float leftX;
							float leftV;
							if(segment == 0) {
								leftX = a;
								leftV = SecureRandomLoader.evaluatePolynomial(scaledCoeffs, degree, leftX, -1005552085);
								if(Math.abs(leftV) <= tolerance && strictA) {
									outRoots[rootCount++] = a;
								}
							} else {
								leftX = rightX;
								leftV = rightV;
							}

							if(segment == extremaCount) {
								rightX = b;
								// Clearing skipNext here means the last segment is always
								// examined.
								skipNext = false;
							} else {
								rightX = extrema[segment];
							}

							rightV = SecureRandomLoader.evaluatePolynomial(scaledCoeffs, degree, rightX, -1005552085);
							// After a root is recorded at an extremum, the next segment starts on
							// that root and is skipped, so the same point is not reported again.
							if(skipNext) {
								skipNext = false;
							} else if (Math.abs(rightV) < tolerance) {
								// A zero at b counts only when b is inclusive, while zeros at
								// interior extrema always count.
								if(segment != extremaCount || strictB) {
									outRoots[rootCount++] = rightX;
									skipNext = true;
								}
							} else if(leftV < 0.0F && rightV > 0.0F || leftV > 0.0F && rightV < 0.0F) {
								// A monotonic segment with opposite end signs brackets exactly one
								// root.
								outRoots[rootCount++] = brentSolve(polynomial, leftX, rightX, 0.0F);
								// merge roots that landed within tolerance of each other
								if(rootCount > 1 && outRoots[rootCount - 2] >= outRoots[rootCount - 1] - tolerance) {
									// Roots within tolerance merge into their average: for
									// example, 0.5 and 0.5 + tolerance/2 become 0.5 + tolerance/4.
									outRoots[rootCount - 2] = (outRoots[rootCount - 1] + outRoots[rootCount - 2]) * 0.5F;
									--rootCount;
								}
							}
						}

						return rootCount;
					}
				}
			 }
		  }
	   }

    /**
     * A miss builds a new ArchiveEntry from ModelCatalog.sharedLoader without storing it; a miss
     * with any check other than -565161685 throws.
     */
    static CacheEntry getCacheEntry(int id, int check) {
		  try {
			 CacheEntry entry = (CacheEntry)client.cacheEntries.get(id);
			 if(entry == null) {
				if(check != -565161685) {
				   throw new IllegalStateException();
				}

				entry = new ArchiveEntry(ModelCatalog.sharedLoader, id);
			 }

			 return entry;
		  } catch (RuntimeException e) {
			 throw ExceptionWrapper.wrap(e, "oz.nl(" + ')');
		  }
	   }

    /**
     * Brent's method needs a and b to bracket a sign change, as solveInInterval ensures. It
     * returns an endpoint at once if that endpoint is already within epsilon of zero. Otherwise it
     * refines b until half the bracket falls within tolerance or f(b) is exactly zero.
     */
    static float brentSolve(RootFinder finder, float a, float b, float accuracy) {
		  float fa = SecureRandomLoader.evaluatePolynomial(finder.coefficients, 1911705725 * finder.degree, a, -1005552085);
		  if(Math.abs(fa) < CurveInterpolator.epsilon) {
			 return a;
		  } else {
			 float fb = SecureRandomLoader.evaluatePolynomial(finder.coefficients, finder.degree * 1911705725, b, -1005552085);
			 if(Math.abs(fb) < CurveInterpolator.epsilon) {
				return b;
			 } else {
				float c = 0.0F;
				float step = 0.0F;
				float previousStep = 0.0F;
				float fc = 0.0F;
				boolean first = true;

				boolean again;
				do {
					again = false;
					// c is b's partner of opposite sign; first resets c to a, the previous b.
					if(first) {
						c = a;
						fc = fa;
						step = b - a;
						previousStep = step;
						first = false;
					}

					// keep b as the best estimate so far
					if(Math.abs(fc) < Math.abs(fb)) {
						a = b;
						b = c;
						c = a;
						fa = fb;
						fb = fc;
						fc = fa;
					}

					// With accuracy 0, as solveInInterval passes, the tolerance is purely relative
					// to |b|.
					float tolerance = CurveInterpolator.doubleEpsilon * Math.abs(b) + accuracy * 0.5F;
					float midpoint = 0.5F * (c - b);
					if(Math.abs(midpoint) > tolerance && 0.0F != fb) {
						// The method bisects when the last step was already tiny or when b is not
						// doing better than a.
						if(Math.abs(previousStep) < tolerance || Math.abs(fa) <= Math.abs(fb)) {
							step = midpoint;
							previousStep = step;
						} else {
							float s = fb / fa;
							float p;
							float q;
							if(c == a) {
								// secant step
								p = 2.0F * midpoint * s;
								q = 1.0F - s;
							} else {
								// inverse quadratic interpolation
								float ratioA = fa / fc;
								float ratioB = fb / fc;
								p = s * (midpoint * 2.0F * ratioA * (ratioA - ratioB) - (b - a) * (ratioB - 1.0F));
								q = (s - 1.0F) * ((ratioA - 1.0F) * (ratioB - 1.0F));
							}

							if(p > 0.0) {
								q = -q;
							} else {
								p = -p;
							}

							float oldStep = previousStep;
							previousStep = step;
							// Interpolation is accepted only if it moves less than three quarters
							// of the way toward c and shrinks below half the step before last.
							if(p * 2.0F < midpoint * 3.0F * q - Math.abs(tolerance * q) && p < Math.abs(oldStep * 0.5F * q)) {
								step = p / q;
							} else {
								step = midpoint;
								previousStep = step;
							}
						}

						a = b;
						fa = fb;
						// A step below tolerance is widened to tolerance toward c, so b always
						// moves.
						if(Math.abs(step) > tolerance) {
							b += step;
						} else if(midpoint > 0.0) {
							b += tolerance;
						} else {
							b -= tolerance;
						}

						fb = SecureRandomLoader.evaluatePolynomial(finder.coefficients, finder.degree * 1911705725, b, -1005552085);
						// When the new b shares c's sign, the bracket is lost, and first rebuilds
						// it from the previous b.
						if(fb * (fc / Math.abs(fc)) > 0.0) {
							first = true;
							again = true;
						} else {
							again = true;
						}
					}
				} while(again);

				return b;
			 }
		  }
	   }

    /**
     * Runs the same Brent iteration as brentSolve, step for step.
     */
    static float brentSolveRefined(RootFinder finder, float a, float b, float accuracy) {
		  float fa = SecureRandomLoader.evaluatePolynomial(finder.coefficients, 1911705725 * finder.degree, a, -1005552085);
		  if(Math.abs(fa) < CurveInterpolator.epsilon) {
			 return a;
		  } else {
			 float fb = SecureRandomLoader.evaluatePolynomial(finder.coefficients, finder.degree * 1911705725, b, -1005552085);
			 if(Math.abs(fb) < CurveInterpolator.epsilon) {
				return b;
			 } else {
				float c = 0.0F;
				float step = 0.0F;
				float previousStep = 0.0F;
				float fc = 0.0F;
				boolean first = true;

				boolean again;
				do {
					again = false;
					if(first) {
						c = a;
						fc = fa;
						step = b - a;
						previousStep = step;
						first = false;
					}

					// keep b as the best estimate so far
					if(Math.abs(fc) < Math.abs(fb)) {
						a = b;
						b = c;
						c = a;
						fa = fb;
						fb = fc;
						fc = fa;
					}

					float tolerance = CurveInterpolator.doubleEpsilon * Math.abs(b) + accuracy * 0.5F;
					float midpoint = 0.5F * (c - b);
					if(Math.abs(midpoint) > tolerance && 0.0F != fb) {
						if(Math.abs(previousStep) < tolerance || Math.abs(fa) <= Math.abs(fb)) {
							step = midpoint;
							previousStep = step;
						} else {
							float s = fb / fa;
							float p;
							float q;
							if(c == a) {
								// secant step
								p = 2.0F * midpoint * s;
								q = 1.0F - s;
							} else {
								// inverse quadratic interpolation
								float ratioA = fa / fc;
								float ratioB = fb / fc;
								p = s * (midpoint * 2.0F * ratioA * (ratioA - ratioB) - (b - a) * (ratioB - 1.0F));
								q = (s - 1.0F) * ((ratioA - 1.0F) * (ratioB - 1.0F));
							}

							if(p > 0.0) {
								q = -q;
							} else {
								p = -p;
							}

							float oldStep = previousStep;
							previousStep = step;
							if(p * 2.0F < midpoint * 3.0F * q - Math.abs(tolerance * q) && p < Math.abs(oldStep * 0.5F * q)) {
								step = p / q;
							} else {
								step = midpoint;
								previousStep = step;
							}
						}

						a = b;
						fa = fb;
						if(Math.abs(step) > tolerance) {
							b += step;
						} else if(midpoint > 0.0) {
							b += tolerance;
						} else {
							b -= tolerance;
						}

						fb = SecureRandomLoader.evaluatePolynomial(finder.coefficients, finder.degree * 1911705725, b, -1005552085);
						if(fb * (fc / Math.abs(fc)) > 0.0) {
							first = true;
							again = true;
						} else {
							again = true;
						}
					}
				} while(again);

				return b;
			 }
		  }
	   }

    // Horner evaluation
    static float evaluatePolynomial(float[] coefficients, int degree, float x) {
		  // coefficients[i] multiplies x^i: {1, 2, 3} at x = 2 folds 3, then 2 + 3*2 = 8, then 1 +
		  // 8*2 = 17.
		  float result = coefficients[degree];

		  for(int index = degree - 1; index >= 0; --index) {
			 float coefficient = coefficients[index];
			 result = coefficient + result * x;
		  }

		  return result;
	   }

    public static int parseDecimal(CharSequence sequence, int check) {
		  try {
			 // Parses the sequence with radix 10 through MathUtils.parseRadix.
			 return MathUtils.parseRadix(sequence, 10, true, (byte)30);
		  } catch (RuntimeException e) {
			 throw ExceptionWrapper.wrap(e, "oz.x(" + ')');
		  }
	   }

    static float evaluatePolynomialFast(float[] coefficients, int degree, float x) {
		  // Uses the same Horner fold as evaluatePolynomial; degree must index into coefficients.
		  float result = coefficients[degree];

		  for(int index = degree - 1; index >= 0; --index) {
			 float coefficient = coefficients[index];
			 result = coefficient + result * x;
		  }

		  return result;
	   }
}
