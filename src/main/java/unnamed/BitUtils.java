/*
 * Static helpers that pull bit fields and flags out of packed ints, plus two lookups that use
 * other classes' shared state. openCacheFile resolves a name under FileStore's root directory,
 * checks that the file opens read-write, and caches it in FileStore.fileCache. resolveParent
 * climbs a widget's parent chain by a depth read from its flags. Both rethrow any runtime failure
 * through ExceptionWrapper with a method tag.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class BitUtils {
	static Archive archive;
	final static int CACHE_SHIFT = 9;
	static final int DEFAULT_MODE = 2;

	public static int getChannel(int packedMidi) {
		// >> binds tighter than &, so this returns bits 11 to 16 as 0 to 63; for 0x5800 it returns
		// 11.
		return packedMidi >> 11 & 0x3F;
	}

	public static boolean getReverbFlag(int packedMidi) {
		return (packedMidi >> 30 & 1) != 0;
	}

	public static boolean testBit(int value, int bit) {
		// + binds tighter than >>, so this tests bit (bit + 1): testBit(4, 1) shifts 4 right by 2
		// and returns true.
		return 0 != (value >> 1 + bit & 1);
	}

	public static int getChannelNumber(int midiEvent) {
		return midiEvent >> 11 & 0x3F;
	}

	public static boolean hasReverb(int packedMidi) {
		return (packedMidi >> 30 & 1) != 0;
	}

	public static boolean isArchiveFlagSet(int value) {
		// The shift is arithmetic, so bit 31 comes out as -1 or 0, and & 1 makes this true exactly
		// for negative values.
		return 0 != (value >> 31 & 1);
	}

	public static boolean isBit20Set(int value) {
		return (value >> 20 & 1) != 0;
	}

	public static boolean hasBit20(int value) {
		return (value >> 20 & 1) != 0;
	}

	public static int getBits(int value) {
		return value >> 11 & 0x27652801;
	}

	public static boolean isReverbEnabled(int packedMidi) {
		return (packedMidi >> 30 & 1) != 0;
	}

	BitUtils() throws Throwable {
		// Always throws, so the class is used only through its static members.
		throw new Error();
	}

	public static File openCacheFile(String name, int guard) {
		try {
			// FileStore must be ready before any lookup, or the call fails.
			if (!FileStore.ready) {
				if (guard >= -1633955590) {
					throw new IllegalStateException();
				}
				throw new RuntimeException("");
			}
			// A hit returns the File from an earlier successful probe without going to disk again.
			File cachedFile = (File) FileStore.fileCache.get(name);
			if (null != cachedFile) {
				if (guard >= -1633955590) {
					throw new IllegalStateException();
				}
				return cachedFile;
			}
			File file = new File(FileStore.rootDir, name);
			RandomAccessFile randomAccessFile = null;
			try {
				File parent = new File(file.getParent());
				if (!parent.exists()) {
					if (guard >= -1633955590) {
						throw new IllegalStateException();
					}
					throw new RuntimeException("");
				}
				// probe that the file is writable by rewriting its first byte
				randomAccessFile = new RandomAccessFile(file, "rw");
				// Mode rw creates a missing file. On an empty file read returns -1 and write keeps
				// its low eight bits, so the probe leaves a one-byte file.
				int firstByte = randomAccessFile.read();
				randomAccessFile.seek(0L);
				randomAccessFile.write(firstByte);
				randomAccessFile.seek(0L);
				randomAccessFile.close();
				// Only a file that passed the probe is cached, so a failed name is tried again on
				// the next call.
				FileStore.fileCache.put(name, file);
				return file;
			} catch (Exception e) {
				try {
					if (null != randomAccessFile) {
						if (guard >= -1633955590) {
							throw new IllegalStateException();
						}
						randomAccessFile.close();
					}
				} catch (Exception ignored) {
				}
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kf.e(" + ')');
		}
	}

	public static boolean isHighBitSet(int value) {
		return 0 != (value >> 31 & 1);
	}

	public static boolean isSignBitSet(int value) {
		return 0 != (value >> 31 & 1);
	}

	public static boolean isShiftedFlagSet(int value) {
		return 0 != (value >> 1193029027 & 1);
	}

	public static boolean isBitSet(int value, int bit) {
		return 0 != (value >> 1 + bit & 1);
	}

	// Walks up the number of parents stored in the flags, falling back to the direct parent.
	static ScriptContext2 resolveParent(ScriptContext2 widget, int guard) {
		try {
			ScriptContext2 current = widget;
			// Bits 17 to 19 of the flags give the number of levels to climb, 0 to 7.
			int depth = WidgetHelper.getFlags(current, (byte) 47) >> 17 & 0x7;
			ScriptContext2 found;
			if (depth != 0) {
				int level = 0;
				while (true) {
					if (level >= depth) {
						found = current;
						break;
					}
					if (guard != 61354082) {
						throw new IllegalStateException();
					}
					current = WidgetLoader.getWidget(current.parentId * 8537723, 496668813);
					if (null == current) {
						if (guard != 61354082) {
							throw new IllegalStateException();
						}
						found = null;
						break;
					}
					level++;
				}
			} else {
				if (guard != 61354082) {
					throw new IllegalStateException();
				}
				found = null;
			}
			// With depth 2 and both ancestors found, the grandparent is returned.
			if (null == found) {
				if (guard != 61354082) {
					throw new IllegalStateException();
				}
				found = widget.parent;
			}
			return found;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kf.lj(" + ')');
		}
	}

	public static int getChannelIndex(int packedMidi) {
		return packedMidi >> 11 & 0x3F;
	}
}
