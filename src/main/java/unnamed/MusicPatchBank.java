package unnamed;

/**
 * The music sequencer: plays a MidiTrack with the patches loaded for it. MIDI events are read in
 * time order with a MidiEventReader and applied at their exact output frame; each sounding note
 * is a MusicPatch2 voice with a PcmSampleBuffer, mixed by the MusicPcmStream child. Voices are
 * updated once per control segment (a hundredth of a second): the patch node's attack envelope
 * while the note is held, then its release envelope, plus pitch bend and channel volume, pan and
 * expression, all scaled by the music level (0..255).
 * <p>
 * Channel flag 4 turns on the periodic restart that MusicPcmStream carries out; it is switched by
 * controller 16 (on at 64 and above), controller 17 sets its rate ((value + 1) / 16 restarts per
 * second) and controller 18 the restart mode (0 restarts at once, otherwise it cross-fades).
 * Flag 1 is the sustain pedal (controller 64).
 */
public class MusicPatchBank extends PcmStreamBase {

	/**
	 * Microseconds per quarter note until a tempo event, the MIDI default of 120 beats per minute.
	 */
	static final int DEFAULT_TEMPO = 500000;

	static final int FLAG_SUSTAIN = 1;

	static final int FLAG_RESTART = 4;

	/**
	 * Control segments whose length is taken from a release envelope without one.
	 */
	static final int DEFAULT_RELEASE = 5;

	/**
	 * Loaded patches by program (bank << 7 | program).
	 */
	NodeHashTable patches = new NodeHashTable(128);

	MusicPcmStream voices = new MusicPcmStream(this);

	MidiEventReader reader = new MidiEventReader();

	MidiTrack track;

	boolean looping;

	boolean playing;

	int level = 256;

	int[] programs = new int[16];

	int[] banks = new int[16];

	int[] volumes = new int[16];

	int[] pans = new int[16];

	int[] expressions = new int[16];

	int[] bends = new int[16];

	int[] flags = new int[16];

	int[] periods = new int[16];

	int[] modes = new int[16];

	/**
	 * The voice holding each channel's key, or null.
	 */
	MusicPatch2[][] held = new MusicPatch2[16][128];

	/**
	 * Microseconds per quarter note, in force from tempoTick on.
	 */
	int tempo;

	int tempoTick;

	/**
	 * Played time at tempoTick; with tempo it maps any later tick to a time.
	 */
	long tempoMicros;

	int currentTick;

	/**
	 * Output frames played since play began.
	 */
	long framesPlayed;

	public MusicPatchBank() {
		this.resetChannels();
	}

	static int outputRate() {
		return CollisionData.outputRate * -1977024877;
	}

	/**
	 * Frames in one control segment.
	 */
	static int segmentLength() {
		int length = outputRate() / 100;
		// At least one frame, so segment ramps never have zero length at output rates under 100.
		return length < 1 ? 1 : length;
	}

	void resetChannels() {
		for (int channel = 0; channel < 16; ++channel) {
			this.programs[channel] = 0;
			this.banks[channel] = 0;
			this.volumes[channel] = 100;
			this.pans[channel] = 64;
			this.expressions[channel] = 127;
			this.bends[channel] = 8192;
			this.flags[channel] = 0;
			// (value + 1) << 16 form; the default equals controller 17 at 0.
			this.periods[channel] = 1 << 16;
			this.modes[channel] = 0;
		}

		// The percussion channel plays bank 128, as MidiTrack records it.
		this.programs[9] = 128;
		this.banks[9] = 128;
	}

	/**
	 * Loads the patches and samples the track needs, up to budget samples per call. Returns true
	 * once everything is loaded; until then call again.
	 */
	public synchronized boolean load(MidiTrack track, Archive patchArchive, SoundCache cache, int budget, int guard) {
		track.parseTrackSimple();
		boolean loaded = true;
		// The same array goes to every patch in this call; no budget gives null.
		int[] samples = budget > 0 ? new int[] {budget} : null;
		for (NoteFlags notes = (NoteFlags) track.cache.firstNode(); notes != null; notes = (NoteFlags) track.cache.advanceNode()) {
			int program = (int) notes.hash;
			MusicPatch patch = (MusicPatch) this.patches.extractKey((long) program);
			if (patch == null) {
				patch = MusicPatch.loadPatch(patchArchive, program);
				if (patch == null) {
					loaded = false;
					// A missing patch is tried again on the next call while the other programs
					// still load.
					continue;
				}

				this.patches.insertNode(patch, (long) program);
			}

			if (!patch.loadInstruments(cache, notes.data, samples, -1000000000)) {
				loaded = false;
			}
		}

		return loaded;
	}

