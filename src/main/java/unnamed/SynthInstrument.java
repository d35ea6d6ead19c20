/*
 * Synthesizes one instrument's sound into a shared integer sample buffer from parameters read out
 * of a Buffer. A decode method fills the pitch and volume envelopes, the optional vibrato, tremolo
 * and gate envelope pairs, up to five voices, the echo settings and a filter; a render method then
 * resets the envelopes, sums the active voices per sample with vibrato and tremolo, mutes spans
 * with the gate, adds echo, runs the time-varying filter in place, and clamps to −32768..32767.
 * The static tables and scratch arrays are shared by every instance, so the array a render returns
 * is overwritten by the next render of any instance. Decoding has to happen before rendering.
 */
package unnamed;

import java.util.Random;

import net.runelite.rs.api.RSInstrument;

/**
 * Instances hold only decoded parameters; all sample data and per-render voice state live in the
 * static arrays below.
 */
public class SynthInstrument implements RSInstrument
{

	/**
	 * Lookup tables indexed by a phase masked to 0..32767, built once in the static initializer.
	 */
	static int[] noiseTable;
	static int[] sineTable;
	/**
	 * Output of every render for every instance; its 220500 entries are the upper limit for the
	 * length a render is given.
	 */
	static int[] sampleBuffer;
	/**
	 * Per-render voice state, indexed 0..4 like voiceVolumes. Render setup refreshes only voices
	 * with nonzero volume, and the sample loops skip the same voices, so stale entries for silent
	 * voices are never read.
	 */
	static int[] voicePhases;
	static int[] voiceOffsets;
	static int[] voiceScales;
	static int[] voicePitchSteps;
	static int[] voiceBaseSteps;
	/**
	 * Its per-sample output scales each voice's phase step, its attackTime and phase fields bound
	 * that step, and its startDelay selects the voice waveform passed to waveform.
	 */
	SoundEnvelope pitchEnvelope;
	/**
	 * Its per-sample output is the base amplitude shared by all voices, before tremolo and the
	 * per-voice scale.
	 */
	SoundEnvelope volumeEnvelope;
	/**
	 * The vibrato pair is set together by decode or left null together; render tests only
	 * vibratoEnvelope, which supplies the rate and the waveform form, while vibratoLfo supplies
	 * the depth.
	 */
	SoundEnvelope vibratoEnvelope;
	SoundEnvelope vibratoLfo;
	/**
	 * Same pairing as vibrato: tremoloEnvelope gives the rate and form, tremoloLfo the depth
	 * applied to volume.
	 */
	SoundEnvelope tremoloEnvelope;
	SoundEnvelope tremoloLfo;
	/**
	 * gateEnvelope's output sets how long the sound stays muted and gateLfo's how long it stays
	 * open, both scaled between gateEnvelope's attackTime and phase.
	 */
	SoundEnvelope gateEnvelope;
	SoundEnvelope gateLfo;
	/**
	 * Voice arrays of five entries; a volume of 0 turns that voice off in every render loop.
	 */
	int[] voiceVolumes;
	int[] voiceDetunes;
	int[] voiceDelays;
	/**
	 * reverbDelay is in envelope time units and becomes a sample count through samplesPerUnit;
	 * reverbMix is the percentage of the delayed sample added back.
	 */
	int reverbDelay;
	int reverbMix;
	int duration;
	int offset;
	/**
	 * The filter's coefficients are recomputed from filterEnvelope's output every 128 samples
	 * during rendering.
	 */
	AudioFilter filter;
	SoundEnvelope filterEnvelope;
	static
	{
		noiseTable = new int[32768];
		// The fixed seed makes java.util.Random yield the same sequence on every run, so the noise
		// table is identical each time.
		Random random = new Random(0L);
		for (int i = 0; i < 32768; ++i)
		{
			// (nextInt() & 2) is 0 or 2, so every entry ends up as −1 or +1.
			noiseTable[i] = (random.nextInt() & 2) - 1;
		}
		sineTable = new int[32768];
		for (int i = 0; i < 32768; ++i)
		{
			// Entries lie in −16384..16384, which is why waveform shifts the product right by 14.
			sineTable[i] = (int)(Math.sin((double)i / 5215.1903) * 16384.0);
		}
		// The five-entry arrays match the five voice slots the render loops iterate over.
		sampleBuffer = new int[220500];
		voicePhases = new int[5];
		voiceOffsets = new int[5];
		voiceScales = new int[5];
		voicePitchSteps = new int[5];
		voiceBaseSteps = new int[5];
	}


