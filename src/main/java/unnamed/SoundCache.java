/*
 * Loads sound effects and Vorbis tones from two archives and returns them as decoded RawSound
 * objects, with each result kept in a shared sample cache. Every loader packs a group and file
 * into one long key and returns a cache hit at once. On a miss it checks an optional one-element
 * budget array and loads only while that budget is above zero. Synthesized effects come from
 * soundArchive through SoundEffect. Tones come from tuneArchive through a VorbisDecoder, which
 * stays in toneCache until a decode produces a sample. The same class also holds static helpers
 * for a mute flag, enum-lookup script opcodes and sprite-mask drawing.
 */
package unnamed;

import net.runelite.rs.api.RSSoundCache;

public class SoundCache implements RSSoundCache {
	static int activeSoundCount;
	/**
	 * Source of Vorbis tones, which VorbisDecoder.loadSample reads from in the tone loaders.
	 */
	Archive tuneArchive;
	Archive soundArchive;
	/**
	 * Holds decoded RawSound objects for effects and tones alike. Tone keys differ from effect
	 * keys only in bit 32, so both kinds can share this table without colliding.
	 */
	NodeHashTable sampleCache;
	public static final int SAMPLE_CHUNK_SIZE = 16384;
	static final int SAMPLE_LIMIT = 585;
	/**
	 * Holds VorbisDecoder objects between calls, under the same key the finished tone will later
	 * use in sampleCache.
	 */
	NodeHashTable toneCache = new NodeHashTable(256);
	static final int MAX_ACTIVE_TONES = 4;

