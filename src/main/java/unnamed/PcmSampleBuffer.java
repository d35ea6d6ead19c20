package unnamed;

/**
 * Plays one RawSound: reads its 8-bit samples at a rate step with linear interpolation, repeats
 * the loop range start..end while loops remain, and mixes with a volume and a pan that can ramp
 * over a number of frames. Output is added to int buffers at 16-bit scale shifted left by 8, one
 * int per frame, or two (left, right) when the player mixes stereo (SessionManager.paused).
 * <p>
 * Units: rate is the step per output frame in 1/256 source samples (256 plays the sound at its
 * own speed when its rate equals the output rate); volume 256 is unity gain; pan runs 0 (left)
 * to 128 (right) with 64 at the centre. A finished stream unlinks itself from its mixer.
 */
public class PcmSampleBuffer extends PcmStreamBase {

	/**
	 * Playback position in 1/256 samples.
	 */
	int position;

	/**
	 * Step per output frame in 1/256 samples; negative while a back-and-forth loop runs back.
	 */
	int rate;

	int volume;

	int pan;

	/**
	 * Loop repeats left; -1 repeats for ever, 0 plays through to the end.
	 */
	int loops;

	/**
	 * Current left and right gains in 1/65536 volume units; they move towards the targets while
	 * rampFrames is positive.
	 */
	int leftGain;

	int rightGain;

	int leftStep;

	int rightStep;

	int rampFrames;

	/**
	 * Set by advance: when the running ramp ends the stream is finished.
	 */
	boolean stopAfterRamp;

	boolean finished;

	PcmSampleBuffer(RawSound sound, int rate, int volume, int pan) {
		this.sound = sound;
		this.rate = rate;
		this.volume = volume;
		this.pan = pan;
		this.position = 0;
		this.loops = 0;
		this.leftGain = this.leftTarget() << 16;
		this.rightGain = this.rightTarget() << 16;
	}

	/**
	 * A stream for a sound effect: ratePercent 100 plays it at its own pitch, converted to the
	 * output rate; the pan is centred.
	 */
	static PcmSampleBuffer create(RawSound sound, int ratePercent, int volume) {
		return new PcmSampleBuffer(sound, (int) ((long) sound.sampleRate * 256L * ratePercent / (100L * (CollisionData.outputRate * -1977024877))), volume, 64);
	}

	/**
	 * A stream with the given rate step, volume and pan, starting at the sound's first sample.
	 */
	static PcmSampleBuffer newBuffer(RawSound sound, int rate, int volume, int pan) {
		return new PcmSampleBuffer(sound, rate, volume, pan);
	}

	RawSound raw() {
		return (RawSound) this.sound;
	}

	/**
	 * The rate step this stream plays at.
	 */
	int getSource() {
		return this.rate < 0 ? -this.rate : this.rate;
	}

	/**
	 * The volume this stream is set to (the target of a running ramp).
	 */
	int getPosition() {
		return this.volume;
	}

	/**
	 * The pan this stream is set to.
	 */
	int getLength() {
		return this.pan;
	}

	/**
	 * Loop repeats: -1 for ever, 0 none. A sound without a loop range plays once whatever this is.
	 */
	void setLoopCount(int loops) {
		this.loops = loops;
	}

	void setRate(int rate) {
		this.rate = this.rate < 0 ? -rate : rate;
	}

	/**
	 * Ramps from the current gain to volume over frames (at least one), keeping the pan.
	 */
	void setStep(int frames, int volume) {
		this.rampTo(frames, volume, this.pan);
	}

	/**
	 * Ramps from the current gains to volume and pan over frames (at least one).
	 */
	void rampTo(int frames, int volume, int pan) {
		if (frames < 1) {
			frames = 1;
		}

		this.volume = volume;
		this.pan = pan;
		this.rampFrames = frames;
		this.leftStep = ((this.leftTarget() << 16) - this.leftGain) / frames;
		this.rightStep = ((this.rightTarget() << 16) - this.rightGain) / frames;
	}

