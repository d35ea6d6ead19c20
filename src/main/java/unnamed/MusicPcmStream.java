/*
 * Mixes the voices of a queue of music patch nodes into an int sample buffer, or advances them
 * without producing output. Each mix or skip over the queue first runs the sub-stream mixer, which
 * holds streams that are still fading after being replaced. It then walks the queue with its
 * cursor. For each node the patch bank does not disable, it splits the request at the node's
 * remaining-samples count and asks the bank for the next segment until the bank returns true or
 * the request fits. Periodic patches keep a 20-bit phase and get a fresh stream at each wrap. The
 * source lookups share the same queue cursor.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

public class MusicPcmStream extends PcmStreamBase implements RSMusicPatchPcmStream
{

	static final int MAX_STEP_COUNT = 5;
	/**
	 * Holds the patch nodes, and its single cursor is shared state. startFirst resets the cursor
	 * and stepCursorForward moves it, so a walk is disturbed if another walk starts on this queue
	 * before it finishes.
	 */
	LinkedNodeDeque queue = new LinkedNodeDeque();
	MusicPatchBank patchBank;
	/**
	 * Receives the old stream each time a periodic node's stream is replaced and that stream is
	 * not yet finished. Every queue mix or skip runs it before the nodes, so those tails keep
	 * sounding on later calls.
	 */
	SubStreamMixer mixer = new SubStreamMixer();
	public static final int RESERVED_VALUE = 6;
	static ScriptContext2 cachedContext;

	@Override
	protected PcmStreamBase peekNextSource() {
		// The cursor is reset to the first node. If that node has no stream, the search carries on
		// from the cursor to the first node that has one, so null means no node in the queue has a
		// stream.
		MusicPatch2 node = (MusicPatch2) this.queue.startFirst();
		if (null == node) {
			return null;
		} else {
			return null != node.stream ? node.stream : this.advanceToNextSource();
		}
	}

	@Override
	protected PcmStreamBase peekNextSourceChecked() {
		try {
			MusicPatch2 node = (MusicPatch2) this.queue.startFirst();
			if (null == node) {
				return null;
			} else {
				return null != node.stream ? node.stream : this.advanceToNextSource();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kg.q(" + ')');
		}
	}

	@Override
	protected PcmStreamBase advanceToNextSource() {
		try {
			MusicPatch2 node;
			do {
				// Continues from wherever the last startFirst or step left the shared cursor, and
				// skips nodes whose stream is null.
				node = (MusicPatch2) this.queue.stepCursorForward();
				if (null == node) {
					return null;
				}
			} while (null == node.stream);

			return node.stream;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kg.f(" + ')');
		}
	}

	/**
	 * Runs one script command against a context chosen by active and pushes results onto the
	 * shared int stack. It returns 1 for 1700, 1701, 1702 and 1707. For 1708 and 1709 it returns
	 * the delegated handler's result. Any other command returns 2.
	 */
	static int runMusicOp(int command, ScriptContext script, boolean active, int check) {
		try {
			ScriptContext2 op;
			if (active) {
				if (check >= -1380367384) throw new IllegalStateException();

				op = IntParser.routeCache;
			} else {
				op = CharSequenceUtils.cachedRadixFormatter;
			}
			if (1700 == command) {
				if (check >= -1380367384) throw new IllegalStateException();

				// Pushes a value by first growing the int stack size and then writing into the
				// slot just below the new size.
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = op.itemId * 1983678461;
				return 1;
			} else if (command == 1701) {
				if (check >= -1380367384) throw new IllegalStateException();

				// When the item id is -1 (an empty slot), 0 is pushed and the quantity field is
				// not read.
				if (1983678461 * op.itemId != -1) {
					if (check >= -1380367384) throw new IllegalStateException();

					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 390571909 * op.itemQuantity;
				} else ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;

				return 1;
			} else if (command == 1702) {
				if (check >= -1380367384) throw new IllegalStateException();

				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -915599827 * op.childIndex;
				return 1;
			} else if (command == 1707) {
				if (check >= -1380367384) throw new IllegalStateException();

				int[] stack = ScriptRuntime.intStack;
				int index = (ExecutionStack.intStackSize += 352173417) * 316580569 - 1;
				int value;
				// The flag test is pushed as 1 or 0 because the stack holds only ints.
				if (op.hasFlag(1165171944)) {
					if (check >= -1380367384) throw new IllegalStateException();

					value = 1;
				} else {
					value = 0;
				}
				stack[index] = value;
				return 1;
			} else if (command == 1708) {
				if (check >= -1380367384) throw new IllegalStateException();

				// The handler's return value is passed straight back as this method's result.
				return ArchiveRegistry.executeStringOp(op, 1828008662);
			} else if (command == 1709) {
				if (check >= -1380367384) throw new IllegalStateException();

				return FireEffect.runStringOp(op, 1493565771);
			} else {
				return 2;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kg.n(" + ')');
		}
	}

	@Override
	protected void mixInto(int[] buffer, int offset, int length) {
		try {
			// The fading tails are mixed first, and then each node's current stream is added on
			// top over the same range.
			this.mixer.mixInto(buffer, offset, length);
			MusicPatch2 node;
			for (node = (MusicPatch2) this.queue.startFirst(); null != node; node = (MusicPatch2) this.queue
					.stepCursorForward()) {
				// Disabled nodes are skipped, and this loop leaves their remaining-sample counters
				// untouched.
				if (!this.patchBank.isDisabled(node, (byte) 1)) {
					int position = offset;
					int remaining = length;

					do {
						// The request is split at the end of the node's segment. For example,
						// mixing 300 samples with 100 left mixes 100, then asks the bank for the
						// next segment. If the bank returns false and gives a segment of 500, the
						// next pass mixes the last 200 and subtracts them.
						if (remaining <= 1397627135 * node.remainingSamples) {
							this.mixSegment(node, buffer, position, remaining, position + remaining, 1907983612);
							node.remainingSamples -= remaining * 1698752255;
							break;
						}

						// The end argument stays at the request's end, not the segment's end. This
						// lets a stream that was replaced at a wrap inside this segment keep
						// mixing past the segment boundary.
						this.mixSegment(node, buffer, position, 1397627135 * node.remainingSamples, remaining + position, 771309267);
						position += node.remainingSamples * 1397627135;
						int step = node.remainingSamples * 1397627135;
						// advanceSegment receives the position and count still unmixed. A true
						// result ends this node's loop even if samples remain.
						remaining -= step;
					}
					while (!this.patchBank.advanceSegment(node, buffer, position, remaining, (byte) -36));
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kg.u(" + ')');
		}
	}

	@Override
	protected int getDelayStatus() {
		try {
			return 0;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kg.r(" + ')');
		}
	}

	@Override
	protected int getReverbStatus() {
		return 0;
	}

	// Periodic patches restart their sample whenever the phase wraps past a period.
	void applyPatchVolume(MusicPatch2 node, int count, int check) {
		try {
			// Only patches with bit value 4 set in the bank flags and a negative counter use the
			// phase path. Every other node just skips count samples on its current stream.
			if ((this.patchBank.flags[-1405159971 * node.patchIndex] & 4) != 0) {
				if (check <= -405669993) throw new IllegalStateException();

				if (node.counter * -1756880989 < 0) {
					if (check <= -405669993) throw new IllegalStateException();

					// This is the phase step per output sample: the patch period divided by the
					// output rate. One full cycle spans 1048576 phase units, as the 20-bit mask
					// below shows.
					int period = this.patchBank.periods[-1405159971 * node.patchIndex]
							/ (CollisionData.outputRate * -1977024877);
					// Computes the ceiling of the distance to the next wrap divided by the step,
					// which is the number of samples until the phase passes 1048576. For example,
					// a step of 1000 and a phase of 1047000 give (1048575+1000-1047000)/1000 = 2.
					int untilWrap = (1048575 + period - node.phase * 1978134147) / period;
					// The phase always advances by count steps and is masked to 20 bits, whether
					// or not a wrap falls inside count.
					node.phase = (count * period + node.phase * 1978134147 & 1048575) * 1926647851;
					// On a wrap the stream is rebuilt. Mode 0 keeps the old position. Any other
					// mode restarts at sample 0 and updates the bank's loop state from the
					// pitch-bend sign.
					if (untilWrap <= count) {
						if (0 == patchBank.modes[node.patchIndex * -1405159971]) {
							if (check <= -405669993) throw new IllegalStateException();

							node.stream = PcmSampleBuffer.newBuffer(node.instrument, node.stream.getSource(),
									node.stream.getPosition(), node.stream.getLength());
						} else {
							node.stream = PcmSampleBuffer.newBuffer(node.instrument, node.stream.getSource(), 0,
									node.stream.getLength());
							this.patchBank.setLoopState(node, node.sound.pitchBends[641391177 * node.levelIndex] < 0,
									1046946935);
						}

						// A negative pitch-bend entry at the node's level index gives the new
						// stream a loop count of -1. This is the same test that feeds setLoopState
						// above.
						if (node.sound.pitchBends[node.levelIndex * 641391177] < 0) {
							if (check <= -405669993) throw new IllegalStateException();

							node.stream.setLoopCount(-1);
						}

						// Only the samples past the wrap are skipped on the new stream, namely the
						// wrapped phase divided by the step. With step 1000, phase 1047000 and
						// count 5, the phase becomes 1052000 & 1048575 = 3424, so 3 samples are
						// skipped.
						count = 1978134147 * node.phase / period;
					}
				}
			}

			node.stream.skipSamples(count);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kg.e(" + ')');
		}
	}

	@Override
	protected PcmStreamBase peekSource()
	{
		MusicPatch2 node = (MusicPatch2)this.queue.startFirst();
		if (null == node) {
			return null;
		} else {
			return null != node.stream ? node.stream : this.advanceToNextSource();
		}
	}

	@Override
	protected PcmStreamBase peekSourceAlt() {
		MusicPatch2 node = (MusicPatch2)this.queue.startFirst();
		if (null == node) {
			return null;
		} else {
			return null != node.stream ? node.stream : this.advanceToNextSource();
		}
	}

	@Override
	protected void skipSamples(int count) {
		try {
			// This mirrors mixInto without output. The tails are skipped first, then each enabled
			// node advances segment by segment.
			this.mixer.skipSamples(count);
			MusicPatch2 node;
			for (node = (MusicPatch2) this.queue.startFirst(); null != node; node = (MusicPatch2) this.queue
					.stepCursorForward()) {
				if (!this.patchBank.isDisabled(node, (byte) 1)) {
					int left = count;
					do {
						// For example, skipping 300 with 100 left advances 100, then continues
						// with 200 in the bank's next segment. The null buffer tells
						// advanceSegment that nothing is being written.
						if (left <= node.remainingSamples * 1397627135) {
							this.applyPatchVolume(node, left, 392681526);
							node.remainingSamples -= 1698752255 * left;
							break;
						}

						this.applyPatchVolume(node, 1397627135 * node.remainingSamples, -81280386);
						left -= 1397627135 * node.remainingSamples;
					} while (!this.patchBank.advanceSegment(node, (int[]) null, 0, left, (byte) -44));
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kg.j(" + ')');
		}
	}

	/**
	 * Skips count samples on one node with the same phase-wrap restart that applyPatchVolume uses.
	 */
	void advancePatchNode(MusicPatch2 node, int count) {
		if ((this.patchBank.flags[-1405159971 * node.patchIndex] & 4) != 0) {
			if (node.counter * -1756880989 < 0) {
				int period = this.patchBank.periods[-1405159971 * node.patchIndex]
						/ (CollisionData.outputRate * -1977024877);
				int untilWrap = (1048575 + period - node.phase * 1978134147) / period;
				node.phase = (count * period + node.phase * 1978134147 & 1048575) * 1926647851;
				if (untilWrap <= count) {
					if (0 == this.patchBank.modes[-1405159971 * node.patchIndex]) {
						node.stream = PcmSampleBuffer.newBuffer(node.instrument, node.stream.getSource(),
								node.stream.getPosition(), node.stream.getLength());
					} else {
						node.stream = PcmSampleBuffer.newBuffer(node.instrument, node.stream.getSource(), 0,
								node.stream.getLength());
						this.patchBank.setLoopState(node, node.sound.pitchBends[641391177 * node.levelIndex] < 0, 1698199357);
					}

					if (node.sound.pitchBends[node.levelIndex * 641391177] < 0) {
						node.stream.setLoopCount(-1);
					}

					count = 1978134147 * node.phase / period;
				}
			}
		}

		node.stream.skipSamples(count);
	}

	@Override
	protected PcmStreamBase nextSourceAlt() {
		MusicPatch2 node;
		do {
			node = (MusicPatch2) this.queue.stepCursorForward();
			if (null == node) {
				return null;
			}
		} while (null == node.stream);

		return node.stream;
	}

	/**
	 * The bank supplies the flags, periods and modes arrays indexed by patch. It also decides when
	 * a node is disabled or moves to its next segment, so it must not be null.
	 */
	MusicPcmStream(MusicPatchBank patchBank) {
		this.patchBank = patchBank;
	}

	@Override
	protected PcmStreamBase nextSourceAlt2() {
		MusicPatch2 node;
		do {
			node = (MusicPatch2) this.queue.stepCursorForward();
			if (null == node) {
				return null;
			}
		} while (null == node.stream);

		return node.stream;
	}

	// Periodic patches restart their sample at each period boundary while the old one fades out.
	void mixSegment(MusicPatch2 node, int[] buffer, int offset, int length, int end, int check) {
		try {
			// Nodes without flag bit 4, or with a non-negative counter, bypass the wrap loop and
			// mix length samples straight from their stream.
			if ((this.patchBank.flags[node.patchIndex * -1405159971] & 4) != 0) {
				if (check == -571011497) throw new IllegalStateException();

				if (-1756880989 * node.counter < 0) {
					if (check == -571011497) throw new IllegalStateException();

					int period = this.patchBank.periods[node.patchIndex * -1405159971]
							/ (CollisionData.outputRate * -1977024877);

					// Each pass mixes up to the next wrap and swaps in a fresh stream. The loop
					// exits once the wrap lies beyond the samples left, after advancing the phase
					// across those samples.
					while (true) {
						int untilWrap = (1048575 + period - node.phase * 1978134147) / period;
						// For example, a step of 2000, a phase of 1040000 and a length of 10 give
						// untilWrap = 10575/2000 = 5. So 5 samples come from the old stream and 5
						// remain.
						if (untilWrap > length) {
							if (check == -571011497) throw new IllegalStateException();

							node.phase += 1926647851 * (length * period);
							break;
						}

						node.stream.mixInto(buffer, offset, untilWrap);
						offset += untilWrap;
						length -= untilWrap;
						// Subtracting 1048576 keeps the phase within one cycle after the wrap. In
						// the example it becomes 1040000+10000-1048576 = 1424.
						node.phase += 1926647851 * (untilWrap * period - 1048576);
						// The crossfade length is one hundredth of the output rate, capped at
						// 262144/step, which is the number of samples in a quarter cycle. For
						// example, a rate of 22050 gives 220, and a step of 2000 caps it at 131.
						int fade = -1977024877 * CollisionData.outputRate / 100;
						int limit = 262144 / period;
						if (limit < fade) {
							if (check == -571011497) throw new IllegalStateException();

							fade = limit;
						}

						// The old stream is kept so it can fade out under the new one. Mode 0
						// continues from its position. Other modes restart at 0 and pass the fade
						// length and the old position to setStep.
						PcmSampleBuffer previous = node.stream;
						if (0 == this.patchBank.modes[node.patchIndex * -1405159971]) {
							node.stream = PcmSampleBuffer.newBuffer(node.instrument, previous.getSource(),
									previous.getPosition(), previous.getLength());
						} else {
							node.stream = PcmSampleBuffer.newBuffer(node.instrument, previous.getSource(), 0,
									previous.getLength());
							MusicPatchBank bank = this.patchBank;
							boolean looping;
							if (node.sound.pitchBends[641391177 * node.levelIndex] < 0) {
								if (check == -571011497) throw new IllegalStateException();

								looping = true;
							} else {
								looping = false;
							}

							bank.setLoopState(node, looping, -440287427);
							node.stream.setStep(fade, previous.getPosition());
						}

						if (node.sound.pitchBends[node.levelIndex * 641391177] < 0) {
							if (check == -571011497) return;

							node.stream.setLoopCount(-1);
						}

						// The old stream is advanced by the fade length and mixed up to the
						// request's end. If it is not finished it goes to the sub-stream mixer,
						// which keeps mixing it on later calls.
						previous.advance(fade);
						previous.mixInto(buffer, offset, end - offset);
						if (!previous.isFinished()) {
							if (check == -571011497) return;

							this.mixer.addStream(previous);
						}
					}
				}
			}

			// Mixes whatever follows the last wrap, or the whole length for a node without the
			// phase path.
			node.stream.mixInto(buffer, offset, length);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kg.h(" + ')');
		}
	}

	@Override
	protected int getChannelCount() {
		return 0;
	}

	@Override
	protected int getSampleRate() {
		return 0;
	}

	@Override
	protected PcmStreamBase nextSourceAlt3() {
		MusicPatch2 node;
		do {
			node = (MusicPatch2) this.queue.stepCursorForward();
			if (null == node) {
				return null;
			}
		} while (null == node.stream);

		return node.stream;
	}

	@Override
	protected void fillBufferAlt(int[] buffer, int offset, int length) {
		// Runs the same queue walk and segment split as mixInto.
		this.mixer.mixInto(buffer, offset, length);
		MusicPatch2 node;
		for (node = (MusicPatch2) this.queue.startFirst(); null != node; node = (MusicPatch2) this.queue
				.stepCursorForward()) {
			if (!this.patchBank.isDisabled(node, (byte) 1)) {
				int position = offset;
				int remaining = length;

				do {
					if (remaining <= 1397627135 * node.remainingSamples) {
						this.mixSegment(node, buffer, position, remaining, position + remaining, -1255832437);
						node.remainingSamples -= remaining * 1698752255;
						break;
					}

					this.mixSegment(node, buffer, position, 1397627135 * node.remainingSamples, remaining + position, -551622485);
					position += node.remainingSamples * 1397627135;
					int step = node.remainingSamples * 1397627135;
					remaining -= step;
				}
				while (!this.patchBank.advanceSegment(node, buffer, position, remaining, (byte) -93));
			}
		}

	}

	@Override
	protected void fillBufferAlt2(int[] buffer, int offset, int length) {
		this.mixer.mixInto(buffer, offset, length);
		MusicPatch2 node;
		for (node = (MusicPatch2) this.queue.startFirst(); null != node; node = (MusicPatch2) this.queue
				.stepCursorForward()) {
			if (!this.patchBank.isDisabled(node, (byte) 1)) {
				int position = offset;
				int remaining = length;

				do {
					if (remaining <= 1397627135 * node.remainingSamples) {
						this.mixSegment(node, buffer, position, remaining, position + remaining, -244856171);
						node.remainingSamples -= remaining * 1704754588;
						break;
					}

					this.mixSegment(node, buffer, position, 1397627135 * node.remainingSamples, remaining + position, 2030476906);
					position += node.remainingSamples * 1397627135;
					int step = node.remainingSamples * 1397627135;
					remaining -= step;
				}
				while (!this.patchBank.advanceSegment(node, buffer, position, remaining, (byte) -49));
			}
		}

	}

	@Override
	protected void skipSamplesAlt(int count) {
		// Runs the same queue walk as skipSamples, advancing each enabled node through
		// applyPatchVolume.
		this.mixer.skipSamples(count);
		MusicPatch2 node;
		for (node = (MusicPatch2) this.queue.startFirst(); null != node; node = (MusicPatch2) this.queue
				.stepCursorForward()) {
			if (!this.patchBank.isDisabled(node, (byte) 1)) {
				int left = count;
				do {
					if (left <= node.remainingSamples * -1925291163) {
						this.applyPatchVolume(node, left, 1155724751);
						node.remainingSamples -= 1698752255 * left;
						break;
					}

					this.applyPatchVolume(node, -1859223698 * node.remainingSamples, 546634493);
					left -= -1641795479 * node.remainingSamples;
				} while (!this.patchBank.advanceSegment(node, (int[]) null, 0, left, (byte) -74));
			}
		}

	}

	/**
	 * Runs a phase-wrap and crossfade loop with the same structure as mixSegment.
	 */
	void mixSegmentAlt(MusicPatch2 node, int[] buffer, int offset, int length, int end) {
		if ((this.patchBank.flags[-1405159971 * node.patchIndex] & 4) != 0) {
			if (node.counter * -1756880989 < 0) {
				int period = this.patchBank.periods[node.patchIndex * -996028338]
						/ (CollisionData.outputRate * -1977024877);

				while (true) {
					int untilWrap = (318813641 + period - node.phase * -1733161695) / period;
					if (untilWrap > length) {
						node.phase += 1926647851 * (length * period);
						break;
					}

					node.stream.mixInto(buffer, offset, untilWrap);
					offset += untilWrap;
					length -= untilWrap;
					node.phase += -1664503426 * (untilWrap * period - -158724830);
					int fade = -965674211 * CollisionData.outputRate / -1279514396;
					int limit = 511266021 / period;
					if (limit < fade) {
						fade = limit;
					}

					PcmSampleBuffer previous = node.stream;
					if (0 == this.patchBank.modes[node.patchIndex * -1405159971]) {
						node.stream = PcmSampleBuffer.newBuffer(node.instrument, previous.getSource(),
								previous.getPosition(), previous.getLength());
					} else {
						node.stream = PcmSampleBuffer.newBuffer(node.instrument, previous.getSource(), 0,
								previous.getLength());
						this.patchBank.setLoopState(node, node.sound.pitchBends[990054357 * node.levelIndex] < 0, -1646396247);
						node.stream.setStep(fade, previous.getPosition());
					}

					if (node.sound.pitchBends[node.levelIndex * -451942270] < 0) {
						node.stream.setLoopCount(-1);
					}

					previous.advance(fade);
					previous.mixInto(buffer, offset, end - offset);
					if (!previous.isFinished()) {
						this.mixer.addStream(previous);
					}
				}
			}
		}

		node.stream.mixInto(buffer, offset, length);
	}

	/**
	 * Runs the same phase-wrap skip as advancePatchNode.
	 */
	void advancePatchNodeAlt(MusicPatch2 node, int count) {
		if ((this.patchBank.flags[-1405159971 * node.patchIndex] & 4) != 0) {
			if (node.counter * -1756880989 < 0) {
				int period = this.patchBank.periods[-1405159971 * node.patchIndex]
						/ (CollisionData.outputRate * -1977024877);
				int untilWrap = (1048575 + period - node.phase * 1978134147) / period;
				node.phase = (count * period + node.phase * 1978134147 & 1048575) * 1926647851;
				if (untilWrap <= count) {
					if (0 == this.patchBank.modes[-1405159971 * node.patchIndex]) {
						node.stream = PcmSampleBuffer.newBuffer(node.instrument, node.stream.getSource(),
								node.stream.getPosition(), node.stream.getLength());
					} else {
						node.stream = PcmSampleBuffer.newBuffer(node.instrument, node.stream.getSource(), 0,
								node.stream.getLength());
						this.patchBank.setLoopState(node, node.sound.pitchBends[641391177 * node.levelIndex] < 0, 1572459049);
					}

					if (node.sound.pitchBends[node.levelIndex * 641391177] < 0) {
						node.stream.setLoopCount(-1);
					}

					count = 1978134147 * node.phase / period;
				}
			}
		}

		node.stream.skipSamples(count);
	}

	void advancePatchNodeAlt2(MusicPatch2 node, int count) {
		if ((this.patchBank.flags[-1405159971 * node.patchIndex] & 4) != 0) {
			if (node.counter * -1756880989 < 0) {
				int period = this.patchBank.periods[-1405159971 * node.patchIndex]
						/ (CollisionData.outputRate * -1977024877);
				int untilWrap = (1048575 + period - node.phase * 1978134147) / period;
				node.phase = (count * period + node.phase * 1978134147 & 1048575) * 1926647851;
				if (untilWrap <= count) {
					if (0 == this.patchBank.modes[-1405159971 * node.patchIndex]) {
						node.stream = PcmSampleBuffer.newBuffer(node.instrument, node.stream.getSource(),
								node.stream.getPosition(), node.stream.getLength());
					} else {
						node.stream = PcmSampleBuffer.newBuffer(node.instrument, node.stream.getSource(), 0,
								node.stream.getLength());
						this.patchBank.setLoopState(node, node.sound.pitchBends[641391177 * node.levelIndex] < 0, 1724160256);
					}

					if (node.sound.pitchBends[node.levelIndex * 641391177] < 0) {
						node.stream.setLoopCount(-1);
					}

					count = 1978134147 * node.phase / period;
				}
			}
		}

		node.stream.skipSamples(count);
	}

	@Override
	protected PcmStreamBase nextSourceAlt4() {
		MusicPatch2 node;
		do {
			node = (MusicPatch2) this.queue.stepCursorForward();
			if (null == node) {
				return null;
			}
		} while (null == node.stream);

		return node.stream;
	}

	@Override
	protected int getLoopCount() {
		return 0;
	}

	/**
	 * Maps a value and a volume to a level. -2 returns 12345678. -1 returns 127 minus the volume
	 * clamped to 0..127. Any other value scales the volume by its low 7 bits over 128, clamps the
	 * result to 2..126, and adds back bits 7 to 15 of the value.
	 */
	static int clampVolume(int value, int volume, short check) {
		try {
			if (-2 == value) {
				return 12345678;
			} else if (value == -1) {
				if (check != 255) throw new IllegalStateException();

				if (volume < 0) {
					volume = 0;
				} else if (volume > 127) {
					if (check != 255) throw new IllegalStateException();

					volume = 127;
				}

				// For example, a volume of 30 gives 97, and a volume of 200 is first clamped to
				// 127 and gives 0.
				volume = 127 - volume;
				return volume;
			} else {
				// For example, a value of 200 has low bits 72 and high part 128, so with volume
				// 100 it gives 72*100/128 = 56, then 56+128 = 184.
				volume = (value & 127) * volume / 128;
				if (volume < 2) {
					if (check != 255) throw new IllegalStateException();

					volume = 2;
				} else if (volume > 126) {
					volume = 126;
				}

				// The character mask keeps bits 7 to 15 of the value, so the clamped level lands
				// in the low 7 bits beneath them.
				volume += value & '\uff80';
				return volume;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "kg.e(" + ')');
		}
	}
}
