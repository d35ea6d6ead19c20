/*
 * Groups a node of playback fields with two static routines. Every reset method of the node nulls
 * the same four references, sound, instrument, patchNode and stream, and leaves the numeric fields
 * untouched. runSoundScript is a script op: it pops a handler description (an argument-type
 * string, its arguments and a script id) from the shared string and int stacks. It stores that
 * description as an Object[] in a ScriptContext2 handler field chosen by the opcode.
 * createSoundNode builds a DiskArchive for one cache index, with an on-disk store only when the
 * cache data file is open.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchNode;

public class MusicPatch2 extends BaseNode implements RSMusicPatchNode
{
	int patchIndex;
	int levelIndex;
	int pitch;
	MusicPatch sound;
	int volume;
	int pan;
	int velocity;
	int position;
	int loopCount;
	int attackTime;
	int releaseTime;
	int decayTime;
	RawSound instrument;
	int sustainLevel;
	MusicPatchNode patchNode;
	int vibratoPhase;
	int vibratoRate;
	int portamentoOffset;
	PcmSampleBuffer stream;
	int counter;
	int phase;
	int remainingSamples;
	int expression;
	int stepSize;
	static final int MAX_TRACKS = 24;

	MusicPatch2()
	{
	}

	void clearSoundRefs()
	{
		sound = null;
		instrument = null;
		patchNode = null;
		stream = null;
	}

	void resetSound(int guard)
	{
		try
		{
			sound = null;
			instrument = null;
			patchNode = null;
			stream = null;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "kx.h(" + ')');
		}
	}

	void clearSoundRefsB()
	{
		sound = null;
		instrument = null;
		patchNode = null;
		stream = null;
	}

	/**
	 * Operands are popped in the reverse of the order a script pushed them: a widget id for folded
	 * opcodes, then the type string, then an optional int array, then one value per type
	 * character, and last the script id.
	 */
	static int runSoundScript(int opcode, ScriptContext sub, boolean primary, short guard)
	{
		try
		{
			ScriptContext2 sp;
			// Opcodes from 2000 target a widget whose id is popped here and are folded onto the
			// 1400 range, so 2407 is handled as 1407; lower opcodes use one of two cached contexts
			// picked by primary.
			if (opcode >= 2000)
			{
				opcode -= 1000;
				sp = WidgetLoader.getWidget(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], -272518958);
			}
			else
			{
				sp = primary ? IntParser.routeCache : CharSequenceUtils.cachedRadixFormatter;
			}

			String args = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
			int[] ints = null;
			if (args.length() > 0)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}

				// a trailing 'Y' means an int array was pushed with its length on top
				if (args.charAt(args.length() - 1) == 'Y')
				{
					if (guard <= 3178)
					{
						throw new IllegalStateException();
					}

					// The length is on top and the elements lie under it with the last element
					// highest, so the loop fills ints from the end: pushes 7, 8, 2 give ints = {7,
					// 8}. A length of 0 or less leaves ints null and pops only the length.
					int len1 = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					if (len1 > 0)
					{
						ints = new int[len1];
						while (len1-- > 0)
						{
							if (guard <= 3178)
							{
								throw new IllegalStateException();
							}
							ints[len1] = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
						}
					}

					args = args.substring(0, args.length() - 1);
				}
			}

			// Slot 0 is kept for the script id and each type character gets its own slot, filled
			// from the last because the last argument is on top: for "is", oa[2] takes a popped
			// string and oa[1] a popped Integer.
			Object[] oa = new Object[args.length() + 1];

			int index;
			for (index = oa.length - 1; index >= 1; --index)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				if (args.charAt(index - 1) == 's')
				{
					oa[index] = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				}
				else
				{
					oa[index] = new Integer(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
				}
			}

			index = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
			// A script id of -1 makes oa null, so the chosen handler field is set to null.
			if (index != -1)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				oa[0] = new Integer(index);
			}
			else
			{
				oa = null;
			}

			// Opcode 1400 + N sets the handler of slot N (the table at ScriptContext2.setHandler).
			// Only 1407, 1414 and 1415 also store the int array, as the filter of their handler.
			if (1400 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onSpawn = oa;
			}
			else if (1401 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onHoverEnter = oa;
			}
			else if (opcode == 1402)
			{
				sp.onHoverExit = oa;
			}
			else if (opcode == 1403)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onHoverActive = oa;
			}
			else if (opcode == 1404)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onMoveA = oa;
			}
			else if (opcode == 1405)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onChangeB = oa;
			}
			else if (opcode == 1406)
			{
				sp.onChangeC = oa;
			}
			else if (1407 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onTriggerA = oa;
				sp.filterA = ints;
			}
			else if (opcode == 1408)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onEnterA = oa;
			}
			else if (1409 == opcode)
			{
				sp.onDragStart = oa;
			}
			else if (1410 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onDragging = oa;
			}
			else if (1411 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onDragEnd = oa;
			}
			else if (opcode == 1412)
			{
				sp.onDragHold = oa;
			}
			else if (opcode == 1414)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onMoveB = oa;
				sp.filterB = ints;
			}
			else if (opcode == 1415)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onTouch = oa;
				sp.filterC = ints;
			}
			else if (opcode == 1416)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onChangeD = oa;
			}
			else if (1417 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onChangeE = oa;
			}
			else if (opcode == 1418)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onChangeF = oa;
			}
			else if (1419 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onChangeG = oa;
			}
			else if (1420 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onChangeH = oa;
			}
			else if (opcode == 1421)
			{
				sp.onEvent = oa;
			}
			else if (1422 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onEventA = oa;
			}
			else if (opcode == 1423)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.onEventB = oa;
			}
			else if (1424 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.listener = oa;
			}
			else if (opcode == 1425)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.primaryListener = oa;
			}
			else if (1426 == opcode)
			{
				sp.secondaryListener = oa;
			}
			else if (opcode == 1427)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.argsAa = oa;
			}
			else if (1428 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.argsAb = oa;
			}
			else if (opcode == 1429)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.argsAc = oa;
			}
			else if (opcode == 1430)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.argsAd = oa;
			}
			else if (1431 == opcode)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.argsAe = oa;
			}
			else if (opcode == 1434)
			{
				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				sp.argsAf = oa;
			}
			else
			{
				if (opcode == 1435)
				{
					if (guard <= 3178)
					{
						throw new IllegalStateException();
					}
					sp.argsAg = oa;
					sp.dirtyFlag = true;
					return 1;
				}

				// Opcodes 1413, 1432 and 1433, anything below 1400 and anything above 1439 store
				// nothing and return 2 without setting dirtyFlag, after their operands have
				// already been popped.
				if (opcode < 1436)
				{
					return 2;
				}

				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}

				if (opcode > 1439)
				{
					return 2;
				}

				if (guard <= 3178)
				{
					throw new IllegalStateException();
				}
				// Opcodes 1436 to 1439 write into the context's ScriptState instead; when
				// getScriptState returns null the values are discarded, but dirtyFlag is still set
				// and 1 returned.
				ScriptState state = sp.getScriptState(-945275680);
				if (null != state)
				{
					if (guard <= 3178)
					{
						throw new IllegalStateException();
					}
					if (opcode == 1436)
					{
						if (guard <= 3178)
						{
							throw new IllegalStateException();
						}
						state.objectLocals = oa;
					}
					else if (1437 == opcode)
					{
						if (guard <= 3178)
						{
							throw new IllegalStateException();
						}
						state.objectStack = oa;
					}
					else if (opcode == 1438)
					{
						if (guard <= 3178)
						{
							throw new IllegalStateException();
						}
						state.objectArgs = oa;
					}
					else if (1439 == opcode)
					{
						if (guard <= 3178)
						{
							throw new IllegalStateException();
						}
						state.objectOperands = oa;
					}
				}
			}

			// Every opcode that reaches a store ends here, or at the early return for 1435, with
			// dirtyFlag set and 1 returned.
			sp.dirtyFlag = true;
			return 1;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "kx.g(" + ')');
		}
	}

	/**
	 * The DiskArchive gets an ArchiveStore over the shared data file and indexFiles[id] only when
	 * CacheFiles.dataFile is open, so id must be a valid index into indexFiles on that path;
	 * otherwise the store argument is null.
	 */
	static DiskArchive createSoundNode(int id, boolean hashFiles, boolean decompress, boolean clientprot,
		boolean isDatIndexCount, int guard)
	{
		try
		{
			ArchiveStore soundCache = null;
			if (CacheFiles.dataFile != null)
			{
				if (guard != 243666843)
				{
					throw new IllegalStateException();
				}
				soundCache = new ArchiveStore(id, CacheFiles.dataFile, CacheFiles.indexFiles[id], 1000000);
			}
			return new DiskArchive(soundCache, MapEntity.taskQueue, id, hashFiles, decompress, clientprot,
				isDatIndexCount);
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "kx.gd(" + ')');
		}
	}

	void clearSoundRefsC()
	{
		sound = null;
		instrument = null;
		patchNode = null;
		stream = null;
	}

	void clearSoundRefsD()
	{
		sound = null;
		instrument = null;
		patchNode = null;
		stream = null;
	}
}
