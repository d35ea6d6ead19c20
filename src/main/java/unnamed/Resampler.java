/*
 * Converts 8-bit sample buffers between two rates using a bank of 14-tap windowed-sinc filters in
 * 16.16 fixed point. The constructor reduces the rates by their greatest common divisor and builds
 * one filter row per input phase. When the rates are equal, filterBank stays null and every method
 * returns its argument unchanged. The scaling methods map a position or length by products of the
 * stored rate fields, most of them adding an offset of 6. The resample methods spread each input
 * sample through a filter row into an int accumulator, then round and clamp the results to bytes.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;

public class Resampler implements RSDecimator
{
	// Both rates are stored encoded and multiplied by a constant on use
	int sourceRate;
	int targetRate;
	/**
	 * One row of 14 fixed-point taps per input phase (inputStep rows); null means pass-through.
	 */
	int[][] filterBank;
	static final int TAPS = 14;
	static final int HALF_TAPS = 6;
	static final int HALF_WIDTH = 7;
	static final int DEFAULT_A = 4;
	static final int MAX_B = 41;
	public static final int MODE = 3;
	public static String label;

	public Resampler(int inputRate, int outputRate) {
		// With equal rates, all setup is skipped.
		if (outputRate != inputRate) {
			int a;
			int b;
			if (outputRate > inputRate) {
				a = outputRate;
				b = inputRate;
			} else {
				a = inputRate;
				b = outputRate;
			}

			// Euclid's algorithm for the greatest common divisor
			int gcd;
			while (b != 0) {
				gcd = a % b;
				a = b;
				b = gcd;
			}

			// After the loop, a holds the GCD. Example: 22050 and 44100 give 22050, so the steps
			// are 1 and 2.
			gcd = a;
			int inputStep = inputRate / gcd;
			int outputStep = outputRate / gcd;
			this.sourceRate = inputStep * 617912573;
			this.targetRate = 2118601843 * outputStep;
			this.filterBank = new int[inputStep][14];

			for (int phase = 0; phase < inputStep; ++phase) {
				int[] coefficients = this.filterBank[phase];
				// The centre moves by the fractional phase; e.g. inputStep 2, phase 1 gives centre
				// 6.5, and taps 0..13 are then used.
				double center = 6.0D + (double)phase / (double)inputStep;
				// Only taps within 7 of the centre are kept, clamped to the row bounds 0..14.
				int minTap = (int)Math.floor(center - 7.0D + 1.0D);
				if (minTap < 0) {
					minTap = 0;
				}

				int maxTap = (int)Math.ceil(center + 7.0D);
				if (maxTap > 14) {
					maxTap = 14;
				}

				// Overall gain of each filter row, the ratio of the reduced rates.
				double scale = (double)outputStep / (double)inputStep;

				// Windowed sinc coefficients (Hamming window)
				for (int tap = minTap; tap < maxTap; ++tap) {
					double angle = (double)tap - center;
					double weight = scale;
					double piAngle = 3.141592653589793D * angle;
					// Near zero the sinc term would be 0/0; its limit is 1, so the weight stays at
					// scale.
					if (piAngle < -1.0E-4D || piAngle > 1.0E-4D) {
						weight *= Math.sin(piAngle) / piAngle;
					}

					// 0.2243994752564138 is π/14. The window is 1.0 at the centre and 0.54 at 7
					// taps away.
					weight *= 0.54D + 0.46D * Math.cos(0.2243994752564138D * angle);
					// Rounds to the nearest 16.16 value; e.g. weight 2.0 at the centre gives
					// 131072.
					coefficients[tap] = (int)Math.floor(weight * 65536.0D + 0.5D);
				}
			}

		}
	}

	int scaleIndexNoCheck(int index) {
		if (this.filterBank != null) {
			// Widening to long before multiplying keeps index × factor from overflowing int before
			// the division.
			index = (int)((long)index * (this.targetRate * 126236859) / (this.sourceRate * 364790869)) + 6;
		}

		return index;
	}

	int scaleOutputIndex(int index) {
		if (this.filterBank != null) {
			index = (int)((long)index * (this.targetRate * -1137637340) / (this.sourceRate * 364790869)) + 6;
		}

		return index;
	}

	int scaleInputIndex(int index) {
		if (this.filterBank != null) {
			index = (int)((long)index * (this.targetRate * 126236859) / (this.sourceRate * 364790869)) + 6;
		}

		return index;
	}

	int scaleIndexScaled(int index) {
		if (this.filterBank != null) {
			index = (int)((long)index * (this.targetRate * 1520701556) / (this.sourceRate * 364790869)) + 6;
		}

		return index;
	}

	/**
	 * Same result as scaleInputIndex, but throws when tag is not -256. Any RuntimeException is
	 * rethrown through ExceptionWrapper.wrap with a label.
	 */
	int scaleIndexChecked(int index, short tag) {
		try {
			if (this.filterBank != null) {
				if (tag != -256) {
					throw new IllegalStateException();
				}

				index = (int)((long)index * (this.targetRate * 126236859) / (this.sourceRate * 364790869)) + 6;
			}

			return index;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("by.v(").append(')').toString());
		}
	}

	/**
	 * Scales without adding the offset of 6, and throws if tag equals -340428837.
	 */
	int scaleIndexFactor(int factor, int tag) {
		try {
			if (this.filterBank != null) {
				if (tag == -340428837) {
					throw new IllegalStateException();
				}

				factor = (int)((long)factor * (this.targetRate * 126236859) / (this.sourceRate * 364790869));
			}

			return factor;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("by.e(").append(')').toString());
		}
	}

	/**
	 * Scales a count without adding the offset of 6.
	 */
	int scaleSampleCount(int sampleCount) {
		if (this.filterBank != null) {
			sampleCount = (int)((long)sampleCount * (this.targetRate * 536020113) / (this.sourceRate * 364790869));
		}

		return sampleCount;
	}

	byte[] resampleBuffer(byte[] input) {
		if (this.filterBank != null) {
			// The extra 14 leaves room for the full tap span of the last sample's filter.
			int outputLength = (int)((long)input.length * (this.targetRate * 126236859) / (this.sourceRate * 364790869)) + 14;
			int[] accumulator = new int[outputLength];
			int outOffset = 0;
			int phaseAccum = 0;

			int i;
			int[] filter;
			for (i = 0; i < input.length; ++i) {
				byte sample = input[i];
				filter = this.filterBank[phaseAccum];

				for (int k = 0; k < 14; ++k) {
					// Each input sample adds its weighted contribution to 14 consecutive output
					// slots starting at outOffset.
					accumulator[k + outOffset] += filter[k] * sample;
				}

				phaseAccum += 126236859 * this.targetRate;
				// The integer quotient is how many output positions to advance. Subtracting it
				// back keeps the remainder, so fractional steps carry over instead of being lost.
				int step = phaseAccum / (364790869 * this.sourceRate);
				outOffset += step;
				phaseAccum -= this.sourceRate * 364790869 * step;
			}

			input = new byte[outputLength];

			for (i = 0; i < outputLength; ++i) {
				// Adding 32768 before the shift rounds the 16.16 sum to the nearest integer; e.g.
				// 98304 (1.5) gives 2.
				int scaled = accumulator[i] + 32768 >> 16;
				// Clamping keeps loud sums at the byte limits instead of wrapping.
				if (scaled < -128) {
					input[i] = -128;
				} else if (scaled > 127) {
					input[i] = 127;
				} else {
					input[i] = (byte)scaled;
				}
			}
		}

		return input;
	}

	/**
	 * Same computation as resampleBuffer.
	 */
	byte[] resampleAll(byte[] input) {
		if (this.filterBank != null) {
			int outputLength = (int)((long)input.length * (this.targetRate * 126236859) / (this.sourceRate * 364790869)) + 14;
			int[] accumulator = new int[outputLength];
			int outOffset = 0;
			int phaseAccum = 0;

			int i;
			int[] filter;
			for (i = 0; i < input.length; ++i) {
				byte sample = input[i];
				filter = this.filterBank[phaseAccum];

				for (int k = 0; k < 14; ++k) {
					accumulator[k + outOffset] += filter[k] * sample;
				}

				phaseAccum += 126236859 * this.targetRate;
				int step = phaseAccum / (364790869 * this.sourceRate);
				outOffset += step;
				phaseAccum -= this.sourceRate * 364790869 * step;
			}

			input = new byte[outputLength];

			for (i = 0; i < outputLength; ++i) {
				int scaled = accumulator[i] + 32768 >> 16;
				if (scaled < -128) {
					input[i] = -128;
				} else if (scaled > 127) {
					input[i] = 127;
				} else {
					input[i] = (byte)scaled;
				}
			}
		}

		return input;
	}

	/**
	 * Same as resampleBuffer, but throws if tag ≤ 0. tag never changes, so the checks inside the
	 * loops give the same result as the first one.
	 */
	byte[] resampleChecked(byte[] input, byte tag) {
		try {
			if (this.filterBank != null) {
				if (tag <= 0) {
					throw new IllegalStateException();
				}

				int outputLength = (int)((long)input.length * (this.targetRate * 126236859) / (this.sourceRate * 364790869)) + 14;
				int[] accumulator = new int[outputLength];
				int outOffset = 0;
				int phaseAccum = 0;

				int i;
				int[] filter;
				for (i = 0; i < input.length; ++i) {
					byte sample = input[i];
					filter = this.filterBank[phaseAccum];

					for (int k = 0; k < 14; ++k) {
						if (tag <= 0) {
							throw new IllegalStateException();
						}

						accumulator[k + outOffset] += filter[k] * sample;
					}

					phaseAccum += 126236859 * this.targetRate;
					int step = phaseAccum / (364790869 * this.sourceRate);
					outOffset += step;
					phaseAccum -= this.sourceRate * 364790869 * step;
				}

				input = new byte[outputLength];

				for (i = 0; i < outputLength; ++i) {
					if (tag <= 0) {
						throw new IllegalStateException();
					}

					int scaled = accumulator[i] + 32768 >> 16;
					if (scaled < -128) {
						if (tag <= 0) {
							throw new IllegalStateException();
						}

						input[i] = -128;
					} else if (scaled > 127) {
						if (tag <= 0) {
							throw new IllegalStateException();
						}

						input[i] = 127;
					} else {
						input[i] = (byte)scaled;
					}
				}
			}

			return input;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("by.h(").append(')').toString());
		}
	}
}
