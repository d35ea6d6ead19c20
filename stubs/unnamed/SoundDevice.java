package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the sound device (the host's audio output line). It takes the mixed PCM that the
 * player writes, 256 frames at a time, and pretends to play it in real time at
 * CollisionData.outputRate, so the player sees its queue drain. When the setting
 * {@code -Daudio.out=FILE} names a file, every frame written is also kept there as a 16-bit
 * little-endian WAV file (mono or stereo as the player mixes), so a run can be heard or measured;
 * each further device (the client has one per player: music, then effects) keeps its own file,
 * FILE.1, FILE.2, ...
 */
public class SoundDevice extends CollisionData {

	/** System property naming the WAV file that keeps the output; unset keeps nothing. */
	public static final String SETTING = "audio.out";

	/** Devices that opened an output file so far. */
	static int filesOpened;

	/** Frames the device can hold, as set by resize. */
	int capacity;

	/** Frames written and not yet played at the time of lastUpdate. */
	long queuedFrames;

	long lastUpdate;

	/** Frames ever written, and the count of those that were not silent. */
	public long framesWritten;

	public long loudFrames;

	/** Largest absolute 16-bit value written so far. */
	public int peak;

	RandomAccessFile file;

	long dataBytes;

	SoundDevice() {
	}

	int channels() {
		return SessionManager.paused ? 2 : 1;
	}

	@Override
	protected void open(int flag) throws Exception {
		this.lastUpdate = System.nanoTime();
		String name = System.getProperty(SETTING);
		if (name != null && !name.isEmpty() && this.file == null) {
			int index = filesOpened++;
			this.file = new RandomAccessFile(index == 0 ? name : name + "." + index, "rw");
			this.file.setLength(0L);
			this.dataBytes = 0L;
			this.writeHeader();
		}
	}

	@Override
	protected void resize(int size, byte flag) throws Exception {
		this.capacity = size;
	}

	/**
	 * Frames still queued: those written minus those the device would have played since.
	 */
	@Override
	protected int available(byte flag) throws Exception {
		long now = System.nanoTime();
		int rate = CollisionData.outputRate * -1977024877;
		long played = (now - this.lastUpdate) * rate / 1000000000L;
		if (played > 0L) {
			this.queuedFrames = Math.max(0L, this.queuedFrames - played);
			this.lastUpdate = now;
		}

		return (int) this.queuedFrames;
	}

	/**
	 * Takes the 256 frames the player has just mixed into outputBuffer.
	 */
	@Override
	protected void flushOutput() throws Exception {
		int channels = this.channels();
		int count = 256 * channels;
		byte[] bytes = new byte[count * 2];
		boolean loud = false;
		for (int i = 0; i < count; ++i) {
			int value = this.outputBuffer[i] >> 8;
			if (value > 32767) {
				value = 32767;
			} else if (value < -32768) {
				value = -32768;
			}

			if (value != 0) {
				loud = true;
			}

			this.peak = Math.max(this.peak, Math.abs(value));
			bytes[2 * i] = (byte) value;
			bytes[2 * i + 1] = (byte) (value >> 8);
		}

		this.framesWritten += 256;
		if (loud) {
			this.loudFrames += 256;
		}

		this.queuedFrames += 256;
		if (this.file != null) {
			this.file.seek(44L + this.dataBytes);
			this.file.write(bytes);
			this.dataBytes += bytes.length;
			this.writeHeader();
		}
	}

	@Override
	protected void discard(byte flag) {
		this.queuedFrames = 0L;
	}

	@Override
	protected void reopen(int flag) throws Exception {
		this.queuedFrames = 0L;
		this.lastUpdate = System.nanoTime();
	}

	void writeHeader() throws IOException {
		int channels = this.channels();
		int rate = CollisionData.outputRate * -1977024877;
		this.file.seek(0L);
		this.file.writeBytes("RIFF");
		this.writeLe((int) (36L + this.dataBytes), 4);
		this.file.writeBytes("WAVEfmt ");
		this.writeLe(16, 4);
		this.writeLe(1, 2);
		this.writeLe(channels, 2);
		this.writeLe(rate, 4);
		this.writeLe(rate * channels * 2, 4);
		this.writeLe(channels * 2, 2);
		this.writeLe(16, 2);
		this.file.writeBytes("data");
		this.writeLe((int) this.dataBytes, 4);
	}

	void writeLe(int value, int size) throws IOException {
		for (int i = 0; i < size; ++i) {
			this.file.write(value >> 8 * i & 255);
		}
	}
}