	/**
	 * Starts track from its beginning; looping plays it again each time it ends.
	 */
	public synchronized void play(MidiTrack track, boolean looping, int guard) {
		this.stopVoices();
		this.track = track;
		this.looping = looping;
		this.reader.setData(track.data);
		this.framesPlayed = 0L;
		this.startTracks();
		// With zero tracks trackTicks is empty, so playing must stay false before processEvents
		// runs.
		this.playing = this.reader.trackCount() > 0;
	}

	void startTracks() {
		this.reader.rewind();
		for (int index = 0; index < this.reader.trackCount(); ++index) {
			this.reader.goToTrack(index);
			// Reads each track's first delta so trackTicks holds the tick of its first event
			// before any message.
			this.reader.readDeltaTime(index);
			this.reader.saveTrackPosition(index);
		}

		this.tempo = DEFAULT_TEMPO;
		this.tempoTick = 0;
		this.currentTick = 0;
		// Tick 0 is anchored at the current played time, so a loop restarts from now rather than
		// from frame 0.
		this.tempoMicros = this.playedMicros();
	}

	/**
	 * Puts the channel controllers back to their defaults and silences every voice.
	 */
	public synchronized void reset(byte guard) {
		this.stopVoices();
		this.resetChannels();
	}

	public synchronized void stop(byte guard) {
		this.playing = false;
		this.track = null;
		this.stopVoices();
		this.resetChannels();
	}

	/**
	 * Drops the loaded patches.
	 */
	public synchronized void release(short guard) {
		this.patches = new NodeHashTable(128);
	}

	public synchronized boolean isRunning(byte guard) {
		return this.playing;
	}

	public synchronized void setLevel(int level, byte guard) {
		this.level = level;
	}

	public synchronized int getLevel(int guard) {
		return this.level;
	}

	void stopVoices() {
		for (MusicPatch2 voice = (MusicPatch2) this.voices.queue.startFirst(); voice != null; voice = (MusicPatch2) this.voices.queue.stepCursorForward()) {
			this.removeVoice(voice);
		}

		for (int channel = 0; channel < 16; ++channel) {
			for (int key = 0; key < 128; ++key) {
				this.held[channel][key] = null;
			}
		}
	}

	void removeVoice(MusicPatch2 voice) {
		int channel = voice.patchIndex * -1405159971;
		int key = voice.levelIndex * 641391177;
		if (this.held[channel][key] == voice) {
			this.held[channel][key] = null;
		}

		voice.unlink();
		voice.clearSoundRefs();
	}

	long playedMicros() {
		// Example: 44100 frames at an output rate of 44100 give 1000000 microseconds.
		return this.framesPlayed * 1000000L / (long) outputRate();
	}

	int division() {
		// Falls back to 96 ticks per quarter when the header gives none, which also keeps
		// tickMicros from dividing by zero.
		return this.reader.division > 0 ? this.reader.division : 96;
	}

	long tickMicros(int tick) {
		// Example: tempo 500000 and division 96 put a tick 192 past tempoTick 1000000 microseconds
		// later.
		return this.tempoMicros + (long) (tick - this.tempoTick) * (long) this.tempo / (long) this.division();
	}

