/*
 * Decodes a synthesized sound effect made of up to ten instruments plus a loop range in
 * milliseconds, and renders it as signed 8-bit PCM at 22050 Hz. The constructor reads the
 * instruments and loop bounds from a Buffer. mixPatches sums each instrument's rendered wave into
 * one byte array at its offset, and the toSample variants wrap that array in a RawSound with the
 * loop converted to sample positions.
 */
package unnamed;

import net.runelite.rs.api.RSRawSound;
import net.runelite.rs.api.RSSoundEffect;

public class SoundEffect implements RSSoundEffect {

	/**
	 * Loop start and end in milliseconds, read as the two unsigned shorts after the instruments. A
	 * loop counts only while startMs < endMs.
	 */
	int startMs;


	/**
	 * Slots left null are instruments that the data marked as absent.
	 */
	SynthInstrument[] patches = new SynthInstrument[10];

	static final int SAMPLE_RATE = 22050;


	int endMs;


	/**
	 * Returns null when the archive has no data for the group and file.
	 */
	public static SoundEffect loadEffect(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, (byte) 1);
		if (data == null) {
			return null;
		}
		return new SoundEffect(new Buffer(data));
	}

	public RawSound toSampleAlt() {
		byte[] samples = mixPatches();
		// Loop bounds become sample positions, so startMs 500 gives 22050*500/1000 = 11025.
		return new RawSound(22050, samples, 22050 * startMs / 1000, 22050 * endMs / 1000);
	}

	public RawSound toSample() {
		byte[] samples = mixPatches();
		return new RawSound(22050, samples, 22050 * startMs / 1000, 22050 * endMs / 1000);
	}

	/**
	 * Moves all instruments, and a valid loop, earlier by the largest multiple of 20 ms common to
	 * them all. It returns that shift in 20 ms units. With offsets 45 and 130 and no loop, the
	 * shift is 2 and the offsets become 5 and 90; a loop starting below 20 ms makes the shift 0.
	 */
	public final int trimStart() {
		int shift = 9999999;

		for (int i = 0; i < 10; i++) {
			if (patches[i] != null && patches[i].offset / 20 < shift) {
				shift = patches[i].offset / 20;
			}
		}

		if (startMs < endMs && startMs / 20 < shift) {
			shift = startMs / 20;
		}

		// 9999999 remains only when no instrument exists, and both that case and a zero shift
		// leave the effect unchanged.
		if (shift != 9999999 && shift != 0) {
			for (int i = 0; i < 10; i++) {
				if (patches[i] != null) {
					patches[i].offset -= shift * 20;
				}
			}

			if (startMs < endMs) {
				startMs -= shift * 20;
				endMs -= shift * 20;
			}

			return shift;
		} else {
			return 0;
		}
	}

	/**
	 * The output length is the latest instrument end in milliseconds. With no instruments it is 0,
	 * which gives an empty array.
	 */
	final byte[] mixPatches() {
		int length = 0;

		for (int i = 0; i < 10; i++) {
			if (patches[i] != null && patches[i].duration + patches[i].offset > length) {
				length = patches[i].duration + patches[i].offset;
			}
		}

		if (length == 0) {
			return new byte[0];
		} else {
			// For example, duration 200 at offset 100 ends at 300 ms and needs 6615 bytes. That
			// instrument writes 4410 bytes starting at byte 2205.
			byte[] samples = new byte[22050 * length / 1000];

			for (int i = 0; i < 10; i++) {
				if (patches[i] != null) {
					int count = patches[i].duration * 22050 / 1000;
					int start = patches[i].offset * 22050 / 1000;
					int[] wave = patches[i].renderSamplesD(count, patches[i].duration);

					for (int j = 0; j < count; j++) {
						// The rendered wave is shifted right by 8 to bring it down to byte scale
						// before it is added to the bytes already mixed.
						int mixed = samples[j + start] + (wave[j] >> 8);
						// clamp to the signed byte range
						if ((mixed + 128 & ~0xff) != 0) {
							// An out-of-range sum is clamped to the nearer limit: 200 gives 0^127
							// = 127, and -300 gives -1^127 = -128.
							mixed = mixed >> 31 ^ 127;
						}
						samples[j + start] = (byte) mixed;
					}
				}
			}

			return samples;
		}
	}

	public static SoundEffect loadEffectFrom(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, (byte) 1);
		if (data == null) {
			return null;
		}
		return new SoundEffect(new Buffer(data));
	}

	public RawSound toSampleLooped() {
		byte[] samples = mixPatches();
		return new RawSound(22050, samples, 22050 * startMs / 1000, 22050 * endMs / 1000);
	}

	public RawSound toSampleFlat() {
		byte[] samples = mixPatches();
		return new RawSound(22050, samples, 22050 * startMs / 1000, 22050 * endMs / 1000);
	}

	public RawSound toSampleScaled() {
		byte[] samples = mixPatches();
		return new RawSound(22050, samples, 22050 * startMs / 1000, 22050 * endMs / 1000);
	}

	/**
	 * Each of the ten slots starts with a presence byte, and the loop bounds follow the last slot.
	 */
	SoundEffect(Buffer buffer) {
		for (int i = 0; i < 10; i++) {
			// a non-zero byte marks a present instrument; step back so it is decoded too
			if (buffer.readUnsignedByte((byte) -54) != 0) {
				buffer.offset -= -1353154639;
				patches[i] = new SynthInstrument();
				patches[i].decodeInstrument(buffer);
			}
		}
		startMs = buffer.readUnsignedShort((byte) -23);
		endMs = buffer.readUnsignedShort((byte) 13);
	}

	/**
	 * Same algorithm as trimStart, with the same return value in 20 ms units.
	 */
	public final int trimSilence() {
		int shift = 9999999;

		for (int i = 0; i < 10; i++) {
			if (patches[i] != null && patches[i].offset / 20 < shift) {
				shift = patches[i].offset / 20;
			}
		}

		if (startMs < endMs && startMs / 20 < shift) {
			shift = startMs / 20;
		}

		if (shift != 9999999 && shift != 0) {
			for (int i = 0; i < 10; i++) {
				if (patches[i] != null) {
					patches[i].offset -= shift * 20;
				}
			}

			if (startMs < endMs) {
				startMs -= shift * 20;
				endMs -= shift * 20;
			}

			return shift;
		} else {
			return 0;
		}
	}

	/**
	 * Same mixing as mixPatches, producing identical output for the same instruments.
	 */
	final byte[] mixPatchesAlt() {
		int length = 0;

		for (int i = 0; i < 10; i++) {
			if (patches[i] != null && patches[i].duration + patches[i].offset > length) {
				length = patches[i].duration + patches[i].offset;
			}
		}

		if (length == 0) {
			return new byte[0];
		} else {
			byte[] samples = new byte[22050 * length / 1000];

			for (int i = 0; i < 10; i++) {
				if (patches[i] != null) {
					int count = patches[i].duration * 22050 / 1000;
					int start = patches[i].offset * 22050 / 1000;
					int[] wave = patches[i].renderSamplesD(count, patches[i].duration);

					for (int j = 0; j < count; j++) {
						int mixed = samples[j + start] + (wave[j] >> 8);
						if ((mixed + 128 & ~0xff) != 0) {
							mixed = mixed >> 31 ^ 127;
						}
						samples[j + start] = (byte) mixed;
					}
				}
			}

			return samples;
		}
	}

	@Override
	public RSRawSound toRawAudioNode() {
		return toSample();
	}
}
