/*
 * Defines four fixed section kinds, each holding a multiplied sort key and a flag byte that all
 * four accessor methods return unchanged. Static helpers in the same class act on shared client
 * state instead of on instances, covering the menu, two archives stored in MathUtil, a packed
 * colour's brightness, open interfaces and the random.dat file. Every helper rethrows runtime
 * failures wrapped with a short location tag.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.runelite.rs.api.RSWorldMapSectionType;

public class MapSectionType implements Coded, RSWorldMapSectionType {

	final static int SECTION_TYPE_COUNT = 4;

	final int sortKey;
	final byte flags;

	/**
	 * FLAT is set by its own initialiser before the static block builds the other three; the four
	 * take keys 0 to 3 and flag bytes 0 to 3, each once.
	 */
	static final MapSectionType SURFACE;
	static final MapSectionType FLAT = new MapSectionType(2, (byte)0);
	static final MapSectionType CAVE;
	static final MapSectionType WATER;
	static {
		CAVE = new MapSectionType(3, (byte)1);
		SURFACE = new MapSectionType(0, (byte)2);
		WATER = new MapSectionType(1, (byte)3);
	}

	@Override
	public int readByteScaled(byte guard) {
		try {
			return this.flags;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.e(" + ')');
		}
	}

	static void resetMenuState(final int guard) {
		try {
			// The count is cleared before the change callback, so the callback sees an empty menu.
			client.menuOptionCount = 0;
			client.onMenuOptionsChanged(-1);
			client.menuOpen = false;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.ji(" + ')');
		}
	}

	@Override
	public int readSecond() {
		return this.flags;
	}

	@Override
	public int readThird() {
		return this.flags;
	}

	public static void setSpriteSources(final Archive configArchive, final Archive modelArchive, final int guard) {
		try {
			MathUtil.configArchive = configArchive;
			MathUtil.modelArchive = modelArchive;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.h(" + ')');
		}
	}

	MapSectionType(final int key, final byte flags) {
		// The key is stored multiplied with int wraparound, so only key 0 keeps its value: key 1
		// becomes -318558837.
		this.sortKey = key * -318558837;
		this.flags = flags;
	}

	static final int adjustBrightness(final int packedHSL, int brightness, final int guard) {
		try {
			// Input -2 gives a fixed return value, and input -1 returns the brightness argument
			// itself clamped to 2..126.
			if (packedHSL == -2) {
				return 12345678;
			}
			if (packedHSL == -1) {
				if (brightness < 2) {
					if (guard != 1437663571) {
						throw new IllegalStateException();
					}
					brightness = 2;
				} else if (brightness > 126) {
					if (guard != 1437663571) {
						throw new IllegalStateException();
					}
					brightness = 126;
				}
				return brightness;
			}
			// Otherwise the low seven bits are scaled by brightness/128 and clamped to 2..126,
			// while mask 65408 keeps bits 7 to 15. For example, 0x1234 with brightness 64 has a
			// low part of 52, which becomes 26, and the method returns 4608 + 26 = 4634.
			int dstBrightness = (packedHSL & 127) * brightness / 128;
			if (dstBrightness < 2) {
				if (guard != 1437663571) {
					throw new IllegalStateException();
				}
				dstBrightness = 2;
			} else if (dstBrightness > 126) {
				dstBrightness = 126;
			}
			return (packedHSL & 65408) + dstBrightness;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.l(" + ')');
		}
	}

	@Override
	public int readFirst() {
		return this.flags;
	}

	static final void clearPendingRequests(final int guard) {
		try {
			// The close packet is queued first; the closing flag stays true while interfaces are
			// closed and is cleared at the end.
			final OutPacket packet = PacketFactory.createSyncBuffer(PacketType.CLOSE_INTERFACE, client.packetWriter.cipher, (byte) 52);
			client.packetWriter.addPacket(packet, (short) 9233);
			ScriptRuntime.closing = true;

			for (InterfaceState state = (InterfaceState) client.openInterfaces.firstNode(); state != null; state = (InterfaceState) client.openInterfaces.nextNode()) {
				if (guard >= -321791745) {
					throw new IllegalStateException();
				}
				// Only interfaces whose decoded type is 0 or 3 are closed here; other types stay
				// open.
				if (0 != state.type * -829260005) {
					if (guard >= -321791745) {
						throw new IllegalStateException();
					}
					if (3 != state.type * -829260005) {
						continue;
					}
					if (guard >= -321791745) {
						throw new IllegalStateException();
					}
				}
				TypeRegistry.closeInterface(state, true, (byte) 87);
			}
			if (client.pendingInterface != null) {
				if (guard >= -321791745) {
					throw new IllegalStateException();
				}
				BufferPatcher.closeModal(client.pendingInterface, (byte) 87);
				client.pendingInterface = null;
			}

			ScriptRuntime.closing = false;
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.lx(" + ')');
		}
	}

	public static void openRandomDatFile(final int guard) {
		try {
			try {
				// The home directory copy is preferred. Failing that, every cache root is tried
				// for each subdirectory in turn, and the first existing file is opened; any
				// IOException below is swallowed.
				final File randomDat = new File(Directories.homeDirectory, "random.dat");
				if (!randomDat.exists()) {
					outer:
					for (int i = 0; i < Directories.cacheSubdirs.length; ++i) {
						if (guard == 1025511257) {
							throw new IllegalStateException();
						}
						final String subdir = Directories.cacheSubdirs[i];

						for (int j = 0; j < Directories.cacheRoots.length; ++j) {
							if (guard == 1025511257) {
								throw new IllegalStateException();
							}
							final String baseDir = Directories.cacheRoots[j];
							final File possible = new File(baseDir + subdir + File.separatorChar + "random.dat");
							if (possible.exists()) {
								CacheFiles.randomDat = new BufferedFile(new DataStore(possible, "rw", 25L), 24, 0);
								break outer;
							}
						}
					}
				} else {
					if (guard == 1025511257) {
						throw new IllegalStateException();
					}
					CacheFiles.randomDat = new BufferedFile(new DataStore(randomDat, "rw", 25L), 24, 0);
				}
				// When nothing was found, opening the home path in rw mode creates it. Reading and
				// writing back the first byte leaves an existing byte unchanged, while on an empty
				// file read gives -1 and write stores its low byte, leaving a one-byte file.
				if (null == CacheFiles.randomDat) {
					if (guard == 1025511257) {
						return;
					}
					final RandomAccessFile fis = new RandomAccessFile(randomDat, "rw");
					final int read = fis.read();
					fis.seek(0L);
					fis.write(read);
					fis.seek(0L);
					fis.close();
					CacheFiles.randomDat = new BufferedFile(new DataStore(randomDat, "rw", 25L), 24, 0);
				}
			} catch (IOException ignored) {

			}
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "im.m(" + ')');
		}
	}
}
