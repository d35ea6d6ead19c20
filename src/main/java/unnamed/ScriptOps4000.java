package unnamed;

/**
 * Script ops 4000-4099: bit arithmetic (BitUtil). Arguments are popped in the order they were
 * pushed; each op pushes one int.
 *
 * <pre>
 * 4000  x                 -> the least power of two at or above x (BitUtil.roundUpToPowerOfTwo)
 * 4001  x                 -> the number of set bits of x (BitUtil.bitCount)
 * 4002  n                 -> the mask of the low n bits, n 0..32 (BitUtil.lowBitMask)
 * 4003  x, y              -> x / y rounded down (BitUtil.divideSigned)
 * 4004  value, low, high  -> value with bits low..high set (BitUtil.setBits)
 * 4005  value, low, high  -> value with bits low..high cleared (BitUtil.clearBits)
 * 4006  n                 -> 2^n - 1 in 32 bits, n up to 63 (BitUtil.maxUnsignedValue)
 * </pre>
 */
public class ScriptOps4000
{
	static int runScriptOpcode(int opcode, ScriptContext context, boolean flag, int guard)
	{
		try
		{
			int result;
			if (opcode == 4000)
			{
				result = BitUtil.roundUpToPowerOfTwo(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
			}
			else if (opcode == 4001)
			{
				result = BitUtil.bitCount(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
			}
			else if (opcode == 4002)
			{
				result = BitUtil.lowBitMask(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
			}
			else if (opcode == 4003)
			{
				// 704346834 is 2 x 352173417: both ints come off at once; base is x (pushed
				// first), base + 1 is y.
				ExecutionStack.intStackSize -= 704346834;
				int base = ExecutionStack.intStackSize * 316580569;
				result = BitUtil.divideSigned(ScriptRuntime.intStack[base], ScriptRuntime.intStack[base + 1]);
			}
			else if (opcode == 4004 || opcode == 4005)
			{
				// 1056520251 is 3 x 352173417: value at base, low at base + 1, high at base + 2.
				ExecutionStack.intStackSize -= 1056520251;
				int base = ExecutionStack.intStackSize * 316580569;
				int value = ScriptRuntime.intStack[base];
				int low = ScriptRuntime.intStack[base + 1];
				int high = ScriptRuntime.intStack[base + 2];
				result = opcode == 4004 ? BitUtil.setBits(value, low, high) : BitUtil.clearBits(value, low, high);
			}
			else if (opcode == 4006)
			{
				// The cast keeps the low 32 bits, so for n of 32 or more the push is -1, every bit
				// set.
				result = (int) BitUtil.maxUnsignedValue(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
			}
			else
			{
				// An unknown op returns here, before the push below, so it leaves the int stack
				// untouched.
				return 2;
			}
			// The one push shared by every op above.
			ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = result;
			return 1;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ScriptOps4000.runScriptOpcode(" + ')');
		}
	}
}
