/*
 * Reads a multi-stage resonant filter description from a Buffer and turns it into feedback
 * coefficients for a given point in a sound. Each of two channels (0 and 1) holds a number of
 * stages, and each stage has a start and end frequency and attenuation. The read methods fill
 * these arrays. computeCoefficients then blends start and end by phase, turns each stage into a
 * pole pair and multiplies the sections into one polynomial. Results go into static arrays shared
 * by every instance, and each call overwrites them. The channel-0 gain is also stored statically
 * and applied only to channel 0's coefficients.
 */
package unnamed;

import net.runelite.rs.api.RSAudioFilter;

public class AudioFilter implements RSAudioFilter
{
	/**
	 * Start and end gain, blended by phase in computeCoefficients; both are set to 0 when the
	 * stream declares no stages.
	 */
	int[] gains;
	/**
	 * Stage count per channel, taken from the high nibble (channel 0) and low nibble (channel 1)
	 * of the first byte read.
	 */
	int[] stageCounts = new int[2];
	/**
	 * Indexed [channel][0 = start, 1 = end][stage]; raw unsigned 16-bit values that getRadius
	 * turns into a pole radius.
	 */
	int[][][] attenuations;
	/**
	 * Same layout as attenuations; raw values that the getFrequency methods turn into an angle per
	 * sample.
	 */
	int[][][] frequencies;
	/**
	 * Two float coefficients per stage for each channel, rebuilt by computeCoefficients on every
	 * call.
	 */
	static float[][] biquadCoefficients = new float[2][8];
	/**
	 * The coefficients of biquadCoefficients in 16.16 fixed point, truncated toward zero.
	 */
	static int[][] fixedCoefficients;
	/**
	 * Linear gain factor, set only when computeCoefficients runs for channel 0.
	 */
	static float gainScale;
	/**
	 * gainScale in 16.16 fixed point, e.g. 0.1 gives 6553.
	 */
	static int gainFixed;
	static final float BASE_FREQUENCY = 32.703197F;
	static final float OCTAVE_SPAN = 8.0F;
	static final int STAGE_LIMIT = 4;
	static final float MAX_GAIN_DB = 100.0F;

	static {
		fixedCoefficients = new int[2][8];
	}

	AudioFilter() {
		// Room for two channels, two endpoints and four stages per endpoint.
		this.frequencies = new int[2][2][4];
		this.attenuations = new int[2][2][4];
		this.gains = new int[2];
	}

	/**
	 * Stream layout: a stage-count byte, then (if nonzero) two gains, a flag byte, start
	 * frequency/attenuation pairs for every stage of both channels, then end pairs for flagged
	 * stages, then possibly an envelope.
	 */
	final void readFilterAlt(Buffer stream, SoundEnvelope envelope) {
		int stageFlags = stream.readUnsignedByte((byte)-113);
		// Example: 0x21 gives 2 stages on channel 0 and 1 stage on channel 1.
		this.stageCounts[0] = stageFlags >> 4;
		this.stageCounts[1] = stageFlags & 15;
		if (stageFlags != 0) {
			this.gains[0] = stream.readUnsignedShort((byte)-41);
			this.gains[1] = stream.readUnsignedShort((byte)-85);
			// Bit channel*4+i marks stage i of that channel as having its own end values; e.g.
			// channel 1, stage 2 tests bit 6 (value 64).
			int bandFlags = stream.readUnsignedByte((byte)-71);

			int channel;
			int i;
			for (channel = 0; channel < 2; ++channel) {
				for (i = 0; i < this.stageCounts[channel]; ++i) {
					this.frequencies[channel][0][i] = stream.readUnsignedShort((byte)11);
					this.attenuations[channel][0][i] = stream.readUnsignedShort((byte)-1);
				}
			}

			for (channel = 0; channel < 2; ++channel) {
				for (i = 0; i < this.stageCounts[channel]; ++i) {
					if ((bandFlags & 1 << channel * 4 << i) != 0) {
						this.frequencies[channel][1][i] = stream.readUnsignedShort((byte)88);
						this.attenuations[channel][1][i] = stream.readUnsignedShort((byte)-16);
					} else {
						// Copying start to end makes the stage constant, so blending gives the
						// start value at any phase.
						this.frequencies[channel][1][i] = this.frequencies[channel][0][i];
						this.attenuations[channel][1][i] = this.attenuations[channel][0][i];
					}
				}
			}

			// The envelope is read only when something changes over time: a flagged stage or
			// differing gains. Otherwise no envelope bytes are consumed.
			if (bandFlags != 0 || this.gains[1] != this.gains[0]) {
				envelope.readEnvelope(stream);
			}
		} else {
			// Zero gain later gives gainScale = 0.1^0 = 1.0 and gainFixed 65536.
			this.gains[0] = 0;
			this.gains[1] = 0;
		}

	}

