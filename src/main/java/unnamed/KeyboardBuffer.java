package unnamed;

import java.util.Arrays;

public class KeyboardBuffer implements InputListener {
	// 128-entry ring buffer of typed characters, paired with codeBuffer
	char[] charBuffer = new char[128];
	public char currentChar;
	public int currentKey;
	int[] codeBuffer;
	public int[] pendingQueue;
	public int pendingCount;
	int[] eventQueue;
	int eventCount;
	int readIndex;
	int writeIndex;
	int savedWriteIndex;
	boolean[] keyPressed;
	boolean[] keyHeld;
	boolean[] keyReleased;
	static Frame instance;

	@Override
	public boolean onCharTyped(char c, int mode) {
		try {
			int next = 1 + writeIndex * -1539729439 & 127;
			if(-791064279 * readIndex != next) {
				if(mode == -1884298899) throw new IllegalStateException();
				codeBuffer[-1539729439 * writeIndex] = -1;
				charBuffer[writeIndex * -1539729439] = c;
				writeIndex = next * 244378657;
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.v(" + ')');
		}
	}

	public boolean isHeld(int i) {
		if(i >= 0 && i < 112) return keyHeld[i];
		else return false;
	}

	@Override
	public boolean onKeyReleased(int i, int dummy) {
		try {
			keyPressed[i] = false;
			keyHeld[i] = false;
			keyReleased[i] = true;
			eventQueue[(eventCount += 1943808847) * 784206767 - 1] = i;
			return true;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.e(" + ')');
		}
	}

	@Override
	public boolean onKeyUp(int i) {
		keyPressed[i] = false;
		keyHeld[i] = false;
		keyReleased[i] = true;
		eventQueue[(eventCount += 1943808847) * 784206767 - 1] = i;
		return true;
	}

	void enqueueKeyCode(int i, byte guard) {
		try {
			int next = 1 + writeIndex * -1539729439 & 127;
			if(next != readIndex * -791064279) {
				if(guard <= 1) throw new IllegalStateException();
				codeBuffer[writeIndex * -1539729439] = i;
				charBuffer[writeIndex * -1539729439] = '\u0000';
				writeIndex = next * 244378657;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.a(" + ')');
		}
	}

	@Override
	public boolean onFocusChanged(boolean dummy, int dummy2) {
		try {
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.x(" + ')');
		}
	}

	public void resetCycle(byte dummy) {
		try {
			readIndex = -117319757 * savedWriteIndex;
			savedWriteIndex = writeIndex * 645505955;
			pendingCount = 0;
			eventCount = 0;
			Arrays.fill(keyHeld, false);
			Arrays.fill(keyReleased, false);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.s(" + ')');
		}
	}

	public boolean wasReleased(int i, int guard) {
		try {
			if(i >= 0) {
				if(guard <= -908994535) throw new IllegalStateException();
				if(i < 112) return keyReleased[i];
				if(guard <= -908994535) throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.p(" + ')');
		}
	}

	public int[] copyEventQueue() {
		int[] result = new int[784206767 * eventCount];
		for(int i = 0; i < eventCount * 784206767; i++) result[i] = eventQueue[i];
		return result;
	}

	public boolean wasPressed(int i, byte guard) {
		try {
			if(i >= 0) {
				if(guard != 0) throw new IllegalStateException();
				if(i < 112) return keyPressed[i];
				if(guard != 0) throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.c(" + ')');
		}
	}

	public final boolean advanceRead() {
		if(-1119474005 * savedWriteIndex == -791064279 * readIndex) {
			return false;
		} else {
			int hex = codeBuffer[-791064279 * readIndex];
			currentKey = hex * -1655268135;
			currentChar = charBuffer[readIndex * -791064279];
			readIndex = (readIndex * -791064279 + 1 & 127) * -1917723879;
			return true;
		}
	}

	public int[] copyPendingQueue(byte guard) {
		try {
			int[] result = new int[pendingCount * 1561579701];
			for(int i = 0; i < pendingCount * 1561579701; i++) {
				if(guard == 0) {
					throw new IllegalStateException();
				}
				result[i] = pendingQueue[i];
			}
			return result;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.d(" + ')');
		}
	}

	public int[] copyEventQueueGuarded(int guard) {
		try {
			int[] result = new int[784206767 * eventCount];
			for(int i = 0; i < eventCount * 784206767; i++) {
				if(guard >= -2136299041) {
					throw new IllegalStateException();
				}
				result[i] = eventQueue[i];
			}
			return result;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.y(" + ')');
		}
	}

	@Override
	public boolean onKeyDown(int i) {
		enqueueKeyCode(i, (byte) 103);
		keyPressed[i] = true;
		keyHeld[i] = true;
		keyReleased[i] = false;
		pendingQueue[(pendingCount -= 827155043) * 1561579701 - 1] = i;
		return true;
	}

	@Override
	public boolean handleKeyDown(int i) {
		enqueueKeyCode(i, (byte) 99);
		keyPressed[i] = true;
		keyHeld[i] = true;
		keyReleased[i] = false;
		pendingQueue[(pendingCount -= 827155043) * 1561579701 - 1] = i;
		return true;
	}

	// hue, saturation and lightness in 0..1; returns 0xRRGGBB
	public static final int hslToRgb(double hue, double saturation, double lightness) {
		try {
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			double q;
			if(0.0D != saturation) {
				if(lightness < 0.5D) q = (1.0D + saturation) * lightness;
				else q = lightness + saturation - lightness * saturation;
				double p = lightness * 2.0D - q;
				
				double tr = 0.3333333333333333D + hue;
				if(tr > 1.0D) tr -= 1.0D;
				double tg = hue;
				double tb = hue - 0.3333333333333333D;
				if(tb < 0.0D) tb += 1.0D;

				if(tr * 6.0D < 1.0D) red = p + (q - p) * 6.0D * tr;
				else if(tr * 2.0D < 1.0D) red = q;
				else if(tr * 3.0D < 2.0D) red = p + 6.0D * ((0.6666666666666666D - tr) * (q - p));
				else red = p;
				if(tg * 6.0D < 1.0D) green = p + (q - p) * 6.0D * tg;
				else if(tg * 2.0D < 1.0D) green = q;
				else if(tg * 3.0D < 2.0D) green = p + 6.0D * ((0.6666666666666666D - tg) * (q - p));
				else green = p;
				if(tb * 6.0D < 1.0D) blue = p + (q - p) * 6.0D * tb;
				else if(2.0D * tb < 1.0D) blue = q;
				else if(3.0D * tb < 2.0D) blue = p + (q - p) * (0.6666666666666666D - tb) * 6.0D;
				else blue = p;
			}
			return (int) (256.0D * blue) + ((int) (green * 256.0D) << 8) + ((int) (red * 256.0D) << 16);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.h(" + ')');
		}
	}

	@Override
	public boolean handleKeyUp(int i) {
		keyPressed[i] = false;
		keyHeld[i] = false;
		keyReleased[i] = true;
		eventQueue[(eventCount += 1943808847) * 784206767 - 1] = i;
		return true;
	}

	public final boolean nextKey(byte dummy) {
		try {
			if(-1119474005 * savedWriteIndex == -791064279 * readIndex) {
				return false;
			} else {
				currentKey = codeBuffer[-791064279 * readIndex] * -1655268135;
				currentChar = charBuffer[readIndex * -791064279];
				readIndex = (readIndex * -791064279 + 1 & 127) * -1917723879;
				return true;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.l(" + ')');
		}
	}

	@Override
	public boolean processKeyUp(int i) {
		keyPressed[i] = false;
		keyHeld[i] = false;
		keyReleased[i] = true;
		eventQueue[(eventCount += 1943808847) * 784206767 - 1] = i;
		return true;
	}

	@Override
	public boolean recordKeyUp(int i) {
		keyPressed[i] = false;
		keyHeld[i] = false;
		keyReleased[i] = true;
		eventQueue[(eventCount += 1943808847) * 784206767 - 1] = i;
		return true;
	}

	public boolean isHeldChecked(int i) {
		if(i >= 0 && i < 112) return keyHeld[i];
		else return false;
	}

	@Override
	public boolean handleCharTyped(char c) {
		int next = 1 + writeIndex * -1539729439 & 127;
		if(-791064279 * readIndex != next) {
			codeBuffer[-1539729439 * writeIndex] = -1;
			charBuffer[writeIndex * -1539729439] = c;
			writeIndex = next * 244378657;
		}
		return false;
	}

	@Override
	public boolean processCharTyped(char c) {
		int next = 1 + writeIndex * -1539729439 & 127;
		if(-791064279 * readIndex != next) {
			codeBuffer[-1539729439 * writeIndex] = -1;
			charBuffer[writeIndex * -1539729439] = c;
			writeIndex = next * 244378657;
		}
		return false;
	}

	@Override
	public boolean handleFocusChanged(boolean dummy) {
		return false;
	}

	public int[] copyEventQueueAlt() {
		int[] result = new int[784206767 * eventCount];
		for(int i = 0; i < eventCount * 784206767; i++) result[i] = eventQueue[i];
		return result;
	}

	void queueKeyCode(int i) {
		int next = 1 + writeIndex * -1539729439 & 127;
		if(next != readIndex * -791064279) {
			codeBuffer[writeIndex * -1539729439] = i;
			charBuffer[writeIndex * -1539729439] = '\u0000';
			writeIndex = next * 244378657;
		}
	}

	void pushKeyCode(int i) {
		int next = 1 + writeIndex * -1539729439 & 127;
		if(next != readIndex * -791064279) {
			codeBuffer[writeIndex * -1539729439] = i;
			charBuffer[writeIndex * -1539729439] = '\u0000';
			writeIndex = next * 244378657;
		}
	}

	@Override
	public boolean processKeyDown(int i) {
		enqueueKeyCode(i, (byte) 49);
		keyPressed[i] = true;
		keyHeld[i] = true;
		keyReleased[i] = false;
		pendingQueue[(pendingCount -= 827155043) * 1561579701 - 1] = i;
		return true;
	}

	public void clearAll() {
		readIndex = -117319757 * savedWriteIndex;
		savedWriteIndex = writeIndex * 645505955;
		pendingCount = 0;
		eventCount = 0;
		Arrays.fill(keyHeld, false);
		Arrays.fill(keyReleased, false);
	}

	@Override
	public boolean processFocusChanged(boolean dummy) {
		return false;
	}

	public final boolean advanceReadAlt() {
		if(-1119474005 * savedWriteIndex == -791064279 * readIndex) {
			return false;
		} else {
			currentKey = codeBuffer[-791064279 * readIndex] * -1655268135;
			currentChar = charBuffer[readIndex * -791064279];
			readIndex = (readIndex * -791064279 + 1 & 127) * -1917723879;
			return true;
		}
	}

	public KeyboardBuffer() {
		codeBuffer = new int[128];
		pendingQueue = new int[128];
		pendingCount = 0;
		eventQueue = new int[128];
		eventCount = 0;
		readIndex = 0;
		writeIndex = 0;
		savedWriteIndex = 0;
		keyPressed = new boolean[112];
		keyHeld = new boolean[112];
		keyReleased = new boolean[112];
	}

	public void clearState() {
		readIndex = -117319757 * savedWriteIndex;
		savedWriteIndex = writeIndex * 645505955;
		pendingCount = 0;
		eventCount = 0;
		Arrays.fill(keyHeld, false);
		Arrays.fill(keyReleased, false);
	}

	public void clearQueues() {
		readIndex = -117319757 * savedWriteIndex;
		savedWriteIndex = writeIndex * 645505955;
		pendingCount = 0;
		eventCount = 0;
		Arrays.fill(keyHeld, false);
		Arrays.fill(keyReleased, false);
	}

	public boolean isPressedChecked(int i) {
		if(i >= 0 && i < 112) return keyPressed[i];
		else return false;
	}

	public boolean isPressedAlt(int i) {
		if(i >= 0 && i < 112) return keyPressed[i];
		else return false;
	}

	public boolean isPressedAltTwo(int i) {
		if(i >= 0 && i < 112) return keyPressed[i];
		else return false;
	}

	public boolean isReleasedChecked(int i) {
		if(i >= 0 && i < 112) return keyReleased[i];
		else return false;
	}

	public int[] copyPendingQueueAlt() {
		int[] result = new int[pendingCount * 1561579701];
		for(int i = 0; i < pendingCount * 1561579701; i++) result[i] = pendingQueue[i];
		return result;
	}

	public int[] copyPendingQueueB() {
		int[] result = new int[pendingCount * 1561579701];
		for(int i = 0; i < pendingCount * 1561579701; i++) result[i] = pendingQueue[i];
		return result;
	}

	public boolean isHeldWithLevel(int i, int guard) {
		try {
			if(i >= 0) {
				if(guard <= 65535) throw new IllegalStateException();

				if(i < 112) return keyHeld[i];
			}
			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.t(" + ')');
		}
	}

	public int[] copyEventQueueB() {
		int[] result = new int[784206767 * eventCount];
		for(int i = 0; i < eventCount * 784206767; i++) result[i] = eventQueue[i];
		return result;
	}

	@Override
	public boolean onKeyPressed(int i, int dummy) {
		try {
			enqueueKeyCode(i, (byte) 41);
			keyPressed[i] = true;
			keyHeld[i] = true;
			keyReleased[i] = false;
			pendingQueue[(pendingCount -= 827155043) * 1561579701 - 1] = i;
			return true;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gc.h(" + ')');
		}
	}

	@Override
	public boolean keyUp(int i) {
		keyPressed[i] = false;
		keyHeld[i] = false;
		keyReleased[i] = true;
		eventQueue[(eventCount += 1943808847) * 784206767 - 1] = i;
		return true;
	}
}