	/**
	 * Fades out over frames; the stream is finished when the fade ends.
	 */
	void advance(int frames) {
		this.rampTo(frames, 0, this.pan);
		this.stopAfterRamp = true;
	}

	boolean isFinished() {
		return this.finished;
	}

	int leftTarget() {
		if (!SessionManager.paused) {
			return this.volume;
		}

		return this.pan <= 64 ? this.volume : this.volume * (128 - this.pan) / 64;
	}

	int rightTarget() {
		if (!SessionManager.paused) {
			return this.volume;
		}

		return this.pan >= 64 ? this.volume : this.volume * this.pan / 64;
	}

	/**
	 * Each playing sample takes one unit of the player's budget.
	 */
	@Override
	int cost() {
		return 1;
	}

	/**
	 * Ends playback and leaves the mixer that holds this stream.
	 */
	void finish() {
		this.finished = true;
		this.rampFrames = 0;
		this.unlink();
	}

	/**
	 * Steps the gains one frame along a running ramp.
	 */
	void stepRamp() {
		if (this.rampFrames > 0) {
			this.leftGain += this.leftStep;
			this.rightGain += this.rightStep;
			if (--this.rampFrames == 0) {
				this.leftGain = this.leftTarget() << 16;
				this.rightGain = this.rightTarget() << 16;
				if (this.stopAfterRamp) {
					this.finish();
				}
			}
		}
	}

	/**
	 * Moves the position one frame and applies the loop range. Returns false once the sound has
	 * played out.
	 */
	boolean stepPosition() {
		RawSound raw = this.raw();
		this.position += this.rate;
		int loopStart = raw.start << 8;
		int loopEnd = raw.end << 8;
		boolean hasLoop = this.loops != 0 && raw.end > raw.start && raw.end <= raw.samples.length;
		if (hasLoop) {
			if (this.rate > 0 && this.position >= loopEnd) {
				if (raw.looping) {
					// Back and forth: reflect at the end and run backwards.
					this.position = 2 * loopEnd - this.position - 1;
					this.rate = -this.rate;
				} else {
					this.position -= loopEnd - loopStart;
				}

				if (this.loops > 0) {
					--this.loops;
				}
			} else if (this.rate < 0 && this.position < loopStart) {
				this.position = 2 * loopStart - this.position;
				this.rate = -this.rate;
				if (this.loops > 0) {
					--this.loops;
				}
			}

			return true;
		}

		if (this.rate < 0) {
			// A back-and-forth loop that has run out of repeats plays on forwards to the end.
			if (this.position < loopStart) {
				this.position = 2 * loopStart - this.position;
				this.rate = -this.rate;
			}

			return true;
		}

		return this.position >> 8 < raw.samples.length;
	}

	int sampleAt() {
		byte[] samples = this.raw().samples;
		int index = this.position >> 8;
		int fraction = this.position & 255;
		int first = samples[index];
		int second = index + 1 < samples.length ? samples[index + 1] : 0;
		return first * (256 - fraction) + second * fraction;
	}

	@Override
	protected void mixInto(int[] buffer, int offset, int length) {
		if (this.finished) {
			return;
		}

		boolean stereo = SessionManager.paused;
		for (int frame = offset; frame < offset + length; ++frame) {
			if (this.position >> 8 >= this.raw().samples.length) {
				this.finish();
				return;
			}

			int sample = this.sampleAt();
			if (stereo) {
				buffer[frame << 1] += sample * (this.leftGain >> 16);
				buffer[(frame << 1) + 1] += sample * (this.rightGain >> 16);
			} else {
				buffer[frame] += sample * (this.leftGain >> 16);
			}

			this.stepRamp();
			if (this.finished) {
				return;
			}

			if (!this.stepPosition()) {
				this.finish();
				return;
			}
		}
	}

	@Override
	protected void skipSamples(int count) {
		for (int frame = 0; frame < count && !this.finished; ++frame) {
			this.stepRamp();
			if (!this.finished && !this.stepPosition()) {
				this.finish();
			}
		}
	}
}