	/**
	 * Fills sampleBuffer[0..length) and returns the shared buffer, which stays valid only until
	 * the next render. The instance must be decoded first: with rate 10 or more, a fresh instance
	 * has a null pitchEnvelope and filter. The stages run in a fixed order (voices, gate, echo,
	 * filter, clamp), and each later stage works in place on the output of the earlier ones, so
	 * changing that order changes the sound.
	 */
	final int[] renderSamples(final int length, final int rate)
	{
		// Only the first length entries are cleared, so entries past length keep data from earlier
		// renders and callers should read just the prefix.
		ArrayUtil.clear(sampleBuffer, 0, length);
		// Rates below 10 yield silence, returning the cleared prefix without touching any
		// envelope.
		if (rate < 10)
		{
			return sampleBuffer;
		}
		// samplesPerUnit is samples per envelope time unit. For example, length 22050 and rate 1000 give samplesPerUnit =
		// 22.05, which then scales every delay and step below.
		final double samplesPerUnit = length / (rate + 0.0);
		// Every envelope used below is reset before stepping, so a render depends only on the
		// decoded parameters and not on earlier renders.
		this.pitchEnvelope.resetPosition();
		this.volumeEnvelope.resetPosition();
		// With no vibrato pair these stay 0 and the vibrato block is skipped, leaving pitch
		// unchanged.
		int vibratoStepRange = 0;
		int vibratoBaseStep = 0;
		int vibratoPhase = 0;
		if (this.vibratoEnvelope != null)
		{
			this.vibratoEnvelope.resetPosition();
			this.vibratoLfo.resetPosition();
			// 32.768 is 32768 / 1000, so an envelope value of f advances the 32768-unit phase
			// cycle f times per 1000·samplesPerUnit samples. The span between attackTime and phase is blended
			// by the envelope output in the loop.
			vibratoStepRange = (int)((this.vibratoEnvelope.phase - this.vibratoEnvelope.attackTime) * 32.768 / samplesPerUnit);
			vibratoBaseStep = (int)(this.vibratoEnvelope.attackTime * 32.768 / samplesPerUnit);
		}
		int tremoloStepRange = 0;
		int tremoloBaseStep = 0;
		int tremoloPhase = 0;
		if (this.tremoloEnvelope != null)
		{
			this.tremoloEnvelope.resetPosition();
			this.tremoloLfo.resetPosition();
			tremoloStepRange = (int)((this.tremoloEnvelope.phase - this.tremoloEnvelope.attackTime) * 32.768 / samplesPerUnit);
			tremoloBaseStep = (int)(this.tremoloEnvelope.attackTime * 32.768 / samplesPerUnit);
		}
		// Setup for the voices that will sound: each starts at phase 0, and its delay, amplitude
		// scale and step bounds are precomputed once rather than per sample.
		for (int i = 0; i < 5; ++i)
		{
			if (this.voiceVolumes[i] != 0)
			{
				SynthInstrument.voicePhases[i] = 0;
				// This is the voice's start delay converted to samples. For example, a delay of
				// 100 with samplesPerUnit = 22.05 starts the voice at sample 2205.
				SynthInstrument.voiceOffsets[i] = (int)(this.voiceDelays[i] * samplesPerUnit);
				// Volume is a percentage mapped onto a 2^14 scale, so 100 gives 16384 and 50 gives
				// 8192.
				SynthInstrument.voiceScales[i] = (this.voiceVolumes[i] << 14) / 100;
				// The pitch step range is multiplied by a constant greater than 1 raised to the
				// detune; detune 0 leaves it unchanged, positive values raise it and negative
				// values lower it.
				SynthInstrument.voicePitchSteps[i] = (int)((this.pitchEnvelope.phase - this.pitchEnvelope.attackTime) * 32.768 * Math.pow(1.0057929410678534, this.voiceDetunes[i]) / samplesPerUnit);
				// The base step does not depend on detune, so detune only changes the part that
				// the pitch envelope blends in.
				SynthInstrument.voiceBaseSteps[i] = (int)(this.pitchEnvelope.attackTime * 32.768 / samplesPerUnit);
			}
		}
		// Each envelope's nextSample runs exactly once per sample index, even when no voice writes
		// there, so all envelopes stay in step with i.
		for (int i = 0; i < length; ++i)
		{
			int pitch = this.pitchEnvelope.nextSample(length);
			int volume = this.volumeEnvelope.nextSample(length);
			if (this.vibratoEnvelope != null)
			{
				final int vibratoRate = this.vibratoEnvelope.nextSample(length);
				final int vibratoDepth = this.vibratoLfo.nextSample(length);
				// Half the vibrato waveform is added to the pitch envelope output before it scales
				// the voice steps, so vibrato bends every voice together.
				pitch += this.waveform(vibratoPhase, vibratoDepth, this.vibratoEnvelope.startDelay) >> 1;
				// The `>> 16` treats the envelope output as a 16-bit fraction that blends the rate
				// from vibratoBaseStep toward vibratoBaseStep + vibratoStepRange.
				vibratoPhase += (vibratoRate * vibratoStepRange >> 16) + vibratoBaseStep;
			}
			if (this.tremoloEnvelope != null)
			{
				final int tremoloRate = this.tremoloEnvelope.nextSample(length);
				final int tremoloDepth = this.tremoloLfo.nextSample(length);
				// The waveform shifts a unity gain of 32768: an output of 0 leaves volume as is,
				// and an output of 16384 gives (8192 + 32768) >> 15, so volume is multiplied by
				// 1.25.
				volume = volume * ((this.waveform(tremoloPhase, tremoloDepth, this.tremoloEnvelope.startDelay) >> 1) + 32768) >> 15;
				tremoloPhase += (tremoloRate * tremoloStepRange >> 16) + tremoloBaseStep;
			}
			for (int j = 0; j < 5; ++j)
			{
				if (this.voiceVolumes[j] != 0)
				{
					// A delayed voice uses the envelope values of sample i but writes them at i +
					// offset, so it replays the same note shifted later; with offset 2205, sample
					// 0's values land at 2205.
					final int position = i + SynthInstrument.voiceOffsets[j];
					// A voice's phase advances only while it writes, and whatever would fall past
					// length is dropped.
					if (position < length)
					{
						final int[] sampleBuffer = SynthInstrument.sampleBuffer;
						final int index = position;
						// Amplitude is volume times scale over 2^15; volume 32768 with voice
						// volume 100 (scale 16384) gives an amplitude of 16384.
						sampleBuffer[index] += this.waveform(SynthInstrument.voicePhases[j], volume * SynthInstrument.voiceScales[j] >> 15, this.pitchEnvelope.startDelay);
						final int[] voicePhases = SynthInstrument.voicePhases;
						final int voice = j;
						voicePhases[voice] += (pitch * SynthInstrument.voicePitchSteps[j] >> 16) + SynthInstrument.voiceBaseSteps[j];
					}
				}
			}
		}
		// Gating alternates muted and open spans, zeroing the muted samples; open samples keep the
		// voice output.
		if (this.gateEnvelope != null)
		{
			this.gateEnvelope.resetPosition();
			this.gateLfo.resetPosition();
			int elapsed = 0;
			// Starting muted means the sound is silent until the first threshold is reached.
			boolean muted = true;
			for (int i = 0; i < length; ++i)
			{
				final int mutedSpan = this.gateEnvelope.nextSample(length);
				final int openSpan = this.gateLfo.nextSample(length);
				int threshold;
				if (muted)
				{
					// The threshold is attackTime plus a fraction span/256 of the range up to
					// phase. With attackTime 1000, phase 2000 and span 128, it is 1500; elapsed
					// reaches 1536 at i = 5, so samples 0–4 are zeroed and i = 5 is open.
					threshold = this.gateEnvelope.attackTime + ((this.gateEnvelope.phase - this.gateEnvelope.attackTime) * mutedSpan >> 8);
				}
				else
				{
					threshold = this.gateEnvelope.attackTime + ((this.gateEnvelope.phase - this.gateEnvelope.attackTime) * openSpan >> 8);
				}
				elapsed += 256;
				if (elapsed >= threshold)
				{
					// Resetting elapsed starts the next span's count from zero, and that span is
					// then measured against the other envelope's threshold.
					elapsed = 0;
					muted = !muted;
				}
				if (muted)
				{
					SynthInstrument.sampleBuffer[i] = 0;
				}
			}
		}
		// Both values must be positive, so the constructor's defaults (delay 0, mix 100) add no
		// echo.
		if (this.reverbDelay > 0 && this.reverbMix > 0)
		{
			// For example, reverbDelay 10 with samplesPerUnit 22.05 gives 220 samples; any
			// fraction is truncated.
			final int delay = (int)(this.reverbDelay * samplesPerUnit);
			for (int i = delay; i < length; ++i)
			{
				final int[] sampleBuffer2 = SynthInstrument.sampleBuffer;
				final int index = i;
				// The loop runs forward in place, so sample i − delay already contains its own
				// echo. With mix 50, sample 0 returns at 50% after one delay and at 25% after two.
				sampleBuffer2[index] += SynthInstrument.sampleBuffer[i - delay] * this.reverbMix / 100;
			}
		}
		if (this.filter.stageCounts[0] > 0 || this.filter.stageCounts[1] > 0)
		{
			// filter in blocks of 128 samples, recomputing the coefficients between blocks
			this.filterEnvelope.resetPosition();
			// filterEnvelope is stepped length + 1 times in all, once here and once per output
			// sample, matching the count it is given.
			int filterPhase = this.filterEnvelope.nextSample(length + 1);
			// The envelope value divided by 65536 is passed as a fraction, for example 32768 gives
			// 0.5. The returned counts are how many entries of fixedCoefficients[0] (feed-forward)
			// and [1] (feedback) the loops below read.
			int filterLength = this.filter.computeCoefficients(0, filterPhase / 65536.0f);
			int filterLength2 = this.filter.computeCoefficients(1, filterPhase / 65536.0f);
			// When the buffer is shorter than both coefficient counts together, filtering is
			// skipped and the echoed samples are only clamped.
			if (length >= filterLength + filterLength2)
			{
				int i = 0;
				// The first filterLength2 outputs lack a full feedback history and are computed
				// separately.
				int warmupEnd = filterLength2;
				if (warmupEnd > length - filterLength)
				{
					warmupEnd = length - filterLength;
				}
				while (i < warmupEnd)
				{
					// Output i reads inputs at i..i + filterLength, all at or after i and so not
					// yet overwritten, while feedback reads outputs before i that are already
					// written. That is what lets the filter run in one buffer, and it also shifts
					// the output filterLength samples earlier.
					int sum = (int)((long)SynthInstrument.sampleBuffer[i + filterLength] * AudioFilter.gainFixed >> 16);
					for (int j = 0; j < filterLength; ++j)
					{
						sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j] * AudioFilter.fixedCoefficients[0][j] >> 16);
					}
					// Limiting j to i keeps i − 1 − j at 0 or above: i = 0 uses no feedback, i = 2
					// uses outputs 1 and 0.
					for (int j = 0; j < i; ++j)
					{
						sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - j] * AudioFilter.fixedCoefficients[1][j] >> 16);
					}
					SynthInstrument.sampleBuffer[i] = sum;
					// Only the last filterPhase before a block boundary matters, and it is used
					// when the coefficients are recomputed.
					filterPhase = this.filterEnvelope.nextSample(length + 1);
					++i;
				}
				// blockEnd marks the end of the current 128-sample block. It is clamped so that `i +
				// filterLength` never passes the buffer end.
				int blockEnd = 128;
				while (true)
				{
					if (blockEnd > length - filterLength)
					{
						blockEnd = length - filterLength;
					}
					while (i < blockEnd)
					{
						int sum = (int)((long)SynthInstrument.sampleBuffer[i + filterLength] * AudioFilter.gainFixed >> 16);
						for (int j = 0; j < filterLength; ++j)
						{
							sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j] * AudioFilter.fixedCoefficients[0][j] >> 16);
						}
						for (int j = 0; j < filterLength2; ++j)
						{
							sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - j] * AudioFilter.fixedCoefficients[1][j] >> 16);
						}
						SynthInstrument.sampleBuffer[i] = sum;
						filterPhase = this.filterEnvelope.nextSample(length + 1);
						++i;
					}
					// Stops once the read-ahead index i + filterLength would reach length; the
					// tail loop handles the remaining samples.
					if (i >= length - filterLength)
					{
						break;
					}
					// New coefficient counts take effect from index i, and the clamp at the top of
					// the loop uses the new filterLength.
					filterLength = this.filter.computeCoefficients(0, filterPhase / 65536.0f);
					filterLength2 = this.filter.computeCoefficients(1, filterPhase / 65536.0f);
					blockEnd += 128;
				}
				// For the last filterLength samples there is no sample at i + filterLength, so the
				// gain term is dropped and only the in-range inputs are summed.
				while (i < length)
				{
					int sum = 0;
					// j2 starts where the read index i + filterLength − 1 − j2 equals length − 1.
					// For example, with length 1000, filterLength 4 and i = 998, j2 runs 2..3 and
					// reads 999 and 998. The start is never negative because the block loop exits
					// only when i ≥ length − filterLength.
					for (int j2 = i + filterLength - length; j2 < filterLength; ++j2)
					{
						sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j2] * AudioFilter.fixedCoefficients[0][j2] >> 16);
					}
					for (int k = 0; k < filterLength2; ++k)
					{
						sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - k] * AudioFilter.fixedCoefficients[1][k] >> 16);
					}
					SynthInstrument.sampleBuffer[i] = sum;
					this.filterEnvelope.nextSample(length + 1);
					++i;
				}
			}
		}
		// Voices, echo and filter gain can exceed the 16-bit range, so each sample is clamped.
		for (int k = 0; k < length; ++k)
		{
			if (SynthInstrument.sampleBuffer[k] < -32768)
			{
				SynthInstrument.sampleBuffer[k] = -32768;
			}
			if (SynthInstrument.sampleBuffer[k] > 32767)
			{
				SynthInstrument.sampleBuffer[k] = 32767;
			}
		}
		return SynthInstrument.sampleBuffer;
	}

	// form 1 = square, 2 = sine, 3 = saw, 4 = noise
	final int waveform(final int phase, final int amplitude, final int form)
	{
		// The phase cycle is 32768 units and phase & 0x7FFF takes the position within it, so negative
		// or wrapped phases still land in range.
		if (form == 1)
		{
			// The output is +amplitude for the first half of the cycle and -amplitude for the second half.
			if ((phase & 0x7FFF) < 16384)
			{
				return amplitude;
			}
			return -amplitude;
		}
		else
		{
			if (form == 2)
			{
				// The table peaks at 16384 (2^14), so `>> 14` gives a peak of amplitude.
				return SynthInstrument.sineTable[phase & 0x7FFF] * amplitude >> 14;
			}
			if (form == 3)
			{
				// The ramp runs from -amplitude up to just under +amplitude across the cycle.
				return ((phase & 0x7FFF) * amplitude >> 14) - amplitude;
			}
			if (form == 4)
			{
				// Each noise value is held for 2607 phase units, so the noise changes at a rate
				// that follows the step. The output is exactly ±amplitude.
				return SynthInstrument.noiseTable[phase / 2607 & 0x7FFF] * amplitude;
			}
			return 0;
		}
	}

	/**
	 * Runs exactly the same steps as renderSamples, with the same shared buffers, the same
	 * preconditions and the same output, and is bound by the same length limit of 220500.
	 */
	final int[] renderSamplesB(final int length, final int rate)
	{
		ArrayUtil.clear(sampleBuffer, 0, length);
		// As in renderSamples, rates under 10 skip all envelope stepping and leave the cleared
		// prefix.
		if (rate < 10)
		{
			return sampleBuffer;
		}
		// A larger samplesPerUnit means more samples per envelope unit, so every phase step
		// shrinks and every delay grows in proportion.
		final double samplesPerUnit = length / (rate + 0.0);
		this.pitchEnvelope.resetPosition();
		this.volumeEnvelope.resetPosition();
		int vibratoStepRange = 0;
		int vibratoBaseStep = 0;
		int vibratoPhase = 0;
		if (this.vibratoEnvelope != null)
		{
			this.vibratoEnvelope.resetPosition();
			this.vibratoLfo.resetPosition();
			vibratoStepRange = (int)((this.vibratoEnvelope.phase - this.vibratoEnvelope.attackTime) * 32.768 / samplesPerUnit);
			vibratoBaseStep = (int)(this.vibratoEnvelope.attackTime * 32.768 / samplesPerUnit);
		}
		int tremoloStepRange = 0;
		int tremoloBaseStep = 0;
		int tremoloPhase = 0;
		if (this.tremoloEnvelope != null)
		{
			this.tremoloEnvelope.resetPosition();
			this.tremoloLfo.resetPosition();
			tremoloStepRange = (int)((this.tremoloEnvelope.phase - this.tremoloEnvelope.attackTime) * 32.768 / samplesPerUnit);
			tremoloBaseStep = (int)(this.tremoloEnvelope.attackTime * 32.768 / samplesPerUnit);
		}
		// Voices whose volume is 0 keep stale scratch values, which the per-sample loop never
		// reads because it applies the same volume test.
		for (int i = 0; i < 5; ++i)
		{
			if (this.voiceVolumes[i] != 0)
			{
				SynthInstrument.voicePhases[i] = 0;
				SynthInstrument.voiceOffsets[i] = (int)(this.voiceDelays[i] * samplesPerUnit);
				SynthInstrument.voiceScales[i] = (this.voiceVolumes[i] << 14) / 100;
				SynthInstrument.voicePitchSteps[i] = (int)((this.pitchEnvelope.phase - this.pitchEnvelope.attackTime) * 32.768 * Math.pow(1.0057929410678534, this.voiceDetunes[i]) / samplesPerUnit);
				SynthInstrument.voiceBaseSteps[i] = (int)(this.pitchEnvelope.attackTime * 32.768 / samplesPerUnit);
			}
		}
		for (int i = 0; i < length; ++i)
		{
			int pitch = this.pitchEnvelope.nextSample(length);
			int volume = this.volumeEnvelope.nextSample(length);
			if (this.vibratoEnvelope != null)
			{
				final int vibratoRate = this.vibratoEnvelope.nextSample(length);
				final int vibratoDepth = this.vibratoLfo.nextSample(length);
				pitch += this.waveform(vibratoPhase, vibratoDepth, this.vibratoEnvelope.startDelay) >> 1;
				vibratoPhase += (vibratoRate * vibratoStepRange >> 16) + vibratoBaseStep;
			}
			if (this.tremoloEnvelope != null)
			{
				final int tremoloRate = this.tremoloEnvelope.nextSample(length);
				final int tremoloDepth = this.tremoloLfo.nextSample(length);
				volume = volume * ((this.waveform(tremoloPhase, tremoloDepth, this.tremoloEnvelope.startDelay) >> 1) + 32768) >> 15;
				tremoloPhase += (tremoloRate * tremoloStepRange >> 16) + tremoloBaseStep;
			}
			// Voices are summed into one sample without scaling, so several loud voices can exceed
			// the 16-bit range until the final clamp.
			for (int j = 0; j < 5; ++j)
			{
				if (this.voiceVolumes[j] != 0)
				{
					final int position = i + SynthInstrument.voiceOffsets[j];
					if (position < length)
					{
						final int[] sampleBuffer = SynthInstrument.sampleBuffer;
						final int index = position;
						sampleBuffer[index] += this.waveform(SynthInstrument.voicePhases[j], volume * SynthInstrument.voiceScales[j] >> 15, this.pitchEnvelope.startDelay);
						final int[] voicePhases = SynthInstrument.voicePhases;
						final int voice = j;
						voicePhases[voice] += (pitch * SynthInstrument.voicePitchSteps[j] >> 16) + SynthInstrument.voiceBaseSteps[j];
					}
				}
			}
		}
		if (this.gateEnvelope != null)
		{
			this.gateEnvelope.resetPosition();
			this.gateLfo.resetPosition();
			int elapsed = 0;
			boolean muted = true;
			// The gate loop steps gateEnvelope and gateLfo once per sample whether muted or open;
			// only one of the two spans is used at a time.
			for (int i = 0; i < length; ++i)
			{
				final int mutedSpan = this.gateEnvelope.nextSample(length);
				final int openSpan = this.gateLfo.nextSample(length);
				int threshold;
				if (muted)
				{
					threshold = this.gateEnvelope.attackTime + ((this.gateEnvelope.phase - this.gateEnvelope.attackTime) * mutedSpan >> 8);
				}
				else
				{
					threshold = this.gateEnvelope.attackTime + ((this.gateEnvelope.phase - this.gateEnvelope.attackTime) * openSpan >> 8);
				}
				elapsed += 256;
				if (elapsed >= threshold)
				{
					elapsed = 0;
					muted = !muted;
				}
				if (muted)
				{
					SynthInstrument.sampleBuffer[i] = 0;
				}
			}
		}
		if (this.reverbDelay > 0 && this.reverbMix > 0)
		{
			final int delay = (int)(this.reverbDelay * samplesPerUnit);
			// Starting at delay keeps i − delay at 0 or above; samples before delay receive no
			// echo.
			for (int i = delay; i < length; ++i)
			{
				final int[] sampleBuffer2 = SynthInstrument.sampleBuffer;
				final int index = i;
				sampleBuffer2[index] += SynthInstrument.sampleBuffer[i - delay] * this.reverbMix / 100;
			}
		}
		if (this.filter.stageCounts[0] > 0 || this.filter.stageCounts[1] > 0)
		{
			// filter in blocks of 128 samples, recomputing the coefficients between blocks
			this.filterEnvelope.resetPosition();
			int filterPhase = this.filterEnvelope.nextSample(length + 1);
			int filterLength = this.filter.computeCoefficients(0, filterPhase / 65536.0f);
			int filterLength2 = this.filter.computeCoefficients(1, filterPhase / 65536.0f);
			// Leaves the buffer unfiltered when the coefficient counts do not fit in length.
			if (length >= filterLength + filterLength2)
			{
				int i = 0;
				int warmupEnd = filterLength2;
				if (warmupEnd > length - filterLength)
				{
					warmupEnd = length - filterLength;
				}
				while (i < warmupEnd)
				{
					int sum = (int)((long)SynthInstrument.sampleBuffer[i + filterLength] * AudioFilter.gainFixed >> 16);
					for (int j = 0; j < filterLength; ++j)
					{
						sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j] * AudioFilter.fixedCoefficients[0][j] >> 16);
					}
					for (int j = 0; j < i; ++j)
					{
						sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - j] * AudioFilter.fixedCoefficients[1][j] >> 16);
					}
					SynthInstrument.sampleBuffer[i] = sum;
					filterPhase = this.filterEnvelope.nextSample(length + 1);
					++i;
				}
				int blockEnd = 128;
				while (true)
				{
					if (blockEnd > length - filterLength)
					{
						blockEnd = length - filterLength;
					}
					// Each pass fills up to 128 indices with one coefficient set, a new set being
					// computed only between blocks.
					while (i < blockEnd)
					{
						int sum = (int)((long)SynthInstrument.sampleBuffer[i + filterLength] * AudioFilter.gainFixed >> 16);
						for (int j = 0; j < filterLength; ++j)
						{
							sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j] * AudioFilter.fixedCoefficients[0][j] >> 16);
						}
						for (int j = 0; j < filterLength2; ++j)
						{
							sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - j] * AudioFilter.fixedCoefficients[1][j] >> 16);
						}
						SynthInstrument.sampleBuffer[i] = sum;
						filterPhase = this.filterEnvelope.nextSample(length + 1);
						++i;
					}
					if (i >= length - filterLength)
					{
						break;
					}
					filterLength = this.filter.computeCoefficients(0, filterPhase / 65536.0f);
					filterLength2 = this.filter.computeCoefficients(1, filterPhase / 65536.0f);
					blockEnd += 128;
				}
				// The tail still subtracts the full feedback history; only the feed-forward part
				// is cut off at the buffer end.
				while (i < length)
				{
					int sum = 0;
					for (int j2 = i + filterLength - length; j2 < filterLength; ++j2)
					{
						sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j2] * AudioFilter.fixedCoefficients[0][j2] >> 16);
					}
					for (int k = 0; k < filterLength2; ++k)
					{
						sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - k] * AudioFilter.fixedCoefficients[1][k] >> 16);
					}
					SynthInstrument.sampleBuffer[i] = sum;
					this.filterEnvelope.nextSample(length + 1);
					++i;
				}
			}
		}
		// After clamping, each of the first length entries lies in −32768..32767.
		for (int k = 0; k < length; ++k)
		{
			if (SynthInstrument.sampleBuffer[k] < -32768)
			{
				SynthInstrument.sampleBuffer[k] = -32768;
			}
			if (SynthInstrument.sampleBuffer[k] > 32767)
			{
				SynthInstrument.sampleBuffer[k] = 32767;
			}
		}
		return SynthInstrument.sampleBuffer;
	}

	/**
	 * Identical in behavior to renderSamples, and like it, it writes into and returns the static
	 * buffer shared with every other instance.
	 */
	final int[] renderSamplesC(final int length, final int rate)
	{
		ArrayUtil.clear(sampleBuffer, 0, length);
		if (rate < 10)
		{
			return sampleBuffer;
		}
		// For example, length 11025 and rate 500 give samplesPerUnit 22.05, the same as 22050 and
		// 1000, so the pitch is the same.
		final double samplesPerUnit = length / (rate + 0.0);
		this.pitchEnvelope.resetPosition();
		this.volumeEnvelope.resetPosition();
		int vibratoStepRange = 0;
		int vibratoBaseStep = 0;
		int vibratoPhase = 0;
		if (this.vibratoEnvelope != null)
		{
			this.vibratoEnvelope.resetPosition();
			this.vibratoLfo.resetPosition();
			vibratoStepRange = (int)((this.vibratoEnvelope.phase - this.vibratoEnvelope.attackTime) * 32.768 / samplesPerUnit);
			vibratoBaseStep = (int)(this.vibratoEnvelope.attackTime * 32.768 / samplesPerUnit);
		}
		int tremoloStepRange = 0;
		int tremoloBaseStep = 0;
		int tremoloPhase = 0;
		if (this.tremoloEnvelope != null)
		{
			this.tremoloEnvelope.resetPosition();
			this.tremoloLfo.resetPosition();
			tremoloStepRange = (int)((this.tremoloEnvelope.phase - this.tremoloEnvelope.attackTime) * 32.768 / samplesPerUnit);
			tremoloBaseStep = (int)(this.tremoloEnvelope.attackTime * 32.768 / samplesPerUnit);
		}
		for (int i = 0; i < 5; ++i)
		{
			if (this.voiceVolumes[i] != 0)
			{
				SynthInstrument.voicePhases[i] = 0;
				SynthInstrument.voiceOffsets[i] = (int)(this.voiceDelays[i] * samplesPerUnit);
				SynthInstrument.voiceScales[i] = (this.voiceVolumes[i] << 14) / 100;
				SynthInstrument.voicePitchSteps[i] = (int)((this.pitchEnvelope.phase - this.pitchEnvelope.attackTime) * 32.768 * Math.pow(1.0057929410678534, this.voiceDetunes[i]) / samplesPerUnit);
				SynthInstrument.voiceBaseSteps[i] = (int)(this.pitchEnvelope.attackTime * 32.768 / samplesPerUnit);
			}
		}
		// Per sample, pitch and volume are adjusted by vibrato and tremolo first, then applied to
		// every active voice.
		for (int i = 0; i < length; ++i)
		{
			int pitch = this.pitchEnvelope.nextSample(length);
			int volume = this.volumeEnvelope.nextSample(length);
			if (this.vibratoEnvelope != null)
			{
				final int vibratoRate = this.vibratoEnvelope.nextSample(length);
				final int vibratoDepth = this.vibratoLfo.nextSample(length);
				pitch += this.waveform(vibratoPhase, vibratoDepth, this.vibratoEnvelope.startDelay) >> 1;
				vibratoPhase += (vibratoRate * vibratoStepRange >> 16) + vibratoBaseStep;
			}
			if (this.tremoloEnvelope != null)
			{
				final int tremoloRate = this.tremoloEnvelope.nextSample(length);
				final int tremoloDepth = this.tremoloLfo.nextSample(length);
				volume = volume * ((this.waveform(tremoloPhase, tremoloDepth, this.tremoloEnvelope.startDelay) >> 1) + 32768) >> 15;
				tremoloPhase += (tremoloRate * tremoloStepRange >> 16) + tremoloBaseStep;
			}
			for (int j = 0; j < 5; ++j)
			{
				if (this.voiceVolumes[j] != 0)
				{
					final int position = i + SynthInstrument.voiceOffsets[j];
					if (position < length)
					{
						final int[] sampleBuffer = SynthInstrument.sampleBuffer;
						final int index = position;
						sampleBuffer[index] += this.waveform(SynthInstrument.voicePhases[j], volume * SynthInstrument.voiceScales[j] >> 15, this.pitchEnvelope.startDelay);
						final int[] voicePhases = SynthInstrument.voicePhases;
						final int voice = j;
						voicePhases[voice] += (pitch * SynthInstrument.voicePitchSteps[j] >> 16) + SynthInstrument.voiceBaseSteps[j];
					}
				}
			}
		}
		if (this.gateEnvelope != null)
		{
			this.gateEnvelope.resetPosition();
			this.gateLfo.resetPosition();
			int elapsed = 0;
			boolean muted = true;
			// A threshold at or below 256 toggles the state on the very next sample, giving
			// one-sample spans.
			for (int i = 0; i < length; ++i)
			{
				final int mutedSpan = this.gateEnvelope.nextSample(length);
				final int openSpan = this.gateLfo.nextSample(length);
				int threshold;
				if (muted)
				{
					threshold = this.gateEnvelope.attackTime + ((this.gateEnvelope.phase - this.gateEnvelope.attackTime) * mutedSpan >> 8);
				}
				else
				{
					threshold = this.gateEnvelope.attackTime + ((this.gateEnvelope.phase - this.gateEnvelope.attackTime) * openSpan >> 8);
				}
				elapsed += 256;
				if (elapsed >= threshold)
				{
					elapsed = 0;
					muted = !muted;
				}
				if (muted)
				{
					SynthInstrument.sampleBuffer[i] = 0;
				}
			}
		}
		if (this.reverbDelay > 0 && this.reverbMix > 0)
		{
			final int delay = (int)(this.reverbDelay * samplesPerUnit);
			for (int i = delay; i < length; ++i)
			{
				final int[] sampleBuffer2 = SynthInstrument.sampleBuffer;
				final int index = i;
				sampleBuffer2[index] += SynthInstrument.sampleBuffer[i - delay] * this.reverbMix / 100;
			}
		}
		// Filtering is skipped when both stage counts are 0 or negative.
		if (this.filter.stageCounts[0] > 0 || this.filter.stageCounts[1] > 0)
		{
			// filter in blocks of 128 samples, recomputing the coefficients between blocks
			this.filterEnvelope.resetPosition();
			int filterPhase = this.filterEnvelope.nextSample(length + 1);
			int filterLength = this.filter.computeCoefficients(0, filterPhase / 65536.0f);
			int filterLength2 = this.filter.computeCoefficients(1, filterPhase / 65536.0f);
			if (length >= filterLength + filterLength2)
			{
				int i = 0;
				int warmupEnd = filterLength2;
				if (warmupEnd > length - filterLength)
				{
					warmupEnd = length - filterLength;
				}
				while (i < warmupEnd)
				{
					int sum = (int)((long)SynthInstrument.sampleBuffer[i + filterLength] * AudioFilter.gainFixed >> 16);
					for (int j = 0; j < filterLength; ++j)
					{
						sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j] * AudioFilter.fixedCoefficients[0][j] >> 16);
					}
					for (int j = 0; j < i; ++j)
					{
						sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - j] * AudioFilter.fixedCoefficients[1][j] >> 16);
					}
					SynthInstrument.sampleBuffer[i] = sum;
					filterPhase = this.filterEnvelope.nextSample(length + 1);
					++i;
				}
				int blockEnd = 128;
				while (true)
				{
					if (blockEnd > length - filterLength)
					{
						blockEnd = length - filterLength;
					}
					while (i < blockEnd)
					{
						int sum = (int)((long)SynthInstrument.sampleBuffer[i + filterLength] * AudioFilter.gainFixed >> 16);
						for (int j = 0; j < filterLength; ++j)
						{
							sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j] * AudioFilter.fixedCoefficients[0][j] >> 16);
						}
						for (int j = 0; j < filterLength2; ++j)
						{
							sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - j] * AudioFilter.fixedCoefficients[1][j] >> 16);
						}
						SynthInstrument.sampleBuffer[i] = sum;
						filterPhase = this.filterEnvelope.nextSample(length + 1);
						++i;
					}
					if (i >= length - filterLength)
					{
						break;
					}
					filterLength = this.filter.computeCoefficients(0, filterPhase / 65536.0f);
					filterLength2 = this.filter.computeCoefficients(1, filterPhase / 65536.0f);
					blockEnd += 128;
				}
				// The last filterLength outputs are computed after the block loop, using the final
				// coefficient set.
				while (i < length)
				{
					int sum = 0;
					for (int j2 = i + filterLength - length; j2 < filterLength; ++j2)
					{
						sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j2] * AudioFilter.fixedCoefficients[0][j2] >> 16);
					}
					for (int k = 0; k < filterLength2; ++k)
					{
						sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - k] * AudioFilter.fixedCoefficients[1][k] >> 16);
					}
					SynthInstrument.sampleBuffer[i] = sum;
					this.filterEnvelope.nextSample(length + 1);
					++i;
				}
			}
		}
		// The clamp is applied to the first length entries only.
		for (int k = 0; k < length; ++k)
		{
			if (SynthInstrument.sampleBuffer[k] < -32768)
			{
				SynthInstrument.sampleBuffer[k] = -32768;
			}
			if (SynthInstrument.sampleBuffer[k] > 32767)
			{
				SynthInstrument.sampleBuffer[k] = 32767;
			}
		}
		return SynthInstrument.sampleBuffer;
	}

	/**
	 * Same result as waveform. For example, form 3 at phase 8192 with amplitude 100 gives
	 * (8192·100 >> 14) − 100 = −50.
	 */
	final int waveformB(final int phase, final int amplitude, final int form)
	{
		if (form == 1)
		{
			// Phase 16384 is the first value of the negative half, so the square wave at phase
			// 16384 returns −amplitude.
			if ((phase & 0x7FFF) < 16384)
			{
				return amplitude;
			}
			return -amplitude;
		}
		else
		{
			if (form == 2)
			{
				return SynthInstrument.sineTable[phase & 0x7FFF] * amplitude >> 14;
			}
			if (form == 3)
			{
				return ((phase & 0x7FFF) * amplitude >> 14) - amplitude;
			}
			if (form == 4)
			{
				return SynthInstrument.noiseTable[phase / 2607 & 0x7FFF] * amplitude;
			}
			return 0;
		}
	}

	/**
	 * Reads the layout in this order: pitch and volume envelopes, three flagged optional envelope
	 * pairs for vibrato, tremolo and gate, voices up to a zero volume, echo delay and mix, two
	 * unsigned shorts, then the filter with its envelope. Envelope and voice fields are
	 * overwritten in place rather than cleared first.
	 */
	final void decodeInstrument(final Buffer buffer)
	{
		// The pitch and volume envelopes are always present, so render can use them without a null
		// test.
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readParamsB(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readParamsB(buffer);
		// a non-zero byte marks an optional envelope pair; step back so the envelope reads it again
		if (buffer.readUnsignedByte((byte)(-70)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readParamsB(buffer);
			this.vibratoLfo = new SoundEnvelope();
			this.vibratoLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-116)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readParamsB(buffer);
			this.tremoloLfo = new SoundEnvelope();
			this.tremoloLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-33)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readParamsB(buffer);
			this.gateLfo = new SoundEnvelope();
			this.gateLfo.readParamsB(buffer);
		}
		// A zero volume ends the voice list and is read only as the terminator; no detune or delay
		// follows it.
		for (int i = 0; i < 10; ++i)
		{
			final int volume = buffer.readShortSmart(-362364979);
			if (volume == 0)
			{
				break;
			}
			this.voiceVolumes[i] = volume;
			this.voiceDetunes[i] = buffer.readSignedSmart((byte)(-62));
			this.voiceDelays[i] = buffer.readShortSmart(-1041120104);
		}
		// The echo fields follow directly after the voice list, so a wrong voice count shifts
		// every later read.
		this.reverbDelay = buffer.readShortSmart(-2077313478);
		this.reverbMix = buffer.readShortSmart(-507326888);
		this.duration = buffer.readUnsignedShort((byte)(-25));
		this.offset = buffer.readUnsignedShort((byte)6);
		// readFilter fills both the filter and the filterEnvelope created just before, so each
		// decode replaces both together.
		this.filter = new AudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.readFilter(buffer, this.filterEnvelope);
	}

	/**
	 * Reads the same field layout in the same order as decodeInstrument, producing the same
	 * envelopes, voices, echo settings and filter.
	 */
	final void decodeInstrumentB(final Buffer buffer)
	{
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readParamsB(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readParamsB(buffer);
		// a non-zero byte marks an optional envelope pair; step back so the envelope reads it again
		if (buffer.readUnsignedByte((byte)(-55)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readParamsB(buffer);
			this.vibratoLfo = new SoundEnvelope();
			this.vibratoLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-31)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readParamsB(buffer);
			this.tremoloLfo = new SoundEnvelope();
			this.tremoloLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-96)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readParamsB(buffer);
			this.gateLfo = new SoundEnvelope();
			this.gateLfo.readParamsB(buffer);
		}
		// Each voice entry is a volume, a signed detune and a delay, read in that order.
		for (int i = 0; i < 10; ++i)
		{
			final int volume = buffer.readShortSmart(-1360208470);
			if (volume == 0)
			{
				break;
			}
			this.voiceVolumes[i] = volume;
			this.voiceDetunes[i] = buffer.readSignedSmart((byte)77);
			this.voiceDelays[i] = buffer.readShortSmart(-165543396);
		}
		this.reverbDelay = buffer.readShortSmart(-1198604490);
		this.reverbMix = buffer.readShortSmart(-870301612);
		this.duration = buffer.readUnsignedShort((byte)(-66));
		this.offset = buffer.readUnsignedShort((byte)(-15));
		this.filter = new AudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.readFilter(buffer, this.filterEnvelope);
	}

	/**
	 * Same stage order and arithmetic as renderSamples: voices, gate, echo, block-wise filter,
	 * then clamp.
	 */
	final int[] renderSamplesD(final int length, final int rate)
	{
		ArrayUtil.clear(sampleBuffer, 0, length);
		if (rate < 10)
		{
			return sampleBuffer;
		}
		// The ratio is computed in double so that fractional samples per unit survive until each
		// delay or step is truncated to int.
		final double samplesPerUnit = length / (rate + 0.0);
		this.pitchEnvelope.resetPosition();
		this.volumeEnvelope.resetPosition();
		int vibratoStepRange = 0;
		int vibratoBaseStep = 0;
		int vibratoPhase = 0;
		if (this.vibratoEnvelope != null)
		{
			this.vibratoEnvelope.resetPosition();
			this.vibratoLfo.resetPosition();
			vibratoStepRange = (int)((this.vibratoEnvelope.phase - this.vibratoEnvelope.attackTime) * 32.768 / samplesPerUnit);
			vibratoBaseStep = (int)(this.vibratoEnvelope.attackTime * 32.768 / samplesPerUnit);
		}
		int tremoloStepRange = 0;
		int tremoloBaseStep = 0;
		int tremoloPhase = 0;
		if (this.tremoloEnvelope != null)
		{
			this.tremoloEnvelope.resetPosition();
			this.tremoloLfo.resetPosition();
			tremoloStepRange = (int)((this.tremoloEnvelope.phase - this.tremoloEnvelope.attackTime) * 32.768 / samplesPerUnit);
			tremoloBaseStep = (int)(this.tremoloEnvelope.attackTime * 32.768 / samplesPerUnit);
		}
		for (int i = 0; i < 5; ++i)
		{
			if (this.voiceVolumes[i] != 0)
			{
				SynthInstrument.voicePhases[i] = 0;
				SynthInstrument.voiceOffsets[i] = (int)(this.voiceDelays[i] * samplesPerUnit);
				SynthInstrument.voiceScales[i] = (this.voiceVolumes[i] << 14) / 100;
				SynthInstrument.voicePitchSteps[i] = (int)((this.pitchEnvelope.phase - this.pitchEnvelope.attackTime) * 32.768 * Math.pow(1.0057929410678534, this.voiceDetunes[i]) / samplesPerUnit);
				SynthInstrument.voiceBaseSteps[i] = (int)(this.pitchEnvelope.attackTime * 32.768 / samplesPerUnit);
			}
		}
		// The pitch and volume envelopes are stepped once per index, in the same order every time.
		for (int i = 0; i < length; ++i)
		{
			int pitch = this.pitchEnvelope.nextSample(length);
			int volume = this.volumeEnvelope.nextSample(length);
			if (this.vibratoEnvelope != null)
			{
				final int vibratoRate = this.vibratoEnvelope.nextSample(length);
				final int vibratoDepth = this.vibratoLfo.nextSample(length);
				pitch += this.waveform(vibratoPhase, vibratoDepth, this.vibratoEnvelope.startDelay) >> 1;
				vibratoPhase += (vibratoRate * vibratoStepRange >> 16) + vibratoBaseStep;
			}
			if (this.tremoloEnvelope != null)
			{
				final int tremoloRate = this.tremoloEnvelope.nextSample(length);
				final int tremoloDepth = this.tremoloLfo.nextSample(length);
				volume = volume * ((this.waveform(tremoloPhase, tremoloDepth, this.tremoloEnvelope.startDelay) >> 1) + 32768) >> 15;
				tremoloPhase += (tremoloRate * tremoloStepRange >> 16) + tremoloBaseStep;
			}
			for (int j = 0; j < 5; ++j)
			{
				if (this.voiceVolumes[j] != 0)
				{
					final int position = i + SynthInstrument.voiceOffsets[j];
					if (position < length)
					{
						final int[] sampleBuffer = SynthInstrument.sampleBuffer;
						final int index = position;
						sampleBuffer[index] += this.waveform(SynthInstrument.voicePhases[j], volume * SynthInstrument.voiceScales[j] >> 15, this.pitchEnvelope.startDelay);
						final int[] voicePhases = SynthInstrument.voicePhases;
						final int voice = j;
						voicePhases[voice] += (pitch * SynthInstrument.voicePitchSteps[j] >> 16) + SynthInstrument.voiceBaseSteps[j];
					}
				}
			}
		}
		if (this.gateEnvelope != null)
		{
			this.gateEnvelope.resetPosition();
			this.gateLfo.resetPosition();
			int elapsed = 0;
			boolean muted = true;
			for (int i = 0; i < length; ++i)
			{
				final int mutedSpan = this.gateEnvelope.nextSample(length);
				final int openSpan = this.gateLfo.nextSample(length);
				int threshold;
				if (muted)
				{
					threshold = this.gateEnvelope.attackTime + ((this.gateEnvelope.phase - this.gateEnvelope.attackTime) * mutedSpan >> 8);
				}
				else
				{
					threshold = this.gateEnvelope.attackTime + ((this.gateEnvelope.phase - this.gateEnvelope.attackTime) * openSpan >> 8);
				}
				elapsed += 256;
				if (elapsed >= threshold)
				{
					elapsed = 0;
					muted = !muted;
				}
				if (muted)
				{
					SynthInstrument.sampleBuffer[i] = 0;
				}
			}
		}
		// Larger reverbMix values add more of the delayed sample; above 100, each echo is louder
		// than its source.
		if (this.reverbDelay > 0 && this.reverbMix > 0)
		{
			final int delay = (int)(this.reverbDelay * samplesPerUnit);
			for (int i = delay; i < length; ++i)
			{
				final int[] sampleBuffer2 = SynthInstrument.sampleBuffer;
				final int index = i;
				sampleBuffer2[index] += SynthInstrument.sampleBuffer[i - delay] * this.reverbMix / 100;
			}
		}
		// Coefficients depend on filterEnvelope, so the filter changes over the course of the
		// sound.
		if (this.filter.stageCounts[0] > 0 || this.filter.stageCounts[1] > 0)
		{
			// filter in blocks of 128 samples, recomputing the coefficients between blocks
			this.filterEnvelope.resetPosition();
			int filterPhase = this.filterEnvelope.nextSample(length + 1);
			int filterLength = this.filter.computeCoefficients(0, filterPhase / 65536.0f);
			int filterLength2 = this.filter.computeCoefficients(1, filterPhase / 65536.0f);
			if (length >= filterLength + filterLength2)
			{
				int i = 0;
				int warmupEnd = filterLength2;
				if (warmupEnd > length - filterLength)
				{
					warmupEnd = length - filterLength;
				}
				while (i < warmupEnd)
				{
					int sum = (int)((long)SynthInstrument.sampleBuffer[i + filterLength] * AudioFilter.gainFixed >> 16);
					for (int j = 0; j < filterLength; ++j)
					{
						sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j] * AudioFilter.fixedCoefficients[0][j] >> 16);
					}
					for (int j = 0; j < i; ++j)
					{
						sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - j] * AudioFilter.fixedCoefficients[1][j] >> 16);
					}
					SynthInstrument.sampleBuffer[i] = sum;
					filterPhase = this.filterEnvelope.nextSample(length + 1);
					++i;
				}
				int blockEnd = 128;
				while (true)
				{
					if (blockEnd > length - filterLength)
					{
						blockEnd = length - filterLength;
					}
					while (i < blockEnd)
					{
						int sum = (int)((long)SynthInstrument.sampleBuffer[i + filterLength] * AudioFilter.gainFixed >> 16);
						for (int j = 0; j < filterLength; ++j)
						{
							sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j] * AudioFilter.fixedCoefficients[0][j] >> 16);
						}
						for (int j = 0; j < filterLength2; ++j)
						{
							sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - j] * AudioFilter.fixedCoefficients[1][j] >> 16);
						}
						SynthInstrument.sampleBuffer[i] = sum;
						filterPhase = this.filterEnvelope.nextSample(length + 1);
						++i;
					}
					if (i >= length - filterLength)
					{
						break;
					}
					filterLength = this.filter.computeCoefficients(0, filterPhase / 65536.0f);
					filterLength2 = this.filter.computeCoefficients(1, filterPhase / 65536.0f);
					blockEnd += 128;
				}
				// The tail takes inputs only from indices below length.
				while (i < length)
				{
					int sum = 0;
					for (int j2 = i + filterLength - length; j2 < filterLength; ++j2)
					{
						sum += (int)((long)SynthInstrument.sampleBuffer[i + filterLength - 1 - j2] * AudioFilter.fixedCoefficients[0][j2] >> 16);
					}
					for (int k = 0; k < filterLength2; ++k)
					{
						sum -= (int)((long)SynthInstrument.sampleBuffer[i - 1 - k] * AudioFilter.fixedCoefficients[1][k] >> 16);
					}
					SynthInstrument.sampleBuffer[i] = sum;
					this.filterEnvelope.nextSample(length + 1);
					++i;
				}
			}
		}
		for (int k = 0; k < length; ++k)
		{
			if (SynthInstrument.sampleBuffer[k] < -32768)
			{
				SynthInstrument.sampleBuffer[k] = -32768;
			}
			if (SynthInstrument.sampleBuffer[k] > 32767)
			{
				SynthInstrument.sampleBuffer[k] = 32767;
			}
		}
		return SynthInstrument.sampleBuffer;
	}

	/**
	 * Fills the same fields as decodeInstrument: the pitch and volume envelopes first, then each
	 * optional pair, the voices, the echo settings, the two unsigned shorts and the filter.
	 */
	final void decodeInstrumentC(final Buffer buffer)
	{
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readParamsB(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readParamsB(buffer);
		// a non-zero byte marks an optional envelope pair
		if (buffer.readUnsignedByte((byte)(-71)) != 0)
		{
			buffer.offset = buffer.offset - -1655761249;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readParamsB(buffer);
			this.vibratoLfo = new SoundEnvelope();
			this.vibratoLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-63)) != 0)
		{
			buffer.offset = buffer.offset - -1051419764;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readParamsB(buffer);
			this.tremoloLfo = new SoundEnvelope();
			this.tremoloLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-83)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readParamsB(buffer);
			this.gateLfo = new SoundEnvelope();
			this.gateLfo.readParamsB(buffer);
		}
		// The terminating zero volume stops reading and leaves all later voice slots as they were.
		for (int i = 0; i < 10; ++i)
		{
			final int volume = buffer.readShortSmart(-802566868);
			if (volume == 0)
			{
				break;
			}
			this.voiceVolumes[i] = volume;
			this.voiceDetunes[i] = buffer.readSignedSmart((byte)17);
			this.voiceDelays[i] = buffer.readShortSmart(349770261);
		}
		this.reverbDelay = buffer.readShortSmart(-1375119892);
		this.reverbMix = buffer.readShortSmart(-2111759272);
		this.duration = buffer.readUnsignedShort((byte)79);
		this.offset = buffer.readUnsignedShort((byte)8);
		// The filter is read last, after the two unsigned shorts.
		this.filter = new AudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.readFilter(buffer, this.filterEnvelope);
	}

	/**
	 * Same output as waveform: form 1 square, 2 sine table, 3 ramp, 4 held noise, anything else 0.
	 */
	final int waveformC(final int phase, final int amplitude, final int form)
	{
		if (form == 1)
		{
			if ((phase & 0x7FFF) < 16384)
			{
				return amplitude;
			}
			return -amplitude;
		}
		else
		{
			if (form == 2)
			{
				// For example, the sine table entry is 0 at phase 0, so the output there is 0
				// whatever the amplitude.
				return SynthInstrument.sineTable[phase & 0x7FFF] * amplitude >> 14;
			}
			if (form == 3)
			{
				return ((phase & 0x7FFF) * amplitude >> 14) - amplitude;
			}
			if (form == 4)
			{
				return SynthInstrument.noiseTable[phase / 2607 & 0x7FFF] * amplitude;
			}
			return 0;
		}
	}

	/**
	 * Same output as waveform for each form and phase.
	 */
	final int waveformD(final int phase, final int amplitude, final int form)
	{
		if (form == 1)
		{
			if ((phase & 0x7FFF) < 16384)
			{
				return amplitude;
			}
			return -amplitude;
		}
		else
		{
			if (form == 2)
			{
				return SynthInstrument.sineTable[phase & 0x7FFF] * amplitude >> 14;
			}
			if (form == 3)
			{
				return ((phase & 0x7FFF) * amplitude >> 14) - amplitude;
			}
			if (form == 4)
			{
				// noiseTable entries are ±1, so the result is either amplitude or −amplitude.
				return SynthInstrument.noiseTable[phase / 2607 & 0x7FFF] * amplitude;
			}
			return 0;
		}
	}

	final int waveformE(final int phase, final int amplitude, final int form)
	{
		if (form == 1)
		{
			if ((phase & 0x13A41706) < -1367323761)
			{
				return amplitude;
			}
			return -amplitude;
		}
		else
		{
			// The sine form computes the same table lookup as waveform.
			if (form == 2)
			{
				return SynthInstrument.sineTable[phase & 0x7FFF] * amplitude >> 14;
			}
			if (form == 3)
			{
				return ((phase & 0xFB7E63E6) * amplitude >> 14) - amplitude;
			}
			if (form == 4)
			{
				return SynthInstrument.noiseTable[phase / -277415053 & 0x7FFF] * amplitude;
			}
			// Any form other than 1 to 4 returns 0.
			return 0;
		}
	}

	/**
	 * After construction all five voices have volume 0 and the echo is off because reverbDelay is
	 * 0. The envelopes and filter stay null until a decode runs, so rendering at rate 10 or more
	 * before decoding throws a NullPointerException at the first resetPosition call.
	 */
	SynthInstrument()
	{
		this.voiceVolumes = new int[] { 0, 0, 0, 0, 0 };
		this.voiceDetunes = new int[] { 0, 0, 0, 0, 0 };
		this.voiceDelays = new int[] { 0, 0, 0, 0, 0 };
		this.reverbDelay = 0;
		this.reverbMix = 100;
		this.duration = 500;
		this.offset = 0;
	}

	/**
	 * Decodes the same sequence as decodeInstrument. When a flag byte is 0, that pair keeps its
	 * earlier value, which is null on a fresh instance, and render then skips that stage.
	 */
	final void decodeInstrumentD(final Buffer buffer)
	{
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readParamsB(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readParamsB(buffer);
		// a non-zero byte marks an optional envelope pair
		if (buffer.readUnsignedByte((byte)(-80)) != 0)
		{
			buffer.offset = buffer.offset - 1007272193;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readParamsB(buffer);
			this.vibratoLfo = new SoundEnvelope();
			this.vibratoLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-94)) != 0)
		{
			buffer.offset = buffer.offset - 883094757;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readParamsB(buffer);
			this.tremoloLfo = new SoundEnvelope();
			this.tremoloLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-34)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readParamsB(buffer);
			this.gateLfo = new SoundEnvelope();
			this.gateLfo.readParamsB(buffer);
		}
		// Voice index i receives the i-th entry read, so voices fill from slot 0 without gaps.
		for (int i = 0; i < 10; ++i)
		{
			final int volume = buffer.readShortSmart(-20340795);
			if (volume == 0)
			{
				break;
			}
			this.voiceVolumes[i] = volume;
			this.voiceDetunes[i] = buffer.readSignedSmart((byte)(-20));
			this.voiceDelays[i] = buffer.readShortSmart(261976649);
		}
		this.reverbDelay = buffer.readShortSmart(248564766);
		this.reverbMix = buffer.readShortSmart(-1109789203);
		this.duration = buffer.readUnsignedShort((byte)(-18));
		this.offset = buffer.readUnsignedShort((byte)81);
		this.filter = new AudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.readFilter(buffer, this.filterEnvelope);
	}

	/**
	 * Decodes the same layout as decodeInstrument: a required pitch and volume envelope pair,
	 * three optional pairs behind flag bytes, then the voices, echo, two unsigned shorts and the
	 * filter.
	 */
	final void decodeInstrumentE(final Buffer buffer)
	{
		this.pitchEnvelope = new SoundEnvelope();
		this.pitchEnvelope.readParamsB(buffer);
		this.volumeEnvelope = new SoundEnvelope();
		this.volumeEnvelope.readParamsB(buffer);
		// a non-zero byte marks an optional envelope pair; step back so the envelope reads it again
		if (buffer.readUnsignedByte((byte)(-74)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.vibratoEnvelope = new SoundEnvelope();
			this.vibratoEnvelope.readParamsB(buffer);
			this.vibratoLfo = new SoundEnvelope();
			this.vibratoLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-104)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.tremoloEnvelope = new SoundEnvelope();
			this.tremoloEnvelope.readParamsB(buffer);
			this.tremoloLfo = new SoundEnvelope();
			this.tremoloLfo.readParamsB(buffer);
		}
		if (buffer.readUnsignedByte((byte)(-36)) != 0)
		{
			buffer.offset = buffer.offset - -1353154639;
			this.gateEnvelope = new SoundEnvelope();
			this.gateEnvelope.readParamsB(buffer);
			this.gateLfo = new SoundEnvelope();
			this.gateLfo.readParamsB(buffer);
		}
		for (int i = 0; i < 10; ++i)
		{
			final int volume = buffer.readShortSmart(-1466420135);
			if (volume == 0)
			{
				break;
			}
			this.voiceVolumes[i] = volume;
			this.voiceDetunes[i] = buffer.readSignedSmart((byte)42);
			this.voiceDelays[i] = buffer.readShortSmart(277940917);
		}
		// reverbDelay is read before reverbMix; render adds echo only when both are positive.
		this.reverbDelay = buffer.readShortSmart(255663601);
		this.reverbMix = buffer.readShortSmart(-105831989);
		this.duration = buffer.readUnsignedShort((byte)(-63));
		this.offset = buffer.readUnsignedShort((byte)(-16));
		this.filter = new AudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.readFilter(buffer, this.filterEnvelope);
	}

	/**
	 * Holds the same value that the render methods raise to each voice's detune in their Math.pow
	 * calls.
	 */
	static final double centRatio = 1.0057929410678534;

}
