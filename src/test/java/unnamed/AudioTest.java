package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class AudioTest
{
	static final int RATE = 22050;

	/** Encodes a true output rate the way CollisionData.outputRate is read. */
	static void setOutputRate(int rate)
	{
		CollisionData.outputRate = rate * -814231653;
	}

	static byte[] sine(int frequency, int length)
	{
		byte[] samples = new byte[length];
		for (int i = 0; i < length; i++)
		{
			samples[i] = (byte) (100 * Math.sin(2 * Math.PI * frequency * i / RATE));
		}
		return samples;
	}

	/** Upward zero crossings of samples[from..to), i.e. whole cycles. */
	static int cycles(int[] samples, int from, int to)
	{
		int count = 0;
		for (int i = from + 1; i < to; i++)
		{
			if (samples[i - 1] < 0 && samples[i] >= 0)
			{
				count++;
			}
		}
		return count;
	}

	static void writeShort(ByteArrayOutputStream out, int value)
	{
		out.write(value >> 8);
		out.write(value);
	}

	static void writeInt(ByteArrayOutputStream out, int value)
	{
		writeShort(out, value >> 16);
		writeShort(out, value);
	}

	@Test
	public void synthesisesSoundEffectFromInstrument()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Pitch envelope: sine waveform at 441 Hz.
		out.write(2);
		writeInt(out, 441);
		writeInt(out, 441);
		out.write(2);
		writeShort(out, 0);
		writeShort(out, 0);
		writeShort(out, 65535);
		writeShort(out, 0);
		// Volume envelope: half level throughout.
		out.write(0);
		writeInt(out, 0);
		writeInt(out, 0);
		out.write(2);
		writeShort(out, 0);
		writeShort(out, 32768);
		writeShort(out, 65535);
		writeShort(out, 32768);
		// No vibrato, tremolo or gate; one voice at 100% with no detune or delay.
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(100);
		out.write(64);
		out.write(0);
		out.write(0);
		// Reverb delay and mix, duration 500 ms, offset 0, no filter stages.
		out.write(0);
		out.write(0);
		writeShort(out, 500);
		writeShort(out, 0);
		out.write(0);
		// The other nine instrument slots are empty; no loop.
		for (int i = 0; i < 9; i++)
		{
			out.write(0);
		}
		writeShort(out, 0);
		writeShort(out, 0);

		RawSound sound = new SoundEffect(new Buffer(out.toByteArray())).toSample();

		assertEquals(RATE / 2, sound.samples.length);
		int loudest = 0;
		for (byte sample : sound.samples)
		{
			loudest = Math.max(loudest, Math.abs(sample));
		}
		assertTrue(loudest > 20);
	}

	@Test
	public void rateConversionKeepsToneFrequency()
	{
		RawSound sound = new RawSound(RATE, sine(1000, RATE), 0, 0);

		sound.readRate(new Resampler(RATE, 16000));

		assertEquals(16000, sound.sampleRate);
		int[] samples = new int[sound.samples.length];
		for (int i = 0; i < samples.length; i++)
		{
			samples[i] = sound.samples[i];
		}
		// One second of output holds the same 1000 cycles.
		int count = cycles(samples, 0, 16000);
		assertTrue("cycles " + count, Math.abs(count - 1000) <= 10);
	}

	/** A patch whose keys all play one sample at its own pitch for key 60, centred, volume 128. */
	static MusicPatch patch()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(1);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		for (int key = 0; key < 128; key++)
		{
			out.write(0);
		}
		out.write(60);
		for (int key = 1; key < 128; key++)
		{
			out.write(0);
		}
		out.write(1);
		out.write(127);
		out.write(0);
		out.write(0);
		out.write(0);
		return new MusicPatch(out.toByteArray());
	}

	@Test
	public void sequencerPlaysRebuiltTwoNoteTrack()
	{
		setOutputRate(RATE);
		// Packed track: note on 60, off after 96 ticks, note on 64, off after 96 ticks, end; one
		// track at 96 ticks per quarter (half a second at the default tempo).
		byte[] packed = {
			0, 1, 0, 1, 7,
			0, 96, 0, 96, 0,
			60, 0, 4, 0,
			100, 0,
			64, 0,
			1, 0, 96,
		};
		MidiTrack track = new MidiTrack(new Buffer(packed));
		MusicPatch patch = patch();
		RawSound tone = new RawSound(RATE, sine(441, RATE), 0, RATE);
		patch.instruments[60] = tone;
		patch.instruments[64] = tone;
		MusicPatchBank bank = new MusicPatchBank();
		bank.patches.insertNode(patch, 0L);

		bank.play(track, false, 0);
		int[] pcm = new int[RATE + RATE / 5];
		for (int offset = 0; offset < pcm.length; offset += 256)
		{
			bank.mixInto(pcm, offset, Math.min(256, pcm.length - offset));
		}

		assertFalse(bank.isRunning((byte) 0));
		// The first note sounds for the first half second, the second for the next, after the
		// first note's release.
		int first = cycles(pcm, 0, 10000);
		int second = cycles(pcm, RATE / 2 + 1500, RATE / 2 + 11500);
		assertTrue("first " + first, first > 150);
		// Four semitones up: about 1.26 times as many cycles.
		assertEquals(1.26, (double) second / first, 0.03);
	}

	@Test
	public void mixerAddsItsStreams()
	{
		byte[] ten = new byte[1000];
		byte[] twenty = new byte[1000];
		java.util.Arrays.fill(ten, (byte) 10);
		java.util.Arrays.fill(twenty, (byte) 20);
		SubStreamMixer mixer = new SubStreamMixer();
		mixer.addStream(PcmSampleBuffer.newBuffer(new RawSound(RATE, ten, 0, 0), 256, 256, 64));
		mixer.addStream(PcmSampleBuffer.newBuffer(new RawSound(RATE, twenty, 0, 0), 256, 256, 64));

		int[] pcm = new int[512];
		mixer.mixIntoRange(pcm, 0, 512);

		assertEquals(30 << 16, pcm[0]);
		assertEquals(30 << 16, pcm[511]);
	}

	@Test
	public void streamPannedLeftPlaysOnTheLeft()
	{
		byte[] ten = new byte[1000];
		java.util.Arrays.fill(ten, (byte) 10);
		boolean stereo = SessionManager.paused;
		SessionManager.paused = true;
		try
		{
			SubStreamMixer mixer = new SubStreamMixer();
			mixer.addStream(PcmSampleBuffer.newBuffer(new RawSound(RATE, ten, 0, 0), 256, 256, 0));
			int[] pcm = new int[512];
			mixer.mixIntoRange(pcm, 0, 256);

			assertEquals(10 << 16, pcm[0]);
			assertEquals(0, pcm[1]);
		}
		finally
		{
			SessionManager.paused = stereo;
		}
	}
	/** A packed track of one track with no notes, which plays until stopped; the division tells tracks apart. */
	static byte[] silentTrack(int division)
	{
		return new byte[] {7, 0, 1, 0, (byte) division};
	}

	static void musicPacket(int track)
	{
		PacketBuffer buffer = new PacketBuffer(8);
		buffer.array[0] = (byte) (track >> 8);
		buffer.array[1] = (byte) track;
		client.handlePacket(11, buffer, 2);
		for (int cycle = 0; cycle < 3; cycle++)
		{
			client.audioCycle();
		}
	}

	static void assertPlaying(byte[] packed, MusicPatchBank bank)
	{
		assertTrue(bank.isRunning((byte) 0));
		assertArrayEquals(new MidiTrack(new Buffer(packed)).data, bank.track.data);
	}

	@Test
	public void musicPacketSwitchesStopsAndDropsMissingTrack()
	{
		// Music archive index (format 5, no names): groups 5 and 7 of one file 0 each; 99 absent.
		byte[] body = {5, 0, 0, 2, 0, 5, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0};
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		index.write(0);
		writeInt(index, body.length);
		index.write(body, 0, body.length);
		DiskArchive music = new DiskArchive(null, null, 60, false, false, false, false);
		music.decodeIndex(index.toByteArray(), 0);
		byte[] five = silentTrack(50);
		byte[] seven = silentTrack(70);
		music.blockData[5][0] = five;
		music.blockData[7][0] = seven;
		MusicPatchBank bank = new MusicPatchBank();
		MusicPatchBank savedBank = client.musicBank;
		MusicPatchBank savedListener = ConnectionHub.listener;
		ClientPreferences savedPreferences = FileState.preferences;
		try
		{
			client.musicBank = bank;
			SessionManager.bindHandlers(null, null, null, bank);
			ProgramData.trackArchive = music;
			FileState.preferences = new ClientPreferences();

			musicPacket(7);
			assertPlaying(seven, bank);
			// A new track while one plays takes its place at once.
			musicPacket(5);
			assertPlaying(five, bank);
			musicPacket(65535);
			assertFalse(bank.isRunning((byte) 0));
			// A missing track is dropped and holds nothing up.
			musicPacket(99);
			assertFalse(SessionManager.isBusy());
			musicPacket(5);
			assertPlaying(five, bank);
		}
		finally
		{
			client.musicBank = savedBank;
			ConnectionHub.listener = savedListener;
			FileState.preferences = savedPreferences;
			ProgramData.trackArchive = null;
		}
	}
}