	/**
	 * Same stream layout and result as readFilterAlt; only the tag arguments passed to the Buffer
	 * reads differ.
	 */
	final void readFilterAltB(Buffer stream, SoundEnvelope envelope) {
		int stageFlags = stream.readUnsignedByte((byte)-96);
		this.stageCounts[0] = stageFlags >> 4;
		this.stageCounts[1] = stageFlags & 15;
		if (stageFlags != 0) {
			this.gains[0] = stream.readUnsignedShort((byte)-75);
			this.gains[1] = stream.readUnsignedShort((byte)-37);
			int bandFlags = stream.readUnsignedByte((byte)-125);

			int channel;
			int i;
			for (channel = 0; channel < 2; ++channel) {
				for (i = 0; i < this.stageCounts[channel]; ++i) {
					this.frequencies[channel][0][i] = stream.readUnsignedShort((byte)22);
					this.attenuations[channel][0][i] = stream.readUnsignedShort((byte)35);
				}
			}

			for (channel = 0; channel < 2; ++channel) {
				for (i = 0; i < this.stageCounts[channel]; ++i) {
					if ((bandFlags & 1 << channel * 4 << i) != 0) {
						this.frequencies[channel][1][i] = stream.readUnsignedShort((byte)60);
						this.attenuations[channel][1][i] = stream.readUnsignedShort((byte)17);
					} else {
						this.frequencies[channel][1][i] = this.frequencies[channel][0][i];
						this.attenuations[channel][1][i] = this.attenuations[channel][0][i];
					}
				}
			}

			if (bandFlags != 0 || this.gains[1] != this.gains[0]) {
				envelope.readEnvelope(stream);
			}
		} else {
			this.gains[0] = 0;
			this.gains[1] = 0;
		}

	}

	/**
	 * Same stream layout and result as readFilterAlt; only the tag arguments passed to the Buffer
	 * reads differ.
	 */
	final void readFilterAltC(Buffer stream, SoundEnvelope envelope) {
		int stageFlags = stream.readUnsignedByte((byte)-17);
		this.stageCounts[0] = stageFlags >> 4;
		this.stageCounts[1] = stageFlags & 15;
		if (stageFlags != 0) {
			this.gains[0] = stream.readUnsignedShort((byte)8);
			this.gains[1] = stream.readUnsignedShort((byte)91);
			int filterFlags = stream.readUnsignedByte((byte)-29);
			int channel;
			int i;
			for (channel = 0; channel < 2; ++channel) {
				for (i = 0; i < this.stageCounts[channel]; ++i) {
					this.frequencies[channel][0][i] = stream.readUnsignedShort((byte)9);
					this.attenuations[channel][0][i] = stream.readUnsignedShort((byte)-56);
				}
			}

			for (channel = 0; channel < 2; ++channel) {
				for (i = 0; i < this.stageCounts[channel]; ++i) {
					if ((filterFlags & 1 << channel * 4 << i) != 0) {
						this.frequencies[channel][1][i] = stream.readUnsignedShort((byte)-62);
						this.attenuations[channel][1][i] = stream.readUnsignedShort((byte)43);
					} else {
						this.frequencies[channel][1][i] = this.frequencies[channel][0][i];
						this.attenuations[channel][1][i] = this.attenuations[channel][0][i];
					}
				}
			}

			if (filterFlags != 0 || this.gains[1] != this.gains[0]) {
				envelope.readEnvelope(stream);
			}
		} else {
			this.gains[0] = 0;
			this.gains[1] = 0;
		}

	}

