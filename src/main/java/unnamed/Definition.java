/*
 * Holds a definition whose only decoded state is one boolean, and resolves the directory that
 * on-disk cache files live in. getById checks a 64-entry ReferenceCache, then on a miss fetches
 * the file from group 19 of indexStore, decodes it and stores the result. Decoding reads
 * unsigned-byte opcodes until a 0 byte, and opcode 2 is the only one that changes anything.
 * getCacheFile reads a locator file for a recorded path and falls back to a search or a default
 * path. It can move files over from an older path and prepares any directory it did not take from
 * the locator.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import net.runelite.rs.api.RSVarcInt;

public class Definition extends DbRowTypeBase
	implements RSVarcInt {

	static ReferenceCache cache;

	Definition() {
		this.flagged = false;
	}

	public static Archive indexStore;

	// Resolves the cache directory: reads the locator file, falls back to searching known
	// locations or a default path, and moves files over from a previous location if one is recorded.
	public static File getCacheFile(final String gameName, final String variant, final int suffixId, final int guard) {
		try {
			// Every check of guard against this sentinel throws IllegalStateException before any
			// work is done.
			if (suffixId == 0 && guard == -806688599) {
				throw new IllegalStateException();
			}
			// A zero suffixId adds nothing to names, and 3 gives "3", so the locator becomes
			// jagex_cl_<game>_<variant>3.dat.
			final String suffix = (suffixId == 0) ? "" : ("" + suffixId);
			CacheFiles.locatorFile = new File(Directories.baseDirectory, "jagex_cl_" + gameName + "_" + variant + suffix + ".dat");
			String cachePath = null;
			String oldCachePath = null;
			// Set to 1 whenever the path comes from the search or the default, or when files were
			// migrated, so that prepareDirectory runs.
			var needsInit = 0;
			if (CacheFiles.locatorFile.exists()) {
				if (guard == -806688599) {
					throw new IllegalStateException();
				}
				try {
					final DataStore store = new DataStore(CacheFiles.locatorFile, "rw", 10000L);
					final Buffer buffer = new Buffer((int) store.diskSizeChecked(-2132615122));
					// A single read may return fewer bytes than asked, so reading repeats until
					// the buffer, sized to the store, is full; a -1 means the file ended early and
					// counts as an IOException.
					while (buffer.offset * -1969198767 < buffer.array.length) {
						if (guard == -806688599) {
							throw new IllegalStateException();
						}
						final int read = store.readChecked(buffer.array, buffer.offset * -1969198767, buffer.array.length - buffer.offset * -1969198767, 1181782400);
						if (read == -1) {
							if (guard == -806688599) {
								throw new IllegalStateException();
							}
							throw new IOException();
						}
						buffer.offset += read * -1353154639;
					}
					// Rewinds so parsing starts at the version byte.
					buffer.offset = 0;
					final int version = buffer.readUnsignedByte((byte) (-94));
					if (version >= 1 && guard == -806688599) {
						throw new IllegalStateException();
					}
					// Versions 1 to 3 are accepted. Version 1 has no flags byte, versions 1 and 2
					// store paths with readString, and version 3 uses readUtfString. A flags value
					// of 1 means an old path follows the current one.
					if (version < 1 || version > 3) {
						throw new IOException("" + version);
					}
					int flags = 0;
					if (version > 1) {
						if (guard == -806688599) {
							throw new IllegalStateException();
						}
						flags = buffer.readUnsignedByte((byte) (-12));
					}
					if (version <= 2) {
						if (guard == -806688599) {
							throw new IllegalStateException();
						}
						cachePath = buffer.readString(757017761);
						if (flags == 1) {
							if (guard == -806688599) {
								throw new IllegalStateException();
							}
							oldCachePath = buffer.readString(-1049982251);
						}
					} else {
						cachePath = buffer.readUtfString(1702398552);
						if (flags == 1) {
							oldCachePath = buffer.readUtfString(-148054935);
						}
					}
					store.close(921392098);
				} catch (IOException e) {
					// Read and parse errors are only printed; any path already read before the
					// failure is still used.
					e.printStackTrace();
				}
				// A recorded path is dropped if the directory no longer exists or a test.dat probe
				// inside it is not writable.
				if (null != cachePath) {
					if (guard == -806688599) {
						throw new IllegalStateException();
					}
					if (!new File(cachePath).exists()) {
						if (guard == -806688599) {
							throw new IllegalStateException();
						}
						cachePath = null;
					}
				}
				if (null != cachePath) {
					if (guard == -806688599) {
						throw new IllegalStateException();
					}
					if (!SymbolFilter.isWritable(new File(cachePath, "test.dat"), true, 1649048594)) {
						if (guard == -806688599) {
							throw new IllegalStateException();
						}
						cachePath = null;
					}
				}
			}
			// The search runs only when suffixId is 0. Subdirectories form the outer loop and
			// roots the inner one, each candidate is root + subdir + separator + game + separator,
			// and the first existing writable one wins.
			if ((cachePath == null) && (suffixId == 0)) {
				if (guard == -806688599) {
					throw new IllegalStateException();
				}
				search:
				for (int dirIndex = 0; dirIndex < Directories.cacheSubdirs.length; ++dirIndex) {
					for (int rootIndex = 0; rootIndex < Directories.cacheRoots.length; ++rootIndex) {
						if (guard == -806688599) {
							throw new IllegalStateException();
						}
						final File candidate = new File(Directories.cacheRoots[rootIndex] + Directories.cacheSubdirs[dirIndex] + File.separatorChar + gameName + File.separatorChar);
						if (candidate.exists() && SymbolFilter.isWritable(new File(candidate, "test.dat"), true, 1202314895)) {
							if (guard == -806688599) {
								throw new IllegalStateException();
							}
							cachePath = candidate.toString();
							needsInit = 1;
							break search;
						}
					}
				}
			}
			if (cachePath == null) {
				if (guard == -806688599) {
					throw new IllegalStateException();
				}
				// Default layout is baseDirectory/jagexcache<suffix>/<game>/<variant>/.
				cachePath = Directories.baseDirectory + File.separatorChar + "jagexcache" + suffix + File.separatorChar + gameName + File.separatorChar + variant + File.separatorChar;
				needsInit = 1;
			}
			if (oldCachePath != null) {
				if (guard == -806688599) {
					throw new IllegalStateException();
				}
				final File oldDir = new File(oldCachePath);
				final File newDir = new File(cachePath);
				try {
					// Each file is renamed into the new directory, and the first failed rename
					// stops the loop, leaving the rest behind. If the old path is not a directory,
					// listFiles gives null and the resulting exception is printed too.
					final File[] files = oldDir.listFiles();
					for (int index = 0; index < files.length; ++index) {
						if (guard == -806688599) {
							throw new IllegalStateException();
						}
						final File file = files[index];
						if (!file.renameTo(new File(newDir, file.getName()))) {
							if (guard == -806688599) {
								throw new IllegalStateException();
							}
							throw new IOException();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				needsInit = 1;
			}
			if (needsInit != 0) {
				if (guard == -806688599) {
					throw new IllegalStateException();
				}
				CacheFiles.prepareDirectory(new File(cachePath), null, 797678294);
			}
			return new File(cachePath);
		} catch (RuntimeException ex) {
			// Runtime failures are rethrown through ExceptionWrapper with a short tag.
			throw ExceptionWrapper.wrap(ex, "fe.h(" + ')');
		}
	}

	static {
		cache = new ReferenceCache(64);
	}

	/**
	 * False unless opcode 2 appears in the decoded data.
	 */
	public boolean flagged;

	void decode(final Buffer buffer, final int guard) {
		try {
			while (true) {
				// Opcodes other than 2 consume no payload, so the byte after one is read as the
				// next opcode.
				final int opcode = buffer.readUnsignedByte((byte) (-49));
				if (0 == opcode) {
					if (guard == -1279641064) {
						throw new IllegalStateException();
					}
					break;
				}
				this.readOpcode(buffer, opcode, 511684289);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "fe.e(" + ')');
		}
	}

	void readOpcode(final Buffer buffer, final int opcode, final int guard) {
		try {
			if (2 == opcode) {
				if (guard <= -1906154402) {
					throw new IllegalStateException();
				}
				this.flagged = true;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "fe.v(" + ')');
		}
	}

	/**
	 * Same opcode-2 rule as readOpcode, taking the opcode directly with no guard or wrapping.
	 */
	void readFlag(final Buffer buffer, final int opcode) {
		if (2 == opcode) {
			this.flagged = true;
		}
	}

	/**
	 * Same 0-terminated opcode loop as decode, without the guard check or exception wrapping.
	 */
	void readOptions(final Buffer buffer) {
		while (true) {
			final int opcode = buffer.readUnsignedByte((byte) (-53));
			if (opcode == 0) {
				break;
			}
			this.readOpcode(buffer, opcode, 1716655024);
		}
	}

	void readParams(final Buffer buffer) {
		while (true) {
			final int opcode = buffer.readUnsignedByte((byte) (-78));
			if (opcode == 0) {
				break;
			}
			this.readOpcode(buffer, opcode, -1311169084);
		}
	}

	void readExtras(final Buffer buffer) {
		while (true) {
			final int opcode = buffer.readUnsignedByte((byte) (-51));
			if (opcode == 0) {
				break;
			}
			this.readOpcode(buffer, opcode, 727294615);
		}
	}

	void readBlocks(final Buffer buffer) {
		while (true) {
			final int opcode = buffer.readUnsignedByte((byte) (-54));
			if (opcode != 0) {
				this.readOpcode(buffer, opcode, 2139668800);
			} else {
				break;
			}
		}
	}

	void readMask(final Buffer buffer, final int opcode) {
		if (2 == opcode) {
			this.flagged = true;
		}
	}

	void readMarks(final Buffer buffer, final int opcode) {
		if (2 == opcode) {
			this.flagged = true;
		}
	}

	void readGroup(final Buffer buffer, final int opcode) {
		if (2 == opcode) {
			this.flagged = true;
		}
	}

	// Returns the cached definition, loading and decoding it from group 19 on a miss.
	public static Definition getById(final int id) {
		// A hit returns the shared cached instance, so changes to it are seen by later callers.
		Definition definition = (Definition) Definition.cache.get(id);
		if (null != definition) {
			return definition;
		}
		final byte[] data = Definition.indexStore.getFile(19, id, (byte) 1);
		definition = new Definition();
		// When the group holds no file, a default definition with flagged false is still cached,
		// so the store is not queried again for that id.
		if (data != null) {
			definition.decode(new Buffer(data), 198791344);
		}
		Definition.cache.put(definition, id);
		return definition;
	}

	void readTrailer(final Buffer buffer) {
		while (true) {
			final int opcode = buffer.readUnsignedByte((byte) (-18));
			if (0 == opcode) {
				break;
			}
			this.readOpcode(buffer, opcode, 1019726484);
		}
	}

	static final int ONE = 1;

	static final int FIVE = 5;

	static final int FOUR = 4;

	static ConfigType configType;

	static int counter;

	static ConfigType secondaryType;

}
