/*
 * Math helpers: a normal-distribution density, and a string-to-int parser for radix 2 to 36 that
 * rejects overflow instead of wrapping. Any RuntimeException is rewrapped with a method tag, and
 * the class cannot be instantiated.
 */
package unnamed;

public class MathUtils
{

	static final int DEFAULT_DEPTH = 7;
	public static final int DEFAULT_CAPACITY = 64;

	static {
		Math.sqrt(8192.0D);
	}

	MathUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Computes exp(-z²/2) / (sqrt(2π)·deviation) with z = (value-mean)/deviation; value = mean
	 * gives about 0.3989/deviation. A zero deviation gives NaN rather than an exception.
	 */
	public static double gaussianDensity(double value, double mean, double deviation) {
		try {
			double z = (value - mean) / deviation;
			return Math.exp(-z * z / 2.0D) / Math.sqrt(6.283185307179586D) / deviation;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lg.h(" + ')');
		}
	}

	/**
	 * Parses sequence as a signed int, accepting 0-9, A-Z and a-z as digits; a leading '-'
	 * negates, and a leading '+' is skipped only when allowPlus. Example with radix 16 and "-1F":
	 * digits become -1 and -15, so the result goes 0*16-1 = -1, then -1*16-15 = -31.
	 */
	static int parseRadix(CharSequence sequence, int radix, boolean allowPlus, byte check) {
		try {
			if (radix >= 2) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				if (radix <= 36) {
					boolean hasDigits = false;
					boolean negative = false;
					int result = 0;
					int length = sequence.length();

					for (int index = 0; index < length; ++index) {
						if (check == 1) {
							throw new IllegalStateException();
						}

						int digit = sequence.charAt(index);
						if (index == 0) {
							if (check == 1) {
								throw new IllegalStateException();
							}

							// Only the first character may be a sign; a sign elsewhere, or a '+'
							// without allowPlus, fails the digit checks below.
							if (digit == 45) {
								negative = true;
								continue;
							}

							if (digit == 43) {
								if (check == 1) {
									throw new IllegalStateException();
								}

								if (allowPlus) {
									if (check == 1) {
										throw new IllegalStateException();
									}
									continue;
								}
							}
						}

						label91: {
							if (digit >= 48) {
								if (check == 1) {
									throw new IllegalStateException();
								}

								if (digit <= 57) {
									if (check == 1) {
										throw new IllegalStateException();
									}

									digit -= 48;
									break label91;
								}
							}

							if (digit >= 65) {
								if (check == 1) {
									throw new IllegalStateException();
								}

								if (digit <= 90) {
									digit -= 55;
									break label91;
								}
							}

							if (digit >= 97) {
								if (check == 1) {
									throw new IllegalStateException();
								}

								if (digit <= 122) {
									if (check == 1) {
										throw new IllegalStateException();
									}

									digit -= 87;
									break label91;
								}
							}

							throw new NumberFormatException();
						}

						if (digit >= radix) {
							if (check == 1) {
								throw new IllegalStateException();
							}

							throw new NumberFormatException();
						}

						if (negative) {
							if (check == 1) {
								throw new IllegalStateException();
							}

							// Digits are subtracted when negative, so the accumulator can reach
							// Integer.MIN_VALUE, which a positive accumulation could not hold.
							digit = -digit;
						}

						int next = result * radix + digit;
						// overflow check
						if (next / radix != result) {
							if (check == 1) {
								throw new IllegalStateException();
							}

							throw new NumberFormatException();
						}

						result = next;
						hasDigits = true;
					}

					// Empty input or a lone sign reaches here with no digits and is rejected.
					if (!hasDigits) {
						if (check == 1) {
							throw new IllegalStateException();
						} else {
							throw new NumberFormatException();
						}
					} else {
						return result;
					}
				}

				if (check == 1) {
					throw new IllegalStateException();
				}
			}

			// Reached for any radix outside 2..36.
			throw new IllegalArgumentException("" + radix);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lg.q(" + ')');
		}
	}
}
