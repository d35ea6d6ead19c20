package unnamed;

/**
 * The client-script interpreter and its stacks. The opcode handlers spread over the files read
 * and write the stacks here (also through the names ExecutionStack, ScriptStack and ScriptCounter,
 * which extend this holder). intStackSize is stored times 352173417 and read times 316580569;
 * stringStackSize is stored times -52629135 and read times 54505361.
 *
 * Opcodes below 100 are run here; every other opcode goes to
 * SecureRandomLoader.dispatchScriptOpcode, which hands it to the handler of its range. A handler
 * returns 1 when it ran the op, 0 to end the script, and 2 for an op it does not know; such an op
 * stops the script (stopUnknown) and the client goes on, as it does when a script throws
 * (runScript).
 */
public class ScriptRuntime
{
	/**
	 * Opcodes 0 to 22 run inside execute; any other opcode below 100 stops the script.
	 */
	static final int PUSH_INT = 0;
	static final int GET_VARP = 1;
	static final int SET_VARP = 2;
	static final int PUSH_STRING = 3;
	static final int JUMP = 4;
	static final int IF_NOT_EQUAL = 5;
	static final int IF_EQUAL = 6;
	static final int IF_LESS = 7;
	static final int IF_GREATER = 8;
	static final int IF_LESS_OR_EQUAL = 9;
	static final int IF_GREATER_OR_EQUAL = 10;
	static final int RETURN = 11;
	static final int GET_VARBIT = 12;
	static final int SET_VARBIT = 13;
	static final int PUSH_INT_LOCAL = 14;
	static final int POP_INT_LOCAL = 15;
	static final int PUSH_STRING_LOCAL = 16;
	static final int POP_STRING_LOCAL = 17;
	static final int JOIN_STRING = 18;
	static final int POP_INT = 19;
	static final int POP_STRING = 20;
	static final int GOSUB = 21;
	static final int SWITCH = 22;

	/**
	 * The most GOSUB frames that may be open at once; one more throws, and that ends the run.
	 */
	static final int MAX_DEPTH = 50;

	/**
	 * Each stack holds 1000 entries.
	 */
	static int[] intStack = new int[1000];
	/** ln 2: log(value) / logDivisor is the base-2 logarithm (OfferList.logScale). */
	static final double logDivisor = Math.log(2.0D);
	static int intStackSize;
	static String[] stringStack = new String[1000];
	static int stringStackSize;
	/** Set while MapSectionType.clearPendingRequests closes the interfaces. */
	static boolean closing;

	static int[] intLocals;
	static String[] stringLocals;
	static int frameDepth;
	static ScriptContext[] frameScripts = new ScriptContext[MAX_DEPTH];
	static int[] framePcs = new int[MAX_DEPTH];
	static int[][] frameIntLocals = new int[MAX_DEPTH][];
	static String[][] frameStringLocals = new String[MAX_DEPTH][];

	/** Script events queued by scripts this cycle (at most 10), encoded: read as queuedCount * 478223063. */
	static int queuedCount;
	/** Entries scripts queue with ops 1928/2928 (QueuedEntry). */
	static LinkedNodeDeque pendingEntries = new LinkedNodeDeque();

	/** The event of the script now running. */
	static ScriptEvent currentEvent;

	ScriptRuntime()
	{
	}

	/**
	 * Runs the script an event names: handler[0] is the script id, the other entries its int and
	 * string arguments. Placeholder arguments (ScriptEvent.ARG_...) take the event's values.
	 * maxOps bounds the ops run; warnOps is the caller's threshold for a long-running script
	 * (the stand-in host keeps no log of it).
	 */
	public static void runScriptEvent(ScriptEvent event, int maxOps, int warnOps, int guard)
	{
		Object[] handler = event.handler;
		// An event with no handler, or an empty one, runs nothing.
		if (handler == null || handler.length == 0)
		{
			return;
		}
		// handler[0] must be an Integer; any other type throws a ClassCastException here, before
		// runScript and its catch.
		ScriptContext script = ScriptContext.load(((Integer) handler[0]).intValue());
		if (script == null)
		{
			return;
		}
		runScript(event, script, maxOps);
	}

	/**
	 * Runs the events of a queue (client.pendingActions, client.deferredActions ...) in order,
	 * each taken off the queue before its script runs, so a script may queue further events.
	 */
	public static void runQueuedEvents(LinkedNodeDeque queue)
	{
		// first() is read afresh each pass, so events queued by a script in this loop run in the
		// same call.
		for (ScriptEvent event = (ScriptEvent) queue.first(); event != null; event = (ScriptEvent) queue.first())
		{
			event.removeFromList();
			// Each event gets its own limit of 500,000 ops.
			runScriptEvent(event, 500000, 475000, 0);
		}
	}