	/**
	 * Same stream layout and result as readFilterAlt; only the tag arguments passed to the Buffer
	 * reads differ.
	 */
	final void readFilter(Buffer stream, SoundEnvelope envelope) {
		int stageFlags = stream.readUnsignedByte((byte)-80);
		this.stageCounts[0] = stageFlags >> 4;
		this.stageCounts[1] = stageFlags & 15;
		if (stageFlags != 0) {
			this.gains[0] = stream.readUnsignedShort((byte)-21);
			this.gains[1] = stream.readUnsignedShort((byte)24);
			int bandFlags = stream.readUnsignedByte((byte)-59);

			int channel;
			int i;
			for (channel = 0; channel < 2; ++channel) {
				for (i = 0; i < this.stageCounts[channel]; ++i) {
					this.frequencies[channel][0][i] = stream.readUnsignedShort((byte)-66);
					this.attenuations[channel][0][i] = stream.readUnsignedShort((byte)88);
				}
			}

			for (channel = 0; channel < 2; ++channel) {
				for (i = 0; i < this.stageCounts[channel]; ++i) {
					if ((bandFlags & 1 << channel * 4 << i) != 0) {
						this.frequencies[channel][1][i] = stream.readUnsignedShort((byte)2);
						this.attenuations[channel][1][i] = stream.readUnsignedShort((byte)-20);
					} else {
						this.frequencies[channel][1][i] = this.frequencies[channel][0][i];
						this.attenuations[channel][1][i] = this.attenuations[channel][0][i];
					}
				}
			}

			if (bandFlags != 0 || this.gains[1] != this.gains[0]) {
				envelope.readEnvelope(stream);
			}
		} else {
			this.gains[0] = 0;
			this.gains[1] = 0;
		}

	}

	float getRadius(int channel, int i, float phase) {
		float startAtten = (float)this.attenuations[channel][0][i];
		float endAtten = (float)this.attenuations[channel][1][i];
		// Linear blend: phase 0 gives the start value and phase 1 gives the end value.
		float atten = startAtten + (endAtten - startAtten) * phase;
		float gain = 0.0015258789F * atten;
		// 0.0015258789 × 65536 = 100, so raw 0..65535 maps to about 0..100 dB. Example: 13107
		// gives about 20 dB, 10^-1 = 0.1, so the radius is 0.9.
		return 1.0F - (float)Math.pow(10.0D, (double)(-gain / 20.0F));
	}

	float getFrequency(int channel, int i, float phase) {
		float startFreq = (float)this.frequencies[channel][0][i];
		float endFreq = (float)this.frequencies[channel][1][i];
		float freq = startFreq + (endFreq - startFreq) * phase;
		// 0.00012207031 is 1/8192, so the raw value becomes octaves, with 65535 near OCTAVE_SPAN.
		// Example: 8192 gives pitch 1, about 65.4 Hz, and an angle of about 0.01864.
		return pitchToOmega(0.00012207031F * freq);
	}

	/**
	 * Same computation as getRadius.
	 */
	float getRadiusCopy(int channel, int i, float phase) {
		float startAtten = (float)this.attenuations[channel][0][i];
		float endAtten = (float)this.attenuations[channel][1][i];
		float atten = startAtten + (endAtten - startAtten) * phase;
		float gain = 0.0015258789F * atten;
		return 1.0F - (float)Math.pow(10.0D, (double)(-gain / 20.0F));
	}

	/**
	 * Same computation as getFrequency.
	 */
	float getFrequencyB(int channel, int i, float phase) {
		float startFreq = (float)this.frequencies[channel][0][i];
		float endFreq = (float)this.frequencies[channel][1][i];
		float freq = startFreq + (endFreq - startFreq) * phase;
		return pitchToOmega(0.00012207031F * freq);
	}

	/**
	 * Same computation as getFrequency; this is the variant computeCoefficients uses.
	 */
	float getFrequencyC(int channel, int i, float phase) {
		float startFreq = (float)this.frequencies[channel][0][i];
		float endFreq = (float)this.frequencies[channel][1][i];
		float freq = startFreq + (endFreq - startFreq) * phase;
		return pitchToOmega(0.00012207031F * freq);
	}

	// Converts a pitch in octaves above the base frequency to an angle per sample at 11025 Hz
	static float pitchToOmega(float pitch) {
		float frequency = BASE_FREQUENCY * (float)Math.pow(2.0D, (double)pitch);
		// Equals 2π·f/22050; pitch 0 gives about 0.00932.
		return 3.1415927F * frequency / 11025.0F;
	}