	/**
	 * Returns the cached sample for the key if one exists. Otherwise it synthesizes the effect,
	 * caches it and charges its byte length to budget[0]. It returns null when the budget is
	 * already used up or the archive has no such file.
	 */
	RawSound loadSample(int group, int file, int[] budget, byte mode) {
		try {
			// group and file packed into one cache key
			long key = file ^ (group << 4 & '\uffff' | group >>> 12) | group << 16;
			RawSound cached = (RawSound) sampleCache.extractKey(key);
			if (cached != null) {
				if (mode == 3) {
					throw new IllegalStateException();
				}
				return cached;
			}

			// The budget is a shared counter that the caller passes by array. A null budget means
			// no limit, and a budget at or below zero stops new loads but still lets cache hits
			// through.
			if (budget != null) {
				if (mode == 3) {
					throw new IllegalStateException();
				}
				if (budget[0] <= 0) {
					if (mode == 3) {
						throw new IllegalStateException();
					}
					return null;
				}
			}

			SoundEffect effect = SoundEffect.loadEffect(soundArchive, group, file);
			if (null == effect) {
				if (mode == 3) {
					throw new IllegalStateException();
				}
				return null;
			}
			RawSound sample = effect.toSample();
			sampleCache.insertNode(sample, key);
			if (budget != null) {
				if (mode == 3) {
					throw new IllegalStateException();
				}
				// The charge happens after the load, so one large sample can drive the budget
				// negative. With budget 100 and a 16384-byte sample it becomes -16284, and the
				// next miss returns null.
				budget[0] -= sample.samples.length;
			}

			return sample;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "aj.h(" + ")");
		}
	}

	/**
	 * Turns a single index into a group/file pair. An archive with exactly one group treats the
	 * index as a file in group 0. Otherwise, a group holding exactly one file is read at file 0.
	 */
	public RawSound loadSampleIndexed(int index, int[] budget, int check) {
		try {
			if (soundArchive.getGroupCount(1994303680) == 1) {
				if (check != 112511764) {
					throw new IllegalStateException();
				}
				return loadSample(0, index, budget, (byte) 1);
			}

			if (soundArchive.getFileCount(index, (byte) -111) == 1) {
				return loadSample(index, 0, budget, (byte) 13);
			}
			// Neither layout fits, so the index cannot be resolved. The failure is wrapped and
			// rethrown by the catch below.
			throw new RuntimeException();
		}

		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "aj.v(" + ")");
		}
	}

	/**
	 * Loads a tone and follows the same cache-then-budget order as loadSample. The difference is
	 * that the decoded PCM comes from a VorbisDecoder that may already be in toneCache from an
	 * earlier, unfinished call.
	 */
	RawSound loadTone(int group, int file, int[] budget, int mode) {
		try {
			// bit 32 keeps tone keys apart from sample keys
			long key = (file ^ (group << 4 & '\uffff' | group >>> 12) | group << 16) ^ 4294967296L;
			RawSound cached = (RawSound) sampleCache.extractKey(key);
			if (null != cached) {
				if (mode == -1904039906) {
					throw new IllegalStateException();
				}
				return cached;
			}
			if (null != budget) {
				if (mode == -1904039906) {
					throw new IllegalStateException();
				}
				if (budget[0] <= 0) {
					if (mode == -1904039906) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			// The decoder is reused when one is present, so a decode that returned null earlier is
			// picked up again through the same object instead of being reloaded from the archive.
			VorbisDecoder tone = (VorbisDecoder) toneCache.extractKey(key);

			if (tone == null) {
				tone = VorbisDecoder.loadSample(tuneArchive, group, file);
				if (tone == null) {
					if (mode == -1904039906) {
						throw new IllegalStateException();
					}
					return null;
				}
				toneCache.insertNode(tone, key);
			}
			// The budget goes to decodePcm rather than being charged here. A null result leaves
			// the decoder in toneCache for a later call.
			RawSound sample = tone.decodePcm(budget);
			if (null == sample) {
				return null;
			}
			// The decoder is unlinked only once a sample exists, and the finished sample then
			// takes its place under the same key in sampleCache.
			tone.unlink();
			sampleCache.insertNode(sample, key);
			return sample;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "aj.e(" + ")");
		}
	}

	/**
	 * Resolves the index in the same way as loadSampleIndexed. It has no check argument and no
	 * wrapping of exceptions.
	 */
	public RawSound loadSampleFromId(int index, int[] budget) {
		if (soundArchive.getGroupCount(-2143195456) == 1) {
			return loadSample(0, index, budget, (byte) 19);
		}
		if (soundArchive.getFileCount(index, (byte) -74) == 1) {
			return loadSample(index, 0, budget, (byte) 24);
		}
		throw new RuntimeException();
	}

	/**
	 * Resolves an index against tuneArchive with the same one-group or one-file rule as
	 * loadSampleIndexed, then loads it as a tone.
	 */
	public RawSound loadToneIndexed(int index, int[] budget, int check) {
		try {
			if (this.tuneArchive.getGroupCount(2137874214) == 1) {
				return this.loadTone(0, index, budget, -1966397833);
			}

			if (this.tuneArchive.getFileCount(index, (byte) -53) == 1) {
				if (check != 1767210019) {
					throw new IllegalStateException();
				}
				return this.loadTone(index, 0, budget, -4734289);
			}
			throw new RuntimeException();
		}

		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "aj.x(" + ")");
		}
	}

	/**
	 * Despite the name, this caches its result in sampleCache exactly like loadSample. It just
	 * lacks the mode argument and the exception wrapping.
	 */
	RawSound loadSampleUncached(int group, int file, int[] budget) {
		long key = file ^ (group << 4 & '\uffff' | group >>> 12) | group << 16;
		RawSound cached = (RawSound) sampleCache.extractKey(key);

		if (cached != null) {
			return cached;
		}

		// Budget exhaustion is checked only on a cache miss, so samples that are already cached
		// are always returned.
		if (budget != null && budget[0] <= 0) {
			return null;
		}

		SoundEffect effect = SoundEffect.loadEffect(soundArchive, group, file);
		if (null == effect) {
			return null;
		}

		RawSound sample = effect.toSample();
		sampleCache.insertNode(sample, key);
		if (budget != null) {
			budget[0] -= sample.samples.length;
		}

		return sample;
	}

	public RawSound loadToneFromId(int index, int[] budget) {
		if (tuneArchive.getGroupCount(-996599504) == 1) {
			return loadTone(0, index, budget, 1651363812);
		}
		if (tuneArchive.getFileCount(index, (byte) -103) == 1) {
			return loadTone(index, 0, budget, -551412751);
		}
		throw new RuntimeException();
	}

	/**
	 * Has the same body as loadSampleUncached: an effect lookup by key, then the budget check,
	 * then synthesis and caching.
	 */
	RawSound loadSampleFromArchive(int group, int file, int[] budget) {
		long key = file ^ (group << 4 & '\uffff' | group >>> 12) | group << 16;
		RawSound cached = (RawSound) sampleCache.extractKey(key);
		if (cached != null) {
			return cached;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect effect = SoundEffect.loadEffect(soundArchive, group, file);
		if (null == effect) {
			return null;
		}
		RawSound sample = effect.toSample();
		sampleCache.insertNode(sample, key);
		if (budget != null) {
			budget[0] -= sample.samples.length;
		}

		return sample;
	}

	/**
	 * Another copy of the plain effect loader. A null return means either an exhausted budget or a
	 * missing archive file, and callers cannot tell which.
	 */
	RawSound loadSampleQuiet(int group, int file, int[] budget) {
		long key = file ^ (group << 4 & '\uffff' | group >>> 12) | group << 16;
		RawSound cached = (RawSound) sampleCache.extractKey(key);
		if (cached != null) {
			return cached;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect effect = SoundEffect.loadEffect(soundArchive, group, file);
		if (null == effect) {
			return null;
		}
		RawSound sample = effect.toSample();
		sampleCache.insertNode(sample, key);
		if (budget != null) {
			budget[0] -= sample.samples.length;
		}

		return sample;
	}

	/**
	 * An identical effect loader. The budget is reduced by the sample's byte count, which at 22050
	 * bytes per second is 22050 per second of sound.
	 */
	RawSound loadSampleChecked(int group, int file, int[] budget) {
		long key = file ^ (group << 4 & '\uffff' | group >>> 12) | group << 16;
		RawSound cached = (RawSound) sampleCache.extractKey(key);
		if (cached != null) {
			return cached;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect effect = SoundEffect.loadEffect(soundArchive, group, file);
		if (null == effect) {
			return null;
		}
		RawSound sample = effect.toSample();
		sampleCache.insertNode(sample, key);
		if (budget != null) {
			budget[0] -= sample.samples.length;
		}
		return sample;
	}

	/**
	 * Does the same work as loadTone without the mode argument. It shares toneCache and
	 * sampleCache with the other tone loaders, so a decode left unfinished by one can be completed
	 * by any of them.
	 */
	RawSound loadToneSample(int group, int file, int[] budget) {
		long key = (file ^ (group << 4 & '\uffff' | group >>> 12) | group << 16) ^ 4294967296L;
		RawSound cached = (RawSound) sampleCache.extractKey(key);
		if (null != cached) {
			return cached;
		}

		if (null != budget && budget[0] <= 0) {
			return null;
		}

		VorbisDecoder tone = (VorbisDecoder) toneCache.extractKey(key);
		if (tone == null) {
			tone = VorbisDecoder.loadSample(tuneArchive, group, file);
			if (tone == null) {
				return null;
			}
			toneCache.insertNode(tone, key);
		}
		RawSound sample = tone.decodePcm(budget);
		if (null == sample) {
			return null;
		}
		tone.unlink();

		sampleCache.insertNode(sample, key);
		return sample;
	}

	/**
	 * An identical copy of loadToneSample.
	 */
	RawSound loadToneSampleAlt(int group, int file, int[] budget) {
		long key = (file ^ (group << 4 & '\uffff' | group >>> 12) | group << 16) ^ 4294967296L;
		RawSound cached = (RawSound) sampleCache.extractKey(key);
		if (null != cached) {
			return cached;
		}
		if (null != budget && budget[0] <= 0) {
			return null;
		}

		VorbisDecoder tone = (VorbisDecoder) toneCache.extractKey(key);
		if (tone == null) {
			tone = VorbisDecoder.loadSample(tuneArchive, group, file);
			if (tone == null) {
				return null;
			}
			toneCache.insertNode(tone, key);
		}
		RawSound sample = tone.decodePcm(budget);
		if (null == sample) {
			return null;
		}
		tone.unlink();

		sampleCache.insertNode(sample, key);
		return sample;
	}

	/**
	 * toneCache is created at its field, while sampleCache is built here; both are given 256.
	 */
	public SoundCache(Archive soundArchive, Archive tuneArchive) {
		sampleCache = new NodeHashTable(256);
		this.soundArchive = soundArchive;
		this.tuneArchive = tuneArchive;
	}

	/**
	 * The same effect loader again. It never touches toneCache.
	 */
	RawSound loadSampleRaw(int group, int file, int[] budget) {
		long key = file ^ (group << 4 & '\uffff' | group >>> 12) | group << 16;
		RawSound cached = (RawSound) sampleCache.extractKey(key);
		if (cached != null) {
			return cached;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect effect = SoundEffect.loadEffect(soundArchive, group, file);
		if (null == effect) {
			return null;
		}
		RawSound sample = effect.toSample();
		sampleCache.insertNode(sample, key);
		if (budget != null) {
			budget[0] -= sample.samples.length;
		}
		return sample;
	}

	/**
	 * Resolves an index against tuneArchive by the one-group or one-file rule and loads it as a
	 * tone, throwing RuntimeException when neither rule applies.
	 */
	public RawSound loadToneFromIdD(int index, int[] budget) {
		if (tuneArchive.getGroupCount(1550276219) == 1) {
			return loadTone(0, index, budget, 1677861918);
		}

		if (tuneArchive.getFileCount(index, (byte) -28) == 1) {
			return loadTone(index, 0, budget, -948553707);
		}
		throw new RuntimeException();
	}

	/**
	 * Returns true only when bit 0 of the scaled client.gameFlags value is set.
	 */
	static boolean isSoundMuted(byte flag) {
		try {
			boolean muted;
			if ((-1173896191 * client.gameFlags & 1) != 0) {
				if (flag != -1) {
					throw new IllegalStateException();
				}
				muted = true;
			} else {
				muted = false;
			}
			return muted;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "aj.io(" + ")");
		}
	}

	/**
	 * Copy of loadToneFromId with the same index resolution.
	 */
	public RawSound loadToneFromIdB(int index, int[] budget) {
		if (tuneArchive.getGroupCount(-414570627) == 1) {
			return loadTone(0, index, budget, 708492598);
		}
		if (tuneArchive.getFileCount(index, (byte) -77) == 1) {
			return loadTone(index, 0, budget, -1953545670);
		}
		throw new RuntimeException();
	}

	/**
	 * Copy of loadToneFromId with the same index resolution.
	 */
	public RawSound loadToneFromIdC(int index, int[] budget) {
		if (tuneArchive.getGroupCount(-446828073) == 1) {
			return loadTone(0, index, budget, -22518572);
		}
		if (tuneArchive.getFileCount(index, (byte) -120) == 1) {
			return loadTone(index, 0, budget, -1819215098);
		}
		throw new RuntimeException();
	}

	/**
	 * Runs enum-lookup script opcodes 3400, 3408 and 3411 against the script int and string
	 * stacks. It returns 1 when it handled the opcode and 2 when it did not, so the caller can try
	 * another handler.
	 */
	static int executeSoundOp(int opcode, ScriptContext context, boolean flag, int check) {
		try {
			if (opcode == 3400) {
				if (check == -1458953045) {
					throw new IllegalStateException();
				}
				ExecutionStack.intStackSize -= 704346834;
				// Two ints are popped: the enum id first, then the key being looked up.
				int key = ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize];
				int tag = ScriptRuntime.intStack[1 + ExecutionStack.intStackSize * 316580569];
				EnumDefinition entry = EnumDefinition.get(key, 1583039728);
				if (entry.valueType != 's' && check == -1458953045) {
					throw new IllegalStateException();
				}

				// This is a linear scan, so when keys repeat the first match wins.
				for (int index = 0; index < entry.entryCount * -1015031679; ++index) {
					if (check == -1458953045) {
						throw new IllegalStateException();
					}
					if (tag == entry.keys[index]) {
						if (check == -1458953045) {
							throw new IllegalStateException();
						}
						ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.stringValues[index];
						// Clearing entry marks the lookup as found, which skips the default push
						// below so only one string is pushed.
						entry = null;
						break;
					}
				}

				// no matching key: push the default string
				if (null != entry) {
					if (check == -1458953045) {
						throw new IllegalStateException();
					}
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.defaultString;
				}

				return 1;
			}
			if (opcode == 3408) {
				// Four ints are popped in order: the expected key type, the expected value type,
				// the enum id and the key to look up.
				ExecutionStack.intStackSize -= 1408693668;
				int key = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
				int tag = ScriptRuntime.intStack[1 + ExecutionStack.intStackSize * 316580569];
				int entryId = ScriptRuntime.intStack[2 + ExecutionStack.intStackSize * 316580569];
				int value = ScriptRuntime.intStack[3 + 316580569 * ExecutionStack.intStackSize];
				EnumDefinition entry = EnumDefinition.get(entryId, 274828096);
				// A result is looked up only when both declared types match. Any mismatch falls
				// through to the empty result further down.
				if (key == entry.keyType) {
					if (check == -1458953045) {
						throw new IllegalStateException();
					}

					if (entry.valueType == tag) {
						for (int index = 0; index < -1015031679 * entry.entryCount; ++index) {
							if (check == -1458953045) {
								throw new IllegalStateException();
							}

							if (value == entry.keys[index]) {
								if (check == -1458953045) {
									throw new IllegalStateException();
								}
								// A value type of 115, the character 's', selects the string stack
								// and string values; any other type uses the int stack.
								if (115 == tag) {
									if (check == -1458953045) {
										throw new IllegalStateException();
									}
									ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.stringValues[index];
								} else {
									ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.intValues[index];
								}

								entry = null;
								break;
							}
						}

						if (entry != null) {
							if (check == -1458953045) {
								throw new IllegalStateException();
							}
							if (115 == tag) {
								if (check == -1458953045) {
									throw new IllegalStateException();
								}
								ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = entry.defaultString;
							} else {
								ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.defaultInt * 1478484323;
							}
						}

						return 1;
					}
					if (check == -1458953045) {
						throw new IllegalStateException();
					}
				}
				// types do not match: push an empty result of the requested type
				if (tag == 115) {
					if (check == -1458953045) {
						throw new IllegalStateException();
					}
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = PrefixStrings.nullString;
				} else {
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				}

				return 1;
			}
			if (opcode == 3411) {
				// Opcode 3411 pops an enum id and pushes that enum's getSize result.
				EnumDefinition entry = EnumDefinition.get(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], 1708105881);
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entry.getSize(-585138184);
				return 1;
			}
			// The opcode is not one of these three and has been left untouched.
			return 2;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "aj.as(" + ")");
		}
	}

	/**
	 * Draws the context's sprite mask at x,y and does nothing when the context has no mask.
	 */
	static final void drawSpriteAt(ScriptContext2 context, int x, int y, int plane, int check) {
		try {
			SpriteMask spriteMask = context.getSpriteMask(false, 211480);
			if (null == spriteMask) {
				if (check != -1447783720) {
					throw new IllegalStateException();
				}
				return;
			}

			// While minimapState is below 3, the mask is drawn rotated by cameraYawTarget through
			// KeyboardBuffer.instance.
			if (1125738065 * client.minimapState < 3) {
				if (check != -1447783720) {
					throw new IllegalStateException();
				}
				KeyboardBuffer.instance.drawRotated(x, y, spriteMask.originX * 1698600083, 430835713 * spriteMask.originY, 25, 25, -1633873355 * client.cameraYawTarget, 256, spriteMask.spanStarts, spriteMask.spanLengths);
			} else {
				// From minimapState 3 upward, the mask area is filled with colour 0 instead.
				Rasterizer2D.fillMask(x, y, 0, spriteMask.spanStarts, spriteMask.spanLengths);
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "aj.mg(" + ")");
		}
	}
}