	static int resolveArgument(ScriptEvent event, int value)
	{
		ScriptContext2 source = event.entity;
		switch (value)
		{
		case ScriptEvent.ARG_MOUSE_X:
			return event.offsetX * 1516520981;
		case ScriptEvent.ARG_MOUSE_Y:
			return event.offsetY * 318715241;
		case ScriptEvent.ARG_WIDGET_ID:
			return source == null ? -1 : source.id * 1023837327;
		case ScriptEvent.ARG_OP_INDEX:
			return event.arg1 * -1106115125;
		case ScriptEvent.ARG_CHILD_INDEX:
			return source == null ? -1 : source.childIndex * -915599827;
		case ScriptEvent.ARG_DRAG_ID:
			return event.dragTarget == null ? -1 : event.dragTarget.id * 1023837327;
		case ScriptEvent.ARG_DRAG_CHILD:
			return event.dragTarget == null ? -1 : event.dragTarget.childIndex * -915599827;
		case ScriptEvent.ARG_KEY_CODE:
			return event.arg1 * -1106115125;
		case ScriptEvent.ARG_KEY_CHAR:
			return event.arg2 * 887616203;
		// Any value that is not a placeholder passes unchanged.
		default:
			return value;
		}
	}

	/** Runs a script from its start, with the event's arguments in its first locals. */
	static void runScript(ScriptEvent event, ScriptContext script, int maxOps)
	{
		Object[] handler = event.handler;
		// Every run starts with fresh locals: 0 for ints, null for strings.
		intLocals = new int[script.intLocalCount];
		stringLocals = new String[script.stringLocalCount];
		int ints = 0;
		int strings = 0;
		if (handler != null)
		{
			for (int i = 1; i < handler.length; i++)
			{
				if (handler[i] instanceof Integer)
				{
					int value = resolveArgument(event, ((Integer) handler[i]).intValue());
					// Ints and strings fill their locals separately, in handler order; arguments
					// beyond the script's local count are dropped.
					if (ints < intLocals.length)
					{
						intLocals[ints++] = value;
					}
				}
				else if (handler[i] instanceof String)
				{
					String value = (String) handler[i];
					if (ScriptEvent.ARG_TARGET_NAME.equals(value))
					{
						// A null target name becomes "".
						value = event.targetName == null ? "" : event.targetName;
					}
					if (strings < stringLocals.length)
					{
						stringLocals[strings++] = value;
					}
				}
			}
		}
		// The running event is saved and restored in finally, so a script run inside another
		// leaves currentEvent as it found it.
		ScriptEvent previous = currentEvent;
		currentEvent = event;
		frameDepth = 0;
		try
		{
			execute(script, maxOps);
		}
		catch (RuntimeException e)
		{
			// A script that fails (its op limit, an op's error) is stopped as an unknown op is, its
			// stacks emptied so the next script starts clean, and the client goes on.
			ErrorReporter.logCrash("script " + handler[0] + " failed", e, 0);
			// Only the stack sizes are reset; entries past the top stay in the arrays but are
			// never read.
			intStackSize = 0;
			stringStackSize = 0;
		}
		finally
		{
			currentEvent = previous;
			frameDepth = 0;
		}
	}

	/** An op no handler knows: the error reporter logs it, and the script it stops runs no further. */
	static void stopUnknown(int opcode)
	{
		ErrorReporter.logCrash("unknown script op " + opcode, new IllegalStateException("unknown script op " + opcode), 0);
	}