	/**
	 * Frames until the next due event, 0 when one is due now, or -1 when nothing is playing.
	 */
	int framesToNextEvent() {
		if (!this.playing) {
			return -1;
		}

		int track = this.reader.nextTrackIndex();
		long wait = this.tickMicros(this.reader.trackTicks[track]) - this.playedMicros();
		if (wait <= 0L) {
			return 0;
		}

		// Rounded up so mixing stops at or after the event's time, never before.
		long frames = (wait * (long) outputRate() + 999999L) / 1000000L;
		return frames > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) frames;
	}

	/**
	 * Applies every event that is due.
	 */
	void processEvents() {
		while (this.playing) {
			int track = this.reader.nextTrackIndex();
			int tick = this.reader.trackTicks[track];
			// Events are applied in tick order across tracks, stopping at the first one not yet
			// due.
			if (this.tickMicros(tick) > this.playedMicros()) {
				return;
			}

			this.currentTick = tick;
			this.reader.goToTrack(track);
			int message = this.reader.readMessage(track);
			if (message == MidiEventReader.END_OF_TRACK) {
				// The -1 must be saved before isDone, which reads only trackPositions.
				this.reader.endCurrentTrack();
				this.reader.saveTrackPosition(track);
				if (this.reader.isDone()) {
					if (this.looping) {
						// If every track ends at tick 0, restarting would loop for ever within
						// this call, so it returns instead.
						boolean empty = this.currentTick == 0;
						this.startTracks();
						if (empty) {
							return;
						}
					} else {
						this.playing = false;
					}
				}

				continue;
			}

			// The next delta is read before handling, so the track's tick already points at its
			// next event.
			this.reader.readDeltaTime(track);
			this.reader.saveTrackPosition(track);
			this.handleMessage(message);
		}
	}

	void handleMessage(int message) {
		int status = message & 255;
		if (status == MidiEventReader.TEMPO) {
			// The time of the change is fixed under the old tempo first, so earlier ticks keep
			// their times.
			this.tempoMicros = this.tickMicros(this.currentTick);
			this.tempoTick = this.currentTick;
			this.tempo = message >>> 8;
			// A zero tempo would stop time, so the default is used.
			if (this.tempo <= 0) {
				this.tempo = DEFAULT_TEMPO;
			}

			return;
		}

		int channel = status & 15;
		int first = message >> 8 & 127;
		int second = message >> 16 & 127;
		switch (status & 240) {
			case 128:
				this.noteOff(channel, first);
				break;
			case 144:
				// A note on with velocity 0 is a note off.
				if (second > 0) {
					this.noteOn(channel, first, second);
				} else {
					this.noteOff(channel, first);
				}
				break;
			case 176:
				this.controller(channel, first, second);
				break;
			case 192:
				// banks already holds the bank shifted left by 7, so this gives bank << 7 |
				// program; channel 9's 128 keeps percussion in its own range.
				this.programs[channel] = this.banks[channel] + first;
				break;
			case 224:
				this.bends[channel] = first | second << 7;
				break;
			default:
				break;
		}
	}

	void controller(int channel, int controller, int value) {
		switch (controller) {
			case 0:
				// Bank MSB goes to bits 14..20 and LSB (controller 32) to bits 7..13, leaving bits
				// 0..6 for the program.
				this.banks[channel] = (this.banks[channel] & ~0x1fc000) + (value << 14);
				break;
			case 32:
				this.banks[channel] = (this.banks[channel] & ~0x3f80) + (value << 7);
				break;
			case 7:
				this.volumes[channel] = value;
				break;
			case 10:
				this.pans[channel] = value;
				break;
			case 11:
				this.expressions[channel] = value;
				break;
			case 16:
				if (value >= 64) {
					this.flags[channel] |= FLAG_RESTART;
				} else {
					this.flags[channel] &= ~FLAG_RESTART;
				}
				break;
			case 17:
				// Example: value 15 gives 16 << 16, one restart per second.
				this.periods[channel] = value + 1 << 16;
				break;
			case 18:
				this.modes[channel] = value;
				break;
			case 64:
				if (value >= 64) {
					this.flags[channel] |= FLAG_SUSTAIN;
				} else {
					this.flags[channel] &= ~FLAG_SUSTAIN;
					// Pedal up releases every note whose off came while it was down.
					this.releaseSustained(channel);
				}
				break;
			case 120:
			case 123:
				// Both go through noteOff, so a held pedal keeps these notes sustained.
				for (int key = 0; key < 128; ++key) {
					this.noteOff(channel, key);
				}
				break;
			case 121:
				// Program, bank, period and mode are left as they are.
				this.volumes[channel] = 100;
				this.pans[channel] = 64;
				this.expressions[channel] = 127;
				this.bends[channel] = 8192;
				this.flags[channel] = 0;
				break;
			default:
				break;
		}
	}

	void noteOn(int channel, int key, int velocity) {
		MusicPatch2 previous = this.held[channel][key];
		if (previous != null) {
			this.held[channel][key] = null;
			// A retriggered key starts the old voice's release rather than cutting it, so both
			// sound during the release.
			previous.counter = 0;
		}

		int program = this.programs[channel];
		MusicPatch patch = (MusicPatch) this.patches.extractKey((long) program);
		// A key with no instrument makes no sound and its held slot stays empty.
		if (patch == null || patch.instruments[key] == null) {
			return;
		}

		MusicPatch2 voice = new MusicPatch2();
		voice.patchIndex = channel * 61540981;
		voice.levelIndex = key * -319014919;
		voice.sound = patch;
		voice.instrument = patch.instruments[key];
		voice.patchNode = patch.tones[key];
		voice.velocity = velocity;
		voice.position = 0;
		voice.counter = -1 * 1385761803;
		voice.phase = 0;
		voice.remainingSamples = segmentLength() * 1698752255;
		voice.stream = PcmSampleBuffer.newBuffer(voice.instrument, this.rateOf(voice), this.volumeOf(voice), this.panOf(voice));
		// A negative entry marks a looping key; its low 15 bits are the root pitch rateOf uses.
		this.setLoopState(voice, patch.pitchBends[key] < 0, 0);
		this.voices.queue.addLast(voice);
		this.held[channel][key] = voice;
	}

	void noteOff(int channel, int key) {
		MusicPatch2 voice = this.held[channel][key];
		if (voice == null) {
			return;
		}

		if ((this.flags[channel] & FLAG_SUSTAIN) != 0) {
			// Released when the pedal comes up.
			voice.sustainLevel = 1;
			return;
		}

		this.held[channel][key] = null;
		voice.counter = 0;
	}

	void releaseSustained(int channel) {
		for (int key = 0; key < 128; ++key) {
			MusicPatch2 voice = this.held[channel][key];
			if (voice != null && voice.sustainLevel != 0) {
				this.held[channel][key] = null;
				voice.counter = 0;
			}
		}
	}

	/**
	 * Refreshes the loop of a voice's (new) stream: a looping key repeats its loop for ever.
	 */
	void setLoopState(MusicPatch2 voice, boolean looping, int guard) {
		voice.stream.setLoopCount(looping ? -1 : 0);
	}

	/**
	 * Step rate for the voice: the key's distance from the patch's root pitch plus the channel's
	 * pitch bend (two semitones each way), in 1/256 semitones.
	 */
	int rateOf(MusicPatch2 voice) {
		int channel = voice.patchIndex * -1405159971;
		int key = voice.levelIndex * 641391177;
		// Bend 8192 is centre; (bend - 8192) * 512 >> 13 spans about ±512, two semitones. With a
		// root of 60 << 8, key 72 gives 3072, one octave.
		int semitones = (key << 8) - (voice.sound.pitchBends[key] & 32767) + ((this.bends[channel] - 8192) * 512 >> 13);
		// 256 is the unit step; 3072 (12 * 256) doubles the rate.
		double rate = 256.0D * voice.instrument.sampleRate / outputRate() * Math.pow(2.0D, semitones / 3072.0D);
		return (int) rate;
	}

	/**
	 * Envelope level (64 = unity) of envelope pairs (time, level) at time; after the last point
	 * the last level holds.
	 */
	static int envelopeAt(byte[] envelope, int time) {
		int index = 0;
		// Points must be in rising time order; this finds the last one at or before time.
		while (index + 2 < envelope.length && (envelope[index + 2] & 255) <= time) {
			index += 2;
		}

		int level = envelope[index + 1] & 255;
		if (index + 2 >= envelope.length) {
			return level;
		}

		int start = envelope[index] & 255;
		int end = envelope[index + 2] & 255;
		int next = envelope[index + 3] & 255;
		// Linear between points: (0, 64) and (10, 0) give 32 at time 5.
		return end <= start ? next : level + (next - level) * (time - start) / (end - start);
	}

	/**
	 * True once the release has run its course.
	 */
	boolean releaseDone(MusicPatch2 voice) {
		// Below 0 the note is still held; from 0 it counts release segments.
		int released = voice.counter * -1756880989;
		if (released < 0) {
			return false;
		}

		MusicPatchNode node = voice.patchNode;
		if (node == null || node.patchBytes == null) {
			return released >= DEFAULT_RELEASE;
		}

		// The release lasts until the time of the envelope's last point.
		return released >= (node.patchBytes[node.patchBytes.length - 2] & 255);
	}

	int volumeOf(MusicPatch2 voice) {
		int channel = voice.patchIndex * -1405159971;
		int key = voice.levelIndex * 641391177;
		long volume = (long) voice.velocity * this.volumes[channel] * this.expressions[channel] * (voice.sound.volumes[key] & 255) * this.level;
		// 127^3 * 128 * 256 make unity (256).
		volume = volume / 2048383L * 256L / 32768L;
		MusicPatchNode node = voice.patchNode;
		if (node != null && node.data != null) {
			volume = volume * envelopeAt(node.data, voice.position) / 64L;
		}

		int released = voice.counter * -1756880989;
		if (released >= 0) {
			if (node != null && node.patchBytes != null) {
				volume = volume * envelopeAt(node.patchBytes, released) / 64L;
			} else {
				// Without a release envelope the volume falls linearly to 0 over DEFAULT_RELEASE
				// segments; 2 segments in it is 3/5.
				volume = volume * Math.max(0, DEFAULT_RELEASE - released) / DEFAULT_RELEASE;
			}
		}

		return (int) volume;
	}

	int panOf(MusicPatch2 voice) {
		int channel = voice.patchIndex * -1405159971;
		int key = voice.levelIndex * 641391177;
		int pan = (voice.sound.pans[key] & 255) + (this.pans[channel] - 64);
		// Clamped to 0..128; patch pan 100 with channel pan 127 gives 163, held at 128.
		return pan < 0 ? 0 : pan > 128 ? 128 : pan;
	}

	/**
	 * A voice with no stream is not mixed.
	 */
	boolean isDisabled(MusicPatch2 voice, byte guard) {
		return voice.stream == null;
	}

	/**
	 * Starts the voice's next control segment: moves its envelopes on and ramps its stream to the
	 * new rate, volume and pan over the segment. When the voice has finished it is removed, its
	 * stream fading out over the remaining frames (mixed into buffer, or skipped when buffer is
	 * null), and true is returned.
	 */
	boolean advanceSegment(MusicPatch2 voice, int[] buffer, int offset, int length, byte guard) {
		int segment = segmentLength();
		int released = voice.counter * -1756880989;
		// A held voice moves its attack position; a released one only its release count.
		if (released >= 0) {
			voice.counter = (released + 1) * 1385761803;
		} else {
			++voice.position;
		}

		PcmSampleBuffer stream = voice.stream;
		if (this.releaseDone(voice) || stream.isFinished()) {
			// A voice still sounding plays one last segment as a fade and is handed to the mixer
			// to finish on its own.
			if (!stream.isFinished()) {
				stream.advance(segment);
				if (buffer != null) {
					stream.mixInto(buffer, offset, length);
				} else {
					stream.skipSamples(length);
				}

				if (!stream.isFinished()) {
					this.voices.mixer.addStream(stream);
				}
			}

			this.removeVoice(voice);
			return true;
		}

		stream.setRate(this.rateOf(voice));
		stream.rampTo(segment, this.volumeOf(voice), this.panOf(voice));
		voice.remainingSamples = segment * 1698752255;
		return false;
	}

	@Override
	protected PcmStreamBase peekNextSource() {
		return this.voices;
	}

	@Override
	protected PcmStreamBase advanceToNextSource() {
		return null;
	}

	@Override
	protected synchronized void mixInto(int[] buffer, int offset, int length) {
		while (length > 0) {
			this.processEvents();
			int frames = this.framesToNextEvent();
			// Mixing stops at each event so note and controller changes land on their exact frame.
			if (frames < 0 || frames > length) {
				frames = length;
			} else if (frames == 0) {
				// A due event left unapplied, as after the tick-0 loop return, still lets one
				// frame pass so this loop cannot spin.
				frames = 1;
			}

			this.voices.mixInto(buffer, offset, frames);
			offset += frames;
			length -= frames;
			this.framesPlayed += frames;
		}

		// Applies events due exactly at the end of this buffer.
		this.processEvents();
	}

	@Override
	protected synchronized void skipSamples(int count) {
		// Same stepping as mixInto, producing no output.
		while (count > 0) {
			this.processEvents();
			int frames = this.framesToNextEvent();
			if (frames < 0 || frames > count) {
				frames = count;
			} else if (frames == 0) {
				frames = 1;
			}

			this.voices.skipSamples(frames);
			count -= frames;
			this.framesPlayed += frames;
		}

		this.processEvents();
	}
}