	/**
	 * Same computation as pitchToOmega.
	 */
	static float pitchToOmegaB(float pitch) {
		float frequency = BASE_FREQUENCY * (float)Math.pow(2.0D, (double)pitch);
		return 3.1415927F * frequency / 11025.0F;
	}

	static float pitchToOmegaC(float pitch) {
		float frequency = BASE_FREQUENCY * (float)Math.pow(2.0D, (double)pitch);
		return 3.1415927F * frequency / 11025.0F;
	}

	static float pitchToOmegaD(float pitch) {
		float frequency = BASE_FREQUENCY * (float)Math.pow(2.0D, (double)pitch);
		return 3.1415927F * frequency / 11025.0F;
	}

	/**
	 * Returns the coefficient count, two per stage. The coefficients describe the polynomial 1 +
	 * c0·z^-1 + c1·z^-2 + …, formed as the product of one section (1 - 2r·cos ω·z^-1 + r²·z^-2)
	 * per stage.
	 */
	int computeCoefficients(int channel, float phase) {
		if (channel == 0) {
			float gainDb = (float)this.gains[0] + phase * (float)(this.gains[1] - this.gains[0]);
			// 0.0030517578 × 65536 = 200, so raw gain 0..65535 spans about 0..200 dB of
			// attenuation. Example: 6554 at phase 1 gives 20 dB and gainScale 0.1.
			gainScale = (float)Math.pow(0.1D, (double)(gainDb * 0.0030517578F / 20.0F));
			gainFixed = (int)(gainScale * 65536.0F);
		}

		// With no stages, both coefficient arrays are left as they were; only the returned count
		// (0) tells the caller how many entries are valid.
		if (this.stageCounts[channel] == 0) {
			return 0;
		} else {
			float firstRadius = this.getRadius(channel, 0, phase);
			// First section. Example: r = 0.9 at ω = 0 gives c0 = -1.8 and c1 = 0.81.
			biquadCoefficients[channel][0] = -2.0F * firstRadius * (float)Math.cos((double)this.getFrequencyC(channel, 0, phase));
			biquadCoefficients[channel][1] = firstRadius * firstRadius;

			// Multiply in one second-order section per further stage
			int stage;
			float radius;
			float freqCos;
			float rSq;
			for (stage = 1; stage < this.stageCounts[channel]; ++stage) {
				radius = this.getRadius(channel, stage, phase);
				freqCos = -2.0F * radius * (float)Math.cos((double)this.getFrequencyC(channel, stage, phase));
				rSq = radius * radius;
				// Multiplying by a new section raises the degree by two. The two new top terms
				// come only from the old top terms, so they are written before the old ones are
				// updated.
				biquadCoefficients[channel][stage * 2 + 1] = biquadCoefficients[channel][stage * 2 - 1] * rSq;
				biquadCoefficients[channel][stage * 2] = biquadCoefficients[channel][stage * 2 - 1] * freqCos + biquadCoefficients[channel][stage * 2 - 2] * rSq;

				// The loop runs downward so that j-1 and j-2 still hold pre-multiplication values
				// when they are read.
				for (int j = stage * 2 - 1; j >= 2; --j) {
					biquadCoefficients[channel][j] += biquadCoefficients[channel][j - 1] * freqCos + biquadCoefficients[channel][j - 2] * rSq;
				}

				// The implicit leading 1 contributes rSq to c1 and freqCos to c0.
				biquadCoefficients[channel][1] += biquadCoefficients[channel][0] * freqCos + rSq;
				biquadCoefficients[channel][0] += freqCos;
			}

			if (channel == 0) {
				// Gain is folded into channel 0 only.
				for (stage = 0; stage < this.stageCounts[0] * 2; ++stage) {
					biquadCoefficients[0][stage] *= gainScale;
				}
			}

			for (stage = 0; stage < this.stageCounts[channel] * 2; ++stage) {
				// Truncation toward zero: -1.8 × 65536 = -117964.8 becomes -117964.
				fixedCoefficients[channel][stage] = (int)(biquadCoefficients[channel][stage] * 65536.0F);
			}

			return this.stageCounts[channel] * 2;
		}
	}
}