	/** The interpreter loop. */
	static void execute(ScriptContext script, int maxOps)
	{
		// pc is incremented before each fetch, so the first op is 0 and a jump of k from pc lands
		// on pc + k + 1.
		int pc = -1;
		int ops = 0;
		while (true)
		{
			// Dispatched ops count too; the exception is caught in runScript.
			if (++ops > maxOps)
			{
				throw new RuntimeException("script ops > " + maxOps);
			}
			++pc;
			int opcode = script.opcodes[pc];
			int operand = script.intOperands[pc];
			if (opcode >= 100)
			{
				// An operand of 1 reaches the handler as its boolean flag.
				int result = SecureRandomLoader.dispatchScriptOpcode(opcode, script, operand == 1, -2112000000);
				if (result == 0)
				{
					return;
				}
				if (result == 2)
				{
					// Unknown is logged and the script stops; the stacks keep what was on them.
					stopUnknown(opcode);
					return;
				}
				continue;
			}
			switch (opcode)
			{
			case PUSH_INT:
				// A push adds 352173417 to the stored size, which reads as one more entry; minus 1
				// gives the new top's index.
				intStack[(intStackSize += 352173417) * 316580569 - 1] = operand;
				break;
			case GET_VARP:
				intStack[(intStackSize += 352173417) * 316580569 - 1] = VarBits.varpValues[operand];
				break;
			case SET_VARP:
				VarBits.varpValues[operand] = intStack[(intStackSize -= 352173417) * 316580569];
				break;
			case PUSH_STRING:
				// For strings the store factor is -52629135, so a push subtracts 52629135 and a
				// pop subtracts -52629135.
				stringStack[(stringStackSize -= 52629135) * 54505361 - 1] = script.stringOperands[pc];
				break;
			case JUMP:
				pc += operand;
				break;
			case IF_NOT_EQUAL:
			case IF_EQUAL:
			case IF_LESS:
			case IF_GREATER:
			case IF_LESS_OR_EQUAL:
			case IF_GREATER_OR_EQUAL:
			{
				// 704346834 is 2 x 352173417: a is the value pushed first, b the top, and the test
				// is a against b.
				intStackSize -= 704346834;
				int a = intStack[intStackSize * 316580569];
				int b = intStack[intStackSize * 316580569 + 1];
				boolean jump = opcode == IF_NOT_EQUAL ? a != b : opcode == IF_EQUAL ? a == b : opcode == IF_LESS ? a < b
					: opcode == IF_GREATER ? a > b : opcode == IF_LESS_OR_EQUAL ? a <= b : a >= b;
				if (jump)
				{
					pc += operand;
				}
				break;
			}
			case RETURN:
				if (frameDepth == 0)
				{
					return;
				}
				--frameDepth;
				// pc goes back to the GOSUB op, so the next increment resumes just after it.
				script = frameScripts[frameDepth];
				pc = framePcs[frameDepth];
				intLocals = frameIntLocals[frameDepth];
				stringLocals = frameStringLocals[frameDepth];
				// Clears the slot so the frame arrays hold no reference to the finished caller.
				frameScripts[frameDepth] = null;
				break;
			case GET_VARBIT:
				intStack[(intStackSize += 352173417) * 316580569 - 1] = VarBits.getVarBitA(operand);
				break;
			case SET_VARBIT:
				VarBits.setVarBitA(operand, intStack[(intStackSize -= 352173417) * 316580569]);
				break;
			case PUSH_INT_LOCAL:
				intStack[(intStackSize += 352173417) * 316580569 - 1] = intLocals[operand];
				break;
			case POP_INT_LOCAL:
				intLocals[operand] = intStack[(intStackSize -= 352173417) * 316580569];
				break;
			case PUSH_STRING_LOCAL:
				stringStack[(stringStackSize -= 52629135) * 54505361 - 1] = stringLocals[operand];
				break;
			case POP_STRING_LOCAL:
				stringLocals[operand] = stringStack[(stringStackSize -= -52629135) * 54505361];
				break;
			case JOIN_STRING:
			{
				// Takes operand strings off at once and joins them deepest first; 0 pushes "", and
				// a null entry is appended as "null".
				stringStackSize -= operand * -52629135;
				int base = stringStackSize * 54505361;
				StringBuilder joined = new StringBuilder();
				for (int i = 0; i < operand; i++)
				{
					joined.append(stringStack[base + i]);
				}
				stringStack[(stringStackSize -= 52629135) * 54505361 - 1] = joined.toString();
				break;
			}
			case POP_INT:
				// Drops the top int without reading it.
				intStackSize -= 352173417;
				break;
			case POP_STRING:
				stringStackSize -= -52629135;
				break;
			case GOSUB:
			{
				ScriptContext called = ScriptContext.load(operand);
				if (called == null)
				{
					// A missing script ends the whole run, caller included.
					throw new IllegalStateException("no script " + operand);
				}
				if (frameDepth >= MAX_DEPTH)
				{
					throw new RuntimeException("script depth > " + MAX_DEPTH);
				}
				// Locals past the arguments start at 0 and null.
				int[] calledInts = new int[called.intLocalCount];
				String[] calledStrings = new String[called.stringLocalCount];
				// The arguments are the top of the stacks, first argument deepest.
				intStackSize -= called.intArgumentCount * 352173417;
				for (int i = 0; i < called.intArgumentCount; i++)
				{
					calledInts[i] = intStack[intStackSize * 316580569 + i];
				}
				stringStackSize -= called.stringArgumentCount * -52629135;
				for (int i = 0; i < called.stringArgumentCount; i++)
				{
					calledStrings[i] = stringStack[stringStackSize * 54505361 + i];
				}
				// The caller's pc is saved at this GOSUB op; RETURN resumes after it.
				frameScripts[frameDepth] = script;
				framePcs[frameDepth] = pc;
				frameIntLocals[frameDepth] = intLocals;
				frameStringLocals[frameDepth] = stringLocals;
				++frameDepth;
				script = called;
				// -1 so the called script starts at op 0 after the increment.
				pc = -1;
				intLocals = calledInts;
				stringLocals = calledStrings;
				break;
			}
			case SWITCH:
			{
				// Integer compares by value, so the boxed key finds the entry put under an equal
				// int.
				Integer key = new Integer(intStack[(intStackSize -= 352173417) * 316580569]);
				Integer jump = (Integer) script.switches[operand].get(key);
				// A key with no case falls through to the next op.
				if (jump != null)
				{
					pc += jump.intValue();
				}
				break;
			}
			default:
				// An opcode below 100 without a case stops the script just as an unknown
				// dispatched op does.
				stopUnknown(opcode);
				return;
			}
		}
	}
}
